package com.prilelor.gameapi.shanyan;

import android.text.TextUtils;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.baseqq.QQManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * QQ login result handler for the QQ item of the no-logo landscape page
 * (ShanYanConfigUtils.getNoLogoLandscapeUiConfig). It logs in only when the token, expiry and
 * openid are all non-empty.
 */
class NoLogoLandscapeQqLoginCallback implements QQManager.QQLoginCallBack {
    /**
     * Serves only the cancel toast.
     */
    final android.content.Context outer;

    NoLogoLandscapeQqLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // A missing field or any exception shows the player a toast. When a field is set but
        // empty, the user sees no message.
        try {
            // A missing key throws before the later reads and skips the login.
            String access_token = jsObj.getString("access_token");
            String expires_in = jsObj.getString("expires_in");
            String openid = jsObj.getString("openid");
            // expires_in and openid are checked but not passed on. Only the token and the QQ app
            // id reach the login call.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), access_token, QQManager.getInstance(JyslSDK.getInstance().getActivity()).getQQ_AppId(), "qq");

            }
        } catch (Exception e) {
            // Exceptions from the login call are caught here too, and shown as a cancellation.
            ToastUtil.showToast(outer, "玩家取消授权～");
        }
    }
}
