/*
 * Starts JyslSDK through GameRig against three servers: one with the matching sign key, one with
 * another key, and none at all. With the matching server it checks the settings taken from the
 * init answer, the Gism calls, the stored device id and the install flag. The other two check that
 * failure is reported or only toasted.
 */
package com.obnetia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.core.MdidSdk;
import com.gism.sdk.GismSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.stubserver.PlatformServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JyslSDKStartTest {
	private PlatformServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void initStartsThePartsAndReportsSuccess() throws Exception {
		// Preset values that init must overwrite: -1 becomes 0, and the empty device id becomes
		// the OAID.
		PrileLorConfig.JYSL_UP_MONEY_GSIM = -1;
		DcDeviceUtil.setOneDeviceId("");
		GismSDK.SENT.clear();
		GameRig rig = new GameRig();
		// Kept so tearDown can stop it even when an assertion fails.
		server = rig.server;
		rig.serve().init(true);

		// init(true) waited for INIT_SUCCESS, and it is the only code heard.
		assertEquals(1, rig.codes.size());
		assertEquals("1001", PrileLorConfig.JYSL_GAMEID);
		assertEquals("1", PrileLorConfig.JYSL_UP_GSIM);
		assertEquals(0, PrileLorConfig.JYSL_UP_MONEY_GSIM);
		assertEquals(1, PrileLorConfig.is_Logo);
		assertEquals(Arrays.asList("debug", "init {appID=demo_gism_app, appName=demo_game, appChannel=demo_channel}"),
				GismSDK.SENT);
		String[] oaid = new String[1];
		// MdidSdk is queried directly, so its OAID can be compared with the id init stored.
		new MdidSdk().InitSdk(RuntimeEnvironment.getApplication(), (support, ids) -> oaid[0] = ids.getOAID());
		assertFalse(oaid[0].isEmpty());
		assertEquals(oaid[0], DcDeviceUtil.getOneDeviceId());

		rig.codes.clear();
		// A second init against the same server: the first sdk/init carried install "1", the
		// second "0".
		rig.init(true);
		assertEquals("1", server.received("sdk/init").get(0).get("install"));
		assertEquals("0", server.received("sdk/init").get(1).get("install"));
	}

	@Test
	public void refusedInitReportsFailure() throws Exception {
		// The sign key differs from the one GameRig's settings sign with, so init is refused with
		// "初始化失败" (init failed) and never succeeds.
		PlatformServer refusing = new PlatformServer("another_key");
		refusing.start(18088);
		server = refusing;
		GameRig rig = new GameRig().init(false);

		assertEquals("初始化失败", rig.result(JyslSDK.INIT_FAIL).optString("msg"));
		assertFalse(rig.codes.contains(JyslSDK.INIT_SUCCESS));
	}

	@Test
	public void serverDownOnlyToasts() {
		// No server is started in this test: init only toasts and reports no code at all.
		GameRig rig = new GameRig().init(false);
		GameRig.idleUntil(() -> ShadowToast.getLatestToast() != null);

		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(rig.codes.isEmpty());
	}
}
