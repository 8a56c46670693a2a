package com.prilelor.gameapi.shanyan;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.basewx.WXManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * Handles the WeChat login result for the WeChat item of the portrait dialog page
 * (ShanYanConfigUtils.getDialogUiConfig). It turns the returned code into an SDK third-party login.
 */
public class DialogWxLoginCallback implements WXManager.WxLoginCallBack {
    /**
     * Used only for the cancel toast. The login itself runs on the SDK's current activity.
     */
    final android.content.Context outer;

    public DialogWxLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // A non-zero Code is ignored silently, with no toast and no login attempt.
        if (Code == 0) {
            // jsObj must not be null when Code is 0. Nothing here catches the
            // NullPointerException.
            String auth = jsObj.optString("code");
            // optString returns "" for a missing key and can yield the text "null". Both cases are
            // treated as a cancelled authorisation.
            if (auth == null || auth.equals("null") || auth.length() <= 0) {
                ToastUtil.showToast(outer, "玩家取消授权～");
                return;
            }
            // The app id comes from the WeChat manager of the SDK's current activity, not from the
            // response.
            DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), auth, WXManager.getInstance(JyslSDK.getInstance().getActivity()).getWxAppId(), "wx");
        }
    }
}
