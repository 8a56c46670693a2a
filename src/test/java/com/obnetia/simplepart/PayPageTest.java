/*
 * Follows JyslSDK.pay from the logged-in game into the simplePActivity page it starts. The page's
 * WebView loads the server's pay URL. The page's JS bridge is then driven: paySuccess and payFail
 * send results and toasts to the game, and backGame finishes the page.
 */
package com.obnetia.simplepart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.openapi.GameRig;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.simplepart.plugn.PayJsplugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
	private GameRig rig;

	@After
	public void tearDown() {
		rig.server.stop();
	}

	@Test
	public void payPageReportsBackToTheGame() throws Exception {
		rig = new GameRig();
		rig.serve().init(true);
		// Pay needs a logged-in uid; without one no order is made.
		rig.login("payer");
		DcPayParam order = new DcPayParam();
		order.setProductId("gold60");
		order.setProductName("60金币");
		order.setPrice(6);
		order.setCpBill("cp-1");
		order.setExtension("ext");
		JyslSDK.getInstance().pay(order);
		// Identity comparison: waits until simpleLoginAct holds this very param object, which pay
		// has filled with its order id.
		GameRig.idleUntil(() -> simpleLoginAct.getPayParam() == order);

		Intent intent = shadowOf(rig.activity).getNextStartedActivity();
		// The page is built from the intent pay started, because Robolectric does not launch it by
		// itself.
		simplePActivity page = Robolectric.buildActivity(simplePActivity.class, intent).setup().get();
		// The page registers itself as the static current activity; backGame clears it again.
		assertEquals(page, simplePActivity.getActiviy());
		ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("http://127.0.0.1:18088/pay?order_id=" + order.getOrderID(), web.getLastLoadedUrl());
		PayJsplugin js = (PayJsplugin) web.getJavascriptInterface(PayJsplugin.ANDROIDJSPLUG);

		// The bridge method is called from another thread, as a WebView's script would call it.
		// join, then rig.result idles the main looper until the posted result arrives.
		Thread bridge = new Thread(js::paySuccess);
		bridge.start();
		bridge.join();
		JSONObject paid = rig.result(JyslSDK.PAY_SUCCESS);
		assertEquals(PrileLorConfig.sUid, paid.getString("uid"));
		assertEquals(order.getOrderID(), paid.getString("orderNo"));
		assertEquals("cp-1", paid.getString("cpOrderNo"));
		// The price was set as 6, so the amount string reads "6.0".
		assertEquals("6.0", paid.getString("amount"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		bridge = new Thread(js::payFail);
		bridge.start();
		bridge.join();
		assertEquals("支付失败", rig.result(JyslSDK.PAY_FAIL).getString("error_msg"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		// backGame finishes the page and clears the static reference.
		PayJsplugin.backGame();
		assertTrue(page.isFinishing());
		assertNull(simplePActivity.getActiviy());
	}
}
