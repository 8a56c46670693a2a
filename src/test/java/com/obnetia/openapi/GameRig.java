package com.obnetia.openapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obnetia.stubserver.PlatformServer;
import com.prilelor.gameapi.model.DcUserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test rig: the stand-in server on the settings' port, a game activity that starts JyslSDK and
 * keeps the results it hears, and the bounded idle loop.
 */
public class GameRig {
	/**
	 * The server checks signatures with this key. It has to agree with the SDK's configured sign
	 * key.
	 */
	public final PlatformServer server = new PlatformServer("demo_sign_key_0001");
	public final List<Integer> codes = new ArrayList<>();
	public final List<JSONObject> results = new ArrayList<>();
	public Activity activity;

	public GameRig serve() throws IOException {
		// Fixed port 18088, the port of the base address the SDK uses.
		server.start(18088);
		return this;
	}

	/** Starts JyslSDK on a new activity, on WIFI; waits for the init result when wait is set. */
	public GameRig init(boolean wait) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Through this type name the SDK sees the network as WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		// Every result is kept in order, so codes and results share indexes.
		JyslSDK.getInstance().init(activity, (code, data) -> {
			codes.add(code);
			results.add(data);
		});
		if (wait) {
			result(JyslSDK.INIT_SUCCESS);
		}
		return this;
	}

	/** One-key login with the given carrier token; the server makes account "sy_" + token. */
	public JSONObject login(String token) {
		// Cleared so result() finds only this login's LOGIN_SUCCESS.
		codes.clear();
		results.clear();
		DcUserModel.SdkThreelogin(activity, token, "demo_shanyan_app", "sy");
		return result(JyslSDK.LOGIN_SUCCESS);
	}

	/** The latest result with this code, after idling until one came; null if none came. */
	public JSONObject result(int code) {
		idleUntil(() -> codes.contains(code));
		// The latest one wins when the same code came more than once.
		int i = codes.lastIndexOf(code);
		return i < 0 ? null : results.get(i);
	}

	public static void idleUntil(BooleanSupplier done) {
		// Bounded at 150 rounds of 20 ms, about 3 seconds, so a result that never comes cannot
		// hang the test.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last idle runs any tasks posted after the final check.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
