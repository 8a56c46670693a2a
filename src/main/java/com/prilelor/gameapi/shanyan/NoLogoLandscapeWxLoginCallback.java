package com.prilelor.gameapi.shanyan;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.basewx.WXManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * WeChat login result handler for the WeChat item of the no-logo landscape page
 * (ShanYanConfigUtils.getNoLogoLandscapeUiConfig). It passes the auth code and WeChat app id to
 * the SDK login.
 */
class NoLogoLandscapeWxLoginCallback implements WXManager.WxLoginCallBack {
    /**
     * Used only for the cancel toast.
     */
    final android.content.Context outer;

    NoLogoLandscapeWxLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // A non-zero Code returns with no message.
        if (Code == 0) {
            String auth = jsObj.optString("code");
            // A missing key gives "" from optString, which the length check catches and treats as
            // a cancellation with a toast.
            if (auth == null || auth.equals("null") || auth.length() <= 0) {
                ToastUtil.showToast(outer, "玩家取消授权～");
                return;
            }
            // The token argument here is the auth code, not an access token, and it is tagged
            // "wx".
            DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), auth, WXManager.getInstance(JyslSDK.getInstance().getActivity()).getWxAppId(), "wx");
        }
    }
}
