/*
 * One shared instance reads and writes single string values in a named preferences file, opened
 * with the caller's mode on each call.
 */
package com.obnetia.framework.util;

import android.content.Context;

public class SharePreferencesHelper {
	private static final SharePreferencesHelper instance = new SharePreferencesHelper();

	public static SharePreferencesHelper getInstance() {
		return instance;
	}

	public String getCommonPreferences(Context context, int mode, String file, String key, String def) {
		return context.getSharedPreferences(file, mode).getString(key, def);
	}

	public void setCommonPreferences(Context context, int mode, String file, String key, String value) {
		// commit writes synchronously, so the value is stored by the time the method returns.
		context.getSharedPreferences(file, mode).edit().putString(key, value).commit();
	}
}
