/*
 * Opens the one-key login page through JyslSDK.login() and presses its items, its help button or
 * the account dialog's fields. Each test then checks the result code the game heard and the last
 * sdk/login request the server recorded. openPage, item, click, find and submit walk the page's
 * view tree. Each test gets a freshly initialised activity with init's result cleared, and the
 * auth page is closed afterwards.
 */
package com.prilelor.gameapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.gism.sdk.GismSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.openapi.GameRig;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.basewx.WXManager;
import com.prilelor.gameapi.shanyan.DcAppPlug_ShanYan;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every way in from JyslSDK.login() ends in a login reported to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest {
	private GameRig rig;

	@Before
	public void setUp() throws Exception {
		// the first-commit loading dialog is kept across logins; each test has a new activity
		ReflectionHelpers.setStaticField(DcAppPlug_ShanYan.class, "sysdkLoadingDialog", null);
		rig = new GameRig().serve();
		rig.init(true);
		// Dropping init's result leaves only the codes of this test.
		rig.codes.clear();
		rig.results.clear();
	}

	@After
	public void tearDown() {
		// A page left open would make the next login() be refused (see
		// secondOpenWhilePageIsUpToasts1031).
		OneKeyLoginManager.getInstance().finishAuthActivity();
		rig.server.stop();
	}

	@Test
	public void oneKeyTokenLogsIn() {
		View page = openPage();
		click(page, v -> v instanceof TextView && "本机号码一键登录".equals(((TextView) v).getText().toString()));

		JSONObject data = rig.result(JyslSDK.LOGIN_SUCCESS);
		assertEquals(PrileLorConfig.sUid, data.optString("uid"));
		// The server names one-key accounts "sy_" plus the token.
		assertTrue(data.optString("username").startsWith("sy_"));
		assertEquals("demo_shanyan_app", lastLogin().get("app_id"));
		// A successful login takes the page down.
		assertFalse(page.isAttachedToWindow());
	}

	@Test
	public void pageOpensInAllFourThemes() {
		for (String qualifiers : new String[] {"port", "land"}) {
			// Changes orientation, then a new init builds an activity under that configuration.
			RuntimeEnvironment.setQualifiers("+" + qualifiers);
			rig.init(true);
			for (int logo = 1; logo <= 2; logo++) {
				// The values 1 and 2 select the logo and the no-logo theme.
				PrileLorConfig.is_Logo = logo;
				View page = openPage();
				boolean land = qualifiers.equals("land");
				// The phone-number prompt text appears only on the landscape pages.
				assertEquals(land, find(page, v -> v instanceof TextView
						&& "使用该手机号登录".equals(((TextView) v).getText().toString())) != null);
				int[] origin = new int[2], at = new int[2];
				page.getLocationInWindow(origin);
				for (int n : new int[] {1, 4}) {
					assertEquals(View.VISIBLE, item(page, n).getVisibility());
					item(page, n).getLocationInWindow(at);
					// The bottom edge of items 1 and 4 must fall within the page, so none is cut
					// off.
					assertTrue(at[1] - origin[1] + item(page, n).getHeight() <= page.getHeight());
				}
				int width = Math.round(page.getWidth() / page.getResources().getDisplayMetrics().density);
				// Width in dp: 460 when landscape, otherwise the screen width minus 66; a 360 dp
				// screen gives 294.
				assertEquals(land ? 460 : page.getResources().getConfiguration().screenWidthDp - 66, width);
				OneKeyLoginManager.getInstance().finishAuthActivity();
			}
		}
	}

	@Test
	public void helpButtonShowsHelp() {
		View page = openPage();
		// The help button is matched as exactly Button (not a subclass) with empty text.
		click(page, v -> v.getClass() == android.widget.Button.class && ((TextView) v).getText().length() == 0);

		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		assertEquals("帮助", shadowOf(help).getTitle().toString());
	}

	@Test
	public void secondOpenWhilePageIsUpToasts1031() {
		openPage();
		// A second login while the page is up only toasts "免密登录请求频繁，请稍后再试" (password-free login
		// requested too often, try again later).
		JyslSDK.getInstance().login();
		GameRig.idleUntil(() -> ShadowToast.getLatestToast() != null);

		assertEquals("免密登录请求频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneInfoFollowsTheSimState() {
		int[] code = new int[1];
		DcAppPlug_ShanYan.ShanYanCallback callback = new DcAppPlug_ShanYan.ShanYanCallback() {
			public void onPhoneInfoStatus(int c, String result) {
				code[0] = c;
			}

			public void getPhone(int c, java.util.SortedMap<String, String> result) {
			}
		};
		TelephonyManager phone = (TelephonyManager) rig.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		// getPhoneInfo answers synchronously: 1022 with the SIM ready, 1023 with it absent.
		DcAppPlug_ShanYan.getPhoneInfo(callback);
		assertEquals(1022, code[0]);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		DcAppPlug_ShanYan.getPhoneInfo(callback);
		assertEquals(1023, code[0]);
	}

	@Test
	public void wechatItemLogsIn() {
		installWeChat();
		WXManager wx = WXManager.getInstance(rig.activity);
		// Clearing the callback keeps one left by an earlier request from passing the
		// assertNotNull below.
		ReflectionHelpers.setField(wx, "_WxLoginCallBack", null);
		// Item 1 is WeChat.
		click(item(openPage(), 1), v -> true);

		// set only once the request went to WeChat (installed, new enough, sendReq true)
		assertNotNull(wx.getWxLoginCallBack());
		// Plays WeChat's answer carrying an auth code; the server names the account "wx_" plus the
		// code.
		wx.getWxLoginCallBack().onFinished(0, json("{\"code\":\"wxcode42\"}"));

		assertEquals("wx_wxcode42", rig.result(JyslSDK.LOGIN_SUCCESS).optString("username"));
		assertEquals("wx0000000000demo", lastLogin().get("app_id"));
	}

	@Test
	public void officialAccountSubscribeGoesToWeChat() {
		installWeChat();
		WXManager wx = WXManager.getInstance(rig.activity);
		wx.setWxAppId(PrileLorConfig.JYSL_WX_APPID);
		wx.setWxShow("1");
		WXManager.WxOfficeAccountCallBack callBack = (code, data) -> { };
		// The subscribe request keeps the very callback passed in and leads to a second
		// sdk/log/event, "enter_authorize_times".
		wx.sendAuthOffice_Account(rig.activity, "1", "tpl-1", callBack);

		assertTrue(wx.getWxofficeAccountCallback() == callBack);
		GameRig.idleUntil(() -> rig.server.received("sdk/log/event").size() == 2);
		assertEquals("enter_authorize_times", rig.server.received("sdk/log/event").get(1).get("event"));
	}

	/** WeChat installed, answering the SDK's version query. */
	private static void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		// Makes the package manager report WeChat's package as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		// Registers the version provider under the authority the WeChat SDK queries.
		Robolectric.buildContentProvider(WeChatVersion.class).create("com.tencent.mm.sdk.plugin.provider");
	}

	@Test
	public void qqItemLogsIn() {
		// Item 2 is QQ; it logs in without further input, with the QQ app id from the settings.
		click(item(openPage(), 2), v -> true);

		assertTrue(rig.result(JyslSDK.LOGIN_SUCCESS).optString("username").startsWith("qq_"));
		assertEquals("1100000000", lastLogin().get("app_id"));
	}

	@Test
	public void registrationThenAccountLogin() {
		GismSDK.SENT.clear();
		// nanoTime gives a fresh account name on each run.
		String account = "player" + System.nanoTime();
		// Item 3 opens the registration dialog.
		click(item(openPage(), 3), v -> true);
		submit(account, "secret");

		assertEquals(account, rig.result(JyslSDK.LOGIN_SUCCESS).optString("username"));
		assertEquals("register", lastLogin().get("login_type"));
		// Registration is also passed to Gism with registerType=account.
		assertTrue(GismSDK.SENT.toString().contains("registerType=account"));

		rig.codes.clear();
		rig.results.clear();
		// With no one-key app id, login() opens the account dialog instead of the one-key page.
		PrileLorConfig.JYSL_PLUG_APPID_SHANYAN = "";
		JyslSDK.getInstance().login();
		AlertDialog login = submit(account, "secret");

		assertEquals(account, rig.result(JyslSDK.LOGIN_SUCCESS).optString("username"));
		assertEquals("account", lastLogin().get("login_type"));
		// A successful account login closes its dialog; a failed one leaves it open.
		assertFalse(login.isShowing());
	}

	@Test
	public void wrongPasswordReportsLoginFail() {
		String account = "player" + System.nanoTime();
		click(item(openPage(), 3), v -> true);
		submit(account, "secret");
		rig.result(JyslSDK.LOGIN_SUCCESS);
		// Item 4 opens the account login dialog.
		click(item(openPage(), 4), v -> true);
		AlertDialog login = submit(account, "wrong");

		// The failure message is "密码错误" (wrong password).
		assertEquals("密码错误", rig.result(JyslSDK.LOGIN_FAIL).optString("msg"));
		assertTrue(login.isShowing());
	}

	@Test
	public void emptyFieldIsRefusedWithToast() {
		PrileLorConfig.JYSL_PLUG_APPID_SHANYAN = "";
		JyslSDK.getInstance().login();
		// An empty password is refused locally with a toast; no request is sent and the dialog
		// stays open.
		AlertDialog login = submit("player", "");

		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(rig.server.received("sdk/login").isEmpty());
		assertTrue(login.isShowing());
	}

	/** Plays WeChat's answer to the SDK's version query (key _build_info_sdk_int_, type 1 = int). */
	public static class WeChatVersion extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "key", "type", "value"});
			// The single row answering WeChat's version query.
			cursor.addRow(new Object[] {1, "_build_info_sdk_int_", 1, "671090490"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** JyslSDK.login() with the one-key page on; the page's root view once it is up. */
	private View openPage() {
		JyslSDK.getInstance().login();
		// The page counts as open only when the latest dialog is showing and item 4 exists, which
		// means its items have been built.
		GameRig.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& item(content(ShadowDialog.getLatestDialog()), 4) != null);
		Dialog page = ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		return content(page);
	}

	private static View content(Dialog dialog) {
		// The first child of the dialog's content frame is the page's own root view.
		return ((ViewGroup) dialog.getWindow().findViewById(android.R.id.content)).getChildAt(0);
	}

	private View item(View page, int n) {
		// Item views are looked up by resource name "login_type_" plus n.
		return page.findViewById(ResourcesUtil.getViewID(rig.activity, "login_type_" + n));
	}

	/** Fills the latest account dialog and presses its button. */
	private AlertDialog submit(String account, String password) {
		GameRig.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The account goes into the first EditText. The password then goes into the first one
		// still empty, so an empty account would send the password into the account field.
		View root = dialog.getWindow().getDecorView();
		((EditText) find(root, v -> v instanceof EditText)).setText(account);
		((EditText) find(root, v -> v instanceof EditText && ((EditText) v).getText().length() == 0)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted before the caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private Map<String, String> lastLogin() {
		List<Map<String, String>> logins = rig.server.received("sdk/login");
		// Throws if the server recorded no login.
		return logins.get(logins.size() - 1);
	}

	private static void click(View root, Predicate<View> which) {
		View view = find(root, which);
		assertNotNull(view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first, root first; returns the first view that matches, or null when none does.
	 */
	private static View find(View view, Predicate<View> which) {
		if (which.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the checked JSONException so callers need no throws clause.
	 */
	private static JSONObject json(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
