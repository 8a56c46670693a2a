package com.prilelor.gameapi.model;

import android.app.Activity;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logins through the platform server (DcHttpUtil.authLogin); each one ends in a report to the game.
 */
public class DcUserModel {

	/**
	 * WeChat ("wx"), QQ ("qq") and one-key ("sy") logins: the code or token the service gave, with
	 * the app id it was given for.
	 */
	public static void SdkThreelogin(Activity act, String code, String appId, String type) {
		SortedMap<String, String> loginParam = new TreeMap<String, String>();
		loginParam.put("login_type", type);
		loginParam.put("code", code);
		loginParam.put("app_id", appId);
		authLogin(act, loginParam, null);
	}

	/**
	 * On success runs onLogin (may be null), closes the one-key login page if it is up and reports
	 * the login to the game; a refusal is toasted and reported as LOGIN_FAIL with the server's msg.
	 */
	public static void authLogin(final Activity act, SortedMap<String, String> loginParam, final Runnable onLogin) {
		// act is used only for the refusal toast.
		DcHttpUtil.authLogin(loginParam, new DcHttpUtil.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject jsObj) {
				// onLogin runs before the game hears of the login, so the dialog is already gone
				// by then.
				if (onLogin != null) {
					onLogin.run();
				}
				OneKeyLoginManager.getInstance().finishAuthActivity();
				JyslSDK.getInstance().onLoginResult(jsObj);
			}

			@Override
			public void onFaile(String msg) {
				ToastUtil.showToast(act, msg);
				JSONObject data = new JSONObject();
				try {
					data.put("msg", msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Uses the callback given to JyslSDK.init, so init must have run.
				JyslSDK.getInstance().getResultCallback().onResult(JyslSDK.LOGIN_FAIL, data);
			}
		});
	}
}
