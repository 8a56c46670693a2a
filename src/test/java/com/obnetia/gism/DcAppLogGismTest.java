/*
 * Checks which SDK calls are passed on to GismSDK, whose SENT list records each call as a string.
 * Role reports, resume and exit are checked in order, and pay reports against the
 * JYSL_UP_MONEY_GSIM and JYSL_UP_GSIM settings.
 */
package com.obnetia.gism;

import static org.junit.Assert.assertEquals;

import com.gism.sdk.GismSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.plugin.DcStatisticsPlugin;
import com.obnetia.openapi.GameRig;
import com.obnetia.openapi.JyslSDK;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DcAppLogGismTest {
	private GameRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new GameRig();
		rig.serve().init(true);
		// Cleared after init, because init itself records entries ("debug" and "init", as
		// JyslSDKStartTest shows).
		GismSDK.SENT.clear();
	}

	@After
	public void tearDown() {
		rig.server.stop();
	}

	@Test
	public void gameCallsReachGism() {
		DcRoleParam role = new DcRoleParam();
		role.setRoleId("r1");
		role.setRoleName("阿星");
		role.setServerId("s1");
		role.setServerName("一区");
		role.setRoleLevel(1);
		JyslSDK sdk = JyslSDK.getInstance();
		sdk.setRoleData(role, JyslSDK.ROLE_CREATE);
		sdk.setRoleData(role, JyslSDK.ROLE_ENTER);
		role.setRoleLevel(2);
		sdk.setRoleData(role, JyslSDK.ROLE_LEVEL_UP);
		sdk.onResume(rig.activity);
		sdk.exit();

		// Create sends "role{}", enter sends a custom enterGame event with the role fields,
		// level-up sends only the new level, and resume and exit send launchApp and exitApp.
		assertEquals(Arrays.asList("role{}",
				"custom{action=enterGame, serverId=s1, serverName=一区, roleId=r1, roleName=阿星, roleLevel=1}",
				"upgrade{level=2}", "launchApp", "exitApp"), GismSDK.SENT);
	}

	@Test
	public void payReportsFollowTheUpRule() throws Exception {
		// With a limit of 10, a successful pay of 6 is not reported, 30 is, and a failed pay of 12
		// is.
		PrileLorConfig.JYSL_UP_MONEY_GSIM = 10;
		pay(6, true);
		pay(30, true);
		pay(12, false);
		assertEquals(Arrays.asList("pay{isPaySuccess=true, payAmount=30}", "pay{isPaySuccess=false, payAmount=12}"),
				GismSDK.SENT);

		GismSDK.SENT.clear();
		// With JYSL_UP_GSIM set to "2", the pay of 6 is reported and the pay of 30 that follows is
		// not.
		PrileLorConfig.JYSL_UP_GSIM = "2";
		pay(6, true);
		pay(30, true);
		assertEquals(Arrays.asList("pay{isPaySuccess=true, payAmount=6}"), GismSDK.SENT);
	}

	private void pay(int price, boolean success) throws Exception {
		// The pay data carries only a price.
		DcStatisticsPlugin.getInstance().payEvent(new JSONObject().put("price", price), success);
	}
}
