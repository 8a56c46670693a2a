package com.prilelor.gameapi.shanyan;

import android.text.TextUtils;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.baseqq.QQManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * QQ login result handler for the QQ item of the no-logo portrait dialog page
 * (ShanYanConfigUtils.getNoLogoDialogUiConfig). It logs in with the QQ access token.
 */
class NoLogoDialogQqLoginCallback implements QQManager.QQLoginCallBack {
    /**
     * Serves only the cancel toast.
     */
    final android.content.Context outer;

    NoLogoDialogQqLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // Code is never checked here. Success is judged only by the three JSON fields being
        // present and non-empty.
        try {
            // getString throws when a key is missing. The catch below then tells the player, as
            // WeChat's callbacks do.
            String access_token = jsObj.getString("access_token");
            String expires_in = jsObj.getString("expires_in");
            String openid = jsObj.getString("openid");
            // If any field is empty, nothing happens and no toast appears.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                // Only the token and the QQ app id of the SDK's current activity reach the login.
                DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), access_token, QQManager.getInstance(JyslSDK.getInstance().getActivity()).getQQ_AppId(), "qq");

            }
        } catch (Exception e) {
            // This also catches a null jsObj and any throw from the login call. All of them read
            // as a cancellation.
            ToastUtil.showToast(outer, "玩家取消授权～");
        }
    }
}
