package com.prilelor.gameapi.shanyan;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.basewx.WXManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * WeChat login result handler for the WeChat item of the landscape page
 * (ShanYanConfigUtils.getLandscapeUiConfig). It turns a non-empty auth code into an SDK login.
 */
class LandscapeWxLoginCallback implements WXManager.WxLoginCallBack {
    /**
     * Used only for the cancel toast.
     */
    final android.content.Context outer;

    LandscapeWxLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // Any non-zero Code returns quietly, with no toast.
        if (Code == 0) {
            // A null jsObj with Code 0 throws here uncaught.
            String auth = jsObj.optString("code");
            // optString never returns null here, so the check that matters is for "" or the
            // literal "null".
            if (auth == null || auth.equals("null") || auth.length() <= 0) {
                ToastUtil.showToast(outer, "玩家取消授权～");
                return;
            }
            // The code is sent as the token argument, tagged "wx".
            DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), auth, WXManager.getInstance(JyslSDK.getInstance().getActivity()).getWxAppId(), "wx");
        }
    }
}
