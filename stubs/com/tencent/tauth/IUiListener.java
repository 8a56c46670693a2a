/*
 * Stand-in for the QQ login SDK (com.tencent.tauth.IUiListener): plain stand-in, not the real SDK.
 * onComplete gets the login answer, a JSONObject {access_token, expires_in, openid}.
 */
package com.tencent.tauth;

public interface IUiListener {
	/**
	 * The real IUiListener also declares onError and onCancel.
	 */
	void onComplete(Object response);
}
