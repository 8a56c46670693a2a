/*
 * Wraps the ShanYan one-key login SDK: initialization, pre-fetching phone info, and opening the
 * authorization page that yields a login token. initAppPlug and openLoginAuth first check
 * isOpenShanYan, so without a configured app id and key they do nothing and never call back.
 * openLoginAuth shows a shared static loading dialog and picks a theme from PrileLorConfig.is_Logo
 * and the current activity's orientation. It then hands the SDK two listeners, and both of them
 * report to the caller's ShanYanCallback.
 */
package com.prilelor.gameapi.shanyan;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.ToastUtil;
import com.obnetia.framework.utils.x;
import com.obnetia.openapi.JyslSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class DcAppPlug_ShanYan {
    private ShanYanCallback mCallback;
    /**
     * One dialog shared by all calls. It is created lazily from whichever activity is current on
     * the first openLoginAuth that has one, and reused afterwards.
     */
    private static ShanYanLoadingDialog sysdkLoadingDialog;

    /**
     * The init result only goes to the log: code 1022 is logged as success, and any other code as
     * failure with its result text. No caller learns about a failed init.
     */
    public static void initAppPlug(Context activity) {
        if (isOpenShanYan()) {
            DcLogUtil.d("闪验sdk init begin");
            OneKeyLoginManager.getInstance().init(activity, PrileLorConfig.JYSL_PLUG_APPID_SHANYAN
                    , new InitListener() {
                        @Override
                        public void getInitStatus(int code, String result) {
                            if (code == 1022) {
                                DcLogUtil.d("闪验sdk init success");
                            } else {
                                DcLogUtil.d("闪验sdk init failed code=" + code + " result=" + result);
                            }
                        }
                    });
        }
    }

    /**
     * onPhoneInfoStatus receives the raw code and result text. getPhone receives the code and
     * either a map holding the token or null.
     */
    public interface ShanYanCallback {
        void onPhoneInfoStatus(int code, String result);

        void getPhone(int code, SortedMap<String, String> sysresult);
    }

    public void setShanYanListener(ShanYanCallback callback) {
        mCallback = callback;
    }


    /**
     * The dialog and theme are only touched when JyslSDK has a current activity. Without one, the
     * auth page still opens with whatever theme the SDK already had.
     */
    public static void openLoginAuth(final ShanYanCallback callback) {
        if (isOpenShanYan()) {
            if (JyslSDK.getInstance().getActivity() != null) {
            if (sysdkLoadingDialog == null) {
                sysdkLoadingDialog = ShanYanLoadingDialog.showDialog(JyslSDK.getInstance().getActivity());
            }
            sysdkLoadingDialog.show();
            }
            // is_Logo 1 selects the themes with a logo and 2 the no-logo themes; any other value
            // leaves the theme unchanged. Landscape picks the landscape config and anything else
            // the dialog config, so is_Logo 2 in portrait gives getNoLogoDialogUiConfig.
            switch (PrileLorConfig.is_Logo) {
                case 1:
                    if (JyslSDK.getInstance().getActivity() != null) {
                        if (JyslSDK.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getLandscapeUiConfig(x.app()));
                        } else {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getDialogUiConfig(x.app()));
                        }
                    }
                    break;
                case 2:
                    if (JyslSDK.getInstance().getActivity() != null) {
                        if (JyslSDK.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getNoLogoLandscapeUiConfig(x.app()));
                        } else {
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getNoLogoDialogUiConfig(x.app()));
                        }
                    }
                    break;
                default:
                    break;
            }
            // The first listener reports whether the auth page opened, and the second reports the
            // login result. Both cancel the loading dialog, so whichever fires first dismisses it.
            OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String result) {
                    DcLogUtil.d("shanyan getAuthCode= " + code + " result=" + result);
                    if (JyslSDK.getInstance().getActivity() != null) {
                    if (sysdkLoadingDialog != null) {
                        sysdkLoadingDialog.cancel();
                    }
                    }
                    // Besides the toast, code 1031 is still passed on to onPhoneInfoStatus like
                    // every other code.
                    if (code == 1031) {
                        if (JyslSDK.getInstance().getActivity() != null) {
                        ToastUtil.showToast(JyslSDK.getInstance().getActivity(), "免密登录请求频繁，请稍后再试");
                        }
                    }
                    callback.onPhoneInfoStatus(code, result);
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String result) {
                    DcLogUtil.d("shanyan getOneKeyLoginStatus  code = " + code + " result=" + result);
                    if (JyslSDK.getInstance().getActivity() != null) {
                    if (sysdkLoadingDialog != null) {
                        sysdkLoadingDialog.cancel();
                    }
                    }
                    // 1000: token returned successfully
                    if (code == 1000) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // optString yields an empty string when the token key is absent, so
                            // getPhone can receive an empty token.
                            String token = object.optString("token");

                            SortedMap<String, String> sysresult = new TreeMap<String, String>();
                            sysresult.put("token", token);
                            callback.getPhone(code, sysresult);
                            // The auth page is closed here only after a token was delivered.
                            OneKeyLoginManager.getInstance().finishAuthActivity();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Callers must handle a null map for every code other than 1000.
                        callback.getPhone(code, null);
                    }
                }
            });
        }
    }

    /**
     * 预取号，结果通过 onPhoneInfoStatus 回调
     */
    public static void getPhoneInfo(final ShanYanCallback listener) {
        // Unlike the other entry points, this does not check isOpenShanYan. It passes the SDK's
        // code and result through unchanged.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

            @Override
            public void getPhoneInfoStatus(int code, String result) {
                DcLogUtil.d("shanyan 预取号code= " + code + " result=" + result);
                listener.onPhoneInfoStatus(code, result);
            }
        });
    }

    public static boolean isOpenShanYan() {
        // Both the app id and the app key must be non-empty. The log line is written on every true
        // result, so each initAppPlug and openLoginAuth call logs it.
        if (!TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPID_SHANYAN) && !TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPKEY_SHANYAN)) {
            DcLogUtil.d("闪验sdk is open");
            return true;
        }
        return false;
    }
}
