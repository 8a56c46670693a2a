package com.prilelor.gameapi.shanyan;

import android.text.TextUtils;

import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.baseqq.QQManager;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

/**
 * QQ login result handler for the QQ item of the portrait dialog page
 * (ShanYanConfigUtils.getDialogUiConfig). It ignores Code and relies only on the JSON contents.
 */
public class DialogQqLoginCallback implements QQManager.QQLoginCallBack {
    /**
     * Used only as the Context for the toast.
     */
    final android.content.Context outer;

    public DialogQqLoginCallback(android.content.Context outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(int Code, JSONObject jsObj) {
        // getString throws on an absent key. The catch tells the player, as WeChat's callbacks
        // do.
        try {
            String access_token = jsObj.getString("access_token");
            String expires_in = jsObj.getString("expires_in");
            String openid = jsObj.getString("openid");
            // All three values must be non-empty. Only access_token is sent, tagged with type
            // "qq".
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                // The activity comes from JyslSDK, not from outer; the QQ app id comes from the
                // QQManager instance.
                DcUserModel.SdkThreelogin(JyslSDK.getInstance().getActivity(), access_token, QQManager.getInstance(JyslSDK.getInstance().getActivity()).getQQ_AppId(), "qq");

            }
        } catch (Exception e) {
            // Any exception here, including one from a null jsObj, shows the same
            // authorisation-cancelled toast.
            ToastUtil.showToast(outer, "玩家取消授权～");
        }
    }
}
