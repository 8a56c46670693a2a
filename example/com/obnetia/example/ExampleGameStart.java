/*
 * Runs one scripted session against a local PlatformServer on port 18088. It fakes a WiFi
 * connection and an installed WeChat, launches ExampleGame, then plays a WeChat login, a purchase
 * through the pay page and, after a logout, an account registration. Every wait goes through
 * waitFor, which idles Robolectric's main looper so posted SDK callbacks and HTTP results get
 * delivered. Each user action is a performClick on the real views or dialogs. The server is
 * stopped in finally, so the port is released even when a step throws.
 */
package com.obnetia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.openapi.R;
import com.obnetia.openapi.wxapi.WXEntryActivity;
import com.obnetia.simplepart.simplePActivity;
import com.obnetia.simplepart.plugn.PayJsplugin;
import com.obnetia.stubserver.PlatformServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the stand-in platform server and runs the example game in Robolectric, playing the
 * player, the WeChat app and the pay page. Not a test: it asserts nothing; the game prints what
 * it hears. Start: mvn -q -B test -Dtest=ExampleGameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameStart {
	/**
	 * The Robolectric application; its shadow records the activities the SDK starts, which is how
	 * the WeChat intent is captured.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void play() throws Exception {
		PlatformServer server = new PlatformServer("demo_sign_key_0001");
		server.start(18088);
		setUpDevice();
		try {
			step("the game starts: init, then the login page");
			// setup() runs create, start and resume, so init is called here, and its result and
			// the login that follows arrive while waitFor idles.
			ActivityController<ExampleGame> controller = Robolectric.buildActivity(ExampleGame.class).setup();
			ExampleGame game = controller.get();
			waitFor(() -> loginPage() != null);

			step("the player taps WeChat; WeChat answers with a code");
			loginPage().findViewById(R.id.login_type_1).performClick();
			// The WeChat login shows up only as an activity start on the application.
			// peekNextStartedActivity waits without consuming it, and getNextStartedActivity then
			// takes it.
			waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent toWeChat = shadowOf(app).getNextStartedActivity();
			System.out.println("ExampleGameStart WeChat got " + toWeChat.getComponent());
			// The request is rebuilt from the intent extras so its state and transaction can be
			// echoed back in the answer.
			answerAsWeChat(new SendAuth.Req(toWeChat.getExtras()));
			// waitFor stops quietly after its time limit, so a login that never completes lets the
			// script continue instead of stopping here.
			waitFor(() -> game.lastCode == 3);

			step("the player buys 60 gold; the pay page says paid, then goes back to the game");
			game.buyButton.performClick();
			waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
			// The game is paused before the pay page is built, as Android does when a new activity
			// covers it. The resume after backGame forwards onResume to the SDK again.
			controller.pause();
			simplePActivity page = Robolectric.buildActivity(simplePActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
			// The pay page's WebView is taken as the first child of the page's content view.
			ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
			System.out.println("ExampleGameStart pay page " + web.getLastLoadedUrl());
			// The JavaScript bridge is fetched under the name the page registered it with, and
			// paySuccess is called directly, as the page's script would call it.
			PayJsplugin js = (PayJsplugin) web.getJavascriptInterface(PayJsplugin.ANDROIDJSPLUG);
			js.paySuccess();
			PayJsplugin.backGame();
			controller.resume();

			step("the player logs out, then registers an account on the login page");
			game.logoutButton.performClick();
			waitFor(() -> loginPage() != null);
			loginPage().findViewById(R.id.login_type_3).performClick();
			// Tapping the third login type opens the register dialog, which becomes the latest
			// dialog.
			AlertDialog register = (AlertDialog) ShadowDialog.getLatestDialog();
			List<EditText> fields = new ArrayList<>();
			// findFields collects EditTexts in tree order; the script expects the account field
			// first and the password field second.
			findFields(register.getWindow().getDecorView(), fields);
			fields.get(0).setText("player01");
			fields.get(1).setText("secret01");
			register.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> game.lastCode == 3);
			step("done");
		} finally {
			server.stop();
		}
	}

	/** The device: on WIFI, with the WeChat app installed (and the open SDK version it supports). */
	private void setUpDevice() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the type name so getTypeName() reports WIFI for the active network.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		weChat.applicationInfo.metaData = new Bundle();
		weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
		shadowOf(app.getPackageManager()).installPackage(weChat);
	}

	/** WeChat answers the auth request into the game's WXEntryActivity, as WeChat sends it. */
	private void answerAsWeChat(SendAuth.Req req) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "wxcode-" + System.currentTimeMillis();
		// state and transaction are copied from the request so the answer matches what the game
		// asked for.
		resp.state = req.state;
		resp.transaction = req.transaction;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp?appid=" + PrileLorConfig.JYSL_WX_APPID;
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// The wrapper reports WeChat's package name, so the message goes out as if WeChat sent it.
		// The activity it starts is then taken from the application's list of started activities.
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		}, args);
		Intent answer = shadowOf(app).getNextStartedActivity();
		answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		// Building WXEntryActivity with the answer runs its onCreate, which hands the intent to
		// the WeChat API.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}

	/** The one-key login page when it is up. */
	private static Dialog loginPage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Any other latest dialog, or a hidden one, gives null, so an open register dialog does
		// not count as the login page.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.login_type_1) != null ? dialog : null;
	}

	/**
	 * Depth-first walk: EditTexts are added in child order, ViewGroups are searched, and other
	 * views are skipped.
	 */
	private static void findFields(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findFields(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	private static void step(String what) {
		System.out.println("ExampleGameStart: " + what);
	}

	/** Idles the main looper until done (at most about 3 s). */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 150 rounds of an idle plus a 20 ms sleep, about 3 s in all. The loop ends early
		// once done is true and never throws on timeout.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final idle delivers work that was posted just before the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
