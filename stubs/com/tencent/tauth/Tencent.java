/*
 * Stand-in for the QQ login SDK (com.tencent.tauth.Tencent): plain stand-in, not the real SDK. No QQ
 * app is asked: login answers at once as a user who agrees, with a fresh access_token, an openid
 * fixed for the app id and device (ANDROID_ID), and expires_in of 90 days in seconds.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
	private final String mAppId;
	private final Context mContext;

	private Tencent(String appId, Context context) {
		mAppId = appId;
		mContext = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/**
	 * Ignores activity and scope, which the real SDK uses to open QQ authorization.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		JSONObject response = new JSONObject();
		try {
			response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			response.put("expires_in", "7776000");
			response.put("openid", UUID.nameUUIDFromBytes((mAppId + ":" + androidId).getBytes(StandardCharsets.UTF_8))
					.toString().replace("-", "").toUpperCase());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onComplete(response);
		return 0;
	}
}
