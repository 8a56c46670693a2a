/*
 * Thin wrappers over android.util.Log; the one-argument forms log under the fixed tag TAG.
 */
package com.obnetia.framework.util;

import android.util.Log;

public class DcLogUtil {
	private static final String TAG = "PrileLor";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
