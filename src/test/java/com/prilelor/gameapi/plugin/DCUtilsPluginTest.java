/*
 * Robolectric tests for DCUtilsPlugin's real-name answer and for the account-limit tip that
 * appears when a parent order request fails. Each test gets a fresh GameRig that is served and
 * initialised in setUp, and its server is stopped in tearDown. A test first sets the server's
 * answers, such as the id check flag or the order limit. It then logs in or places an order, so
 * the SDK reads those answers before the assertions.
 */
package com.prilelor.gameapi.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.openapi.GameRig;
import com.prilelor.gameapi.PRILELOR;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DCUtilsPluginTest {
	private GameRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new GameRig();
		rig.serve().init(true);
	}

	@After
	public void tearDown() {
		rig.server.stop();
	}

	@Test
	public void realNameFollowsTheLoginAnswer() {
		rig.login("rn");
		DCUtilsPlugin plugin = new DCUtilsPlugin();
		assertEquals("{state:1,data:{isTruename:0,truename:'',idno:''}}", plugin.realName(""));

		// Setting the server flag is not enough on its own. realName answers from the login, so a
		// second login is needed before isTruename can read 1.
		rig.server.setIdnoCheck("sy_rn", 1);
		rig.login("rn");
		assertEquals("{state:1,data:{isTruename:1,truename:'',idno:''}}", plugin.realName(""));
	}

	@Test
	public void orderOverTheAccountLimitShowsTheTip() {
		rig.login("lim");
		// A limit of 0 puts any order over the account limit, so this gold60 order at price 6
		// should come back through onFaile.
		rig.server.setPartnerOrderLimit(0);
		DcPayParam order = new DcPayParam();
		order.setProductId("gold60");
		order.setPrice(6);
		// This one-slot array lets the anonymous callback hand the failure message back to the
		// test thread.
		final String[] fail = new String[1];
		DcHttpUtil.SdkParentOrderId(DcHttp.mapParam(), order, new DcHttpUtil.SuccessCallback() {
			public void onSuccess(JSONObject jsObj) {
			}

			public void onFaile(String msg) {
				fail[0] = msg;
			}
		});
		// The order answer arrives asynchronously, so the test waits until the failure callback
		// has stored its message before asserting.
		GameRig.idleUntil(() -> fail[0] != null);

		assertTrue(fail[0].contains("991"));
		ViewGroup content = rig.activity.findViewById(android.R.id.content);
		assertEquals("您的账号已达到充值上限", tip(content).getText().toString());
		// Hiding the tip must remove its TextView from the content view, not just change its text.
		PRILELOR.getInstance().showAccountLimitsTips(false);
		assertNull(tip(content));
	}

	/**
	 * Returns the first TextView that is a direct child of the content view, or null if there is
	 * none; nested views are not searched.
	 */
	private static TextView tip(ViewGroup content) {
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof TextView) {
				return (TextView) content.getChildAt(i);
			}
		}
		return null;
	}
}
