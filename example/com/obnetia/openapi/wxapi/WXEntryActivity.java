/*
 * Receives WeChat's answer intents and turns each response into a JSON object for the SDK's
 * WXManager. An auth response passes its code to the login callback. A subscribe-message response
 * passes openid, template_id, scene and action to the official-account callback. Requests are not
 * handled, and the activity finishes after each request or response.
 */
package com.obnetia.openapi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prilelor.gameapi.basewx.WXManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's WeChat entry (package name + ".wxapi", as the WeChat SDK requires): WeChat answers
 * here, and the answer goes on to the SDK's WXManager callbacks.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXManager.WXAPI.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		setIntent(intent);
		WXManager.WXAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		JSONObject data = new JSONObject();
		try {
			if (resp instanceof SendAuth.Resp) {
				data.put("code", ((SendAuth.Resp) resp).code);
				// The login callback gets state 0 and an object holding only the code key.
				WXManager.getInstance(this).getWxLoginCallBack().onFinished(0, data);
			} else if (resp instanceof SubscribeMessage.Resp) {
				SubscribeMessage.Resp sub = (SubscribeMessage.Resp) resp;
				data.put("openid", sub.openId);
				data.put("template_id", sub.templateID);
				data.put("scene", sub.scene);
				data.put("action", sub.action);
				WXManager.getInstance(this).getWxofficeAccountCallback().onFinished(0, data);
			}
		} catch (JSONException e) {
			// A JSON failure is printed, and the activity still finishes below.
			e.printStackTrace();
		}
		// Reached for every response type, including types neither branch handles.
		finish();
	}
}
