package com.prilelor.gameapi.shanyan;

import android.text.TextUtils;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.baseqq.QQManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * QQ login result handler for the QQ item of the landscape page
 * (ShanYanConfigUtils.getLandscapeUiConfig). It logs in with the access token when all three
 * fields are present.
 */
class LandscapeQqLoginCallback implements QQManager.QQLoginCallBack {
    /**
     * Serves only the cancel toast. The login uses the SDK's current activity.
     */
    final android.content.Context outer;

    LandscapeQqLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // The Code argument is unused. A failed login shows up only as missing keys, which the
        // catch tells the player of.
        try {
            // A missing key makes getString throw, which skips the remaining reads and the login.
            String access_token = jsObj.getString("access_token");
            String expires_in = jsObj.getString("expires_in");
            String openid = jsObj.getString("openid");
            // The QQ app id comes from the manager built on the current SDK activity, not from the
            // JSON response.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                // Only the token goes to the login. expires_in and openid act purely as presence
                // checks.
                DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), access_token, QQManager.getInstance(JyslSDK.getInstance().getActivity()).getQQ_AppId(), "qq");

            }
        } catch (Exception e) {
            // A null jsObj also lands here through the NullPointerException, as does any throw
            // from the login call, and shows the same cancel text.
            ToastUtil.showToast(outer, "玩家取消授权～");
        }
    }
}
