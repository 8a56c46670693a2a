package com.prilelor.gameapi.shanyan;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.basewx.WXManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * WeChat login result handler for the WeChat item of the no-logo portrait dialog page
 * (ShanYanConfigUtils.getNoLogoDialogUiConfig). Its logic is the same as the other WeChat
 * callbacks.
 */
class NoLogoDialogWxLoginCallback implements WXManager.WxLoginCallBack {
    /**
     * Used only for the cancel toast.
     */
    final android.content.Context outer;

    NoLogoDialogWxLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // Only Code 0 goes on. Any other code ends without feedback to the user.
        if (Code == 0) {
            // A null jsObj here throws, and nothing catches it.
            String auth = jsObj.optString("code");
            // An empty, missing or literal "null" code shows the cancel toast on the outer context
            // and stops before any login.
            if (auth == null || auth.equals("null") || auth.length() <= 0) {
                ToastUtil.showToast(outer, "玩家取消授权～");
                return;
            }
            // The login runs on the SDK's current activity, not on outer. The app id is read from
            // that activity's manager.
            DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), auth, WXManager.getInstance(JyslSDK.getInstance().getActivity()).getWxAppId(), "wx");
        }
    }
}
