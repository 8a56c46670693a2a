/*
 * Stand-in for the GISM ad attribution SDK (com.gism.sdk.GismSDK): plain stand-in, not the real SDK.
 * It logs each call and keeps what it was sent in SENT, in order, for tests to read.
 */
package com.gism.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GismSDK {
	public static final List<String> SENT = new ArrayList<String>();

	private static void record(String what) {
		Log.d("GismSDK", what);
		SENT.add(what);
	}

	public static void debug() {
		record("debug");
	}

	public static void init(GismConfig config) {
		record("init " + config);
	}

	public static void onLaunchApp() {
		record("launchApp");
	}

	public static void onEvent(String event) {
		record(event);
	}

	public static void onExitApp() {
		record("exitApp");
	}
}
