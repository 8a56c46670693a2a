/*
 * Static helpers that send the SDK's HTTP requests through DcHttp and turn each
 * DcHttp.HttpCallback result into logging, toasts, a SuccessCallback call or an SDK result
 * callback. jsonParam builds the shared request fields from PlatformConfig, device data and the
 * current JyslSDK activity. The methods share static state in PrileLorConfig: authLogin fills the
 * user fields, init sets is_Logo, sendPlayInfo and sendArriveRole send only when sUserName is
 * non-empty, and payOrderId needs sUid to be set first. getNetType maps the active connection to a
 * code from 0 to 5.
 */
package com.obnetia.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.plugin.DcPublicPlugin;
import com.obnetia.framework.utils.DeviceUtil;
import com.obnetia.openapi.JyslSDK;

import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcHttpUtil {

	/**
	 * Codes returned by getNetType; the values 0 to 5 match its javadoc table.
	 */
	private final static int NET_TYPE_UNKNOW = 0;
	private final static int NET_TYPE_WIFI = 1;
	private final static int NET_TYPE_2G = 2;
	private final static int NET_TYPE_3G = 3;
	private final static int NET_TYPE_4G = 4;
	private final static int NET_TYPE_OTHER = 5;


	/**
	 * Builds a new object on each call. Missing config keys fall back to "" except ad_code and
	 * inter_mode, which default to "0". If a put throws JSONException, the keys after it are
	 * skipped and the partly filled object is still returned.
	 */
	public static JSONObject jsonParam(String action, String serverId, String roleLevel) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("game_id", PlatformConfig.getInstance().getData("JYSL_GAMEID", ""));
			paramObj.put("partner_id", PlatformConfig.getInstance().getData("JYSL_PARTNERID", ""));
			paramObj.put("ad_code", PlatformConfig.getInstance().getData("AK_CHANNEL_ID", "0"));
			paramObj.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
			paramObj.put("uuid", DcDeviceUtil.getImei());
			// idfv is always sent as an empty string here; the device id goes in uuid.
			paramObj.put("idfv", "");
			paramObj.put("dname", DcDeviceUtil.getDeviceName());
			paramObj.put("oneuuid", DcDeviceUtil.getOneDeviceId());
			paramObj.put("inter_mode", PlatformConfig.getInstance().getData("AK_INTER_MODE", "0"));
			// The mac, net_type, install and package fields all read JyslSDK's current activity,
			// so that activity must be non-null before this method is called.
			paramObj.put("mac", DcDeviceUtil.getMac(JyslSDK.getInstance().getActivity()));
			paramObj.put("device", "1");

			paramObj.put("server_id", serverId);
			paramObj.put("role_level", roleLevel);
			// net_type comes from DeviceUtil.getNetWork, not from this class's getNetType.
			paramObj.put("net_type", DeviceUtil.getNetWork(JyslSDK.getInstance().getActivity()));
			paramObj.put("os_ver", Build.VERSION.RELEASE);
			paramObj.put("existuser", PrileLorConfig.JYSL_SEXISTUSER);
			// sdk_ver is a fixed literal, so it has to be edited here whenever the reported
			// version changes.
			paramObj.put("sdk_ver", "5.4.3.5");
			paramObj.put("vCode", DcDeviceUtil.getVersionCode());
			paramObj.put("vName", DcDeviceUtil.getVersionName());

			// Reads "PrileLorInstall" from the private "PrileLorData" preferences and sends "1" when the
			// key has never been stored.
			String iFirstInstall = SharePreferencesHelper.getInstance()
											.getCommonPreferences(JyslSDK.getInstance().getActivity(),
													Context.MODE_PRIVATE, "PrileLorData", "PrileLorInstall", "1");
			// When PrileLorInstall has never been stored, install is sent as "1".
			paramObj.put("install", iFirstInstall);
			paramObj.put("package", JyslSDK.getInstance().getActivity().getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}


	/**
	 * Callback this class gives to its callers. onFaile receives a message string that may be
	 * empty, as in init, or the raw JSON text of the failure, as in the order and pay methods.
	 */
	static public interface SuccessCallback {
		void onSuccess(JSONObject jsObj);
		void onFaile(String msg);
	}

	/**
	 * sdk主动初始化的时候调用的接口
	 */
	public static void init(final SuccessCallback callback) {
		// A successful init maps sdk_help to PrileLorConfig.is_Logo: "0" gives 2 and "1" gives 1.
		// Any other value, including an absent key, leaves is_Logo unchanged.
		DcHttp.SdkInit(new DcHttp.HttpCallback() {

			@Override
			public void onSuccess(JSONObject param) {
				// optString returns "" when the key is missing, so sdk_help is never null in the
				// equals calls below.
				String sdk_help = param.optString("sdk_help");
				if (sdk_help.equals("0")) {
					PrileLorConfig.is_Logo = 2;
				} else if (sdk_help.equals("1")) {
					PrileLorConfig.is_Logo = 1;
				}
				if(callback != null) {
					callback.onSuccess(param);
				}
				// The log prints the PrileLorConfig id fields, which are not the PlatformConfig
				// values that jsonParam sends.
				DcLogUtil.d("init Success : game_id = " + PrileLorConfig.JYSL_GAMEID + " partner_id = " + PrileLorConfig.JYSL_PARTNERID);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject json) {
				if(callback != null) {
					// The server's failure JSON is not passed on; the caller receives only an
					// empty message.
					callback.onFaile("");
				}
				DcLogUtil.d("init Fail : game_id = " + PrileLorConfig.JYSL_GAMEID + " partner_id = " + PrileLorConfig.JYSL_PARTNERID);

			}

			@Override
			public void onMessage(String info) {
				ToastUtil.showToast(JyslSDK.getInstance().getActivity(), info);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * 调用playinfo接口
	 */
	public static void sendPlayInfo(final DcRoleParam param, final String type) {
		// Sends only after a login has set a non-empty user name, which authLogin does. sUserName
		// must not be null here, because equals is called on it.
		if (!PrileLorConfig.sUserName.equals("")) {
			String user_id = "";
			String user_name = "";

			try {
				user_id = PrileLorConfig.sNewUid;
				user_name = PrileLorConfig.sUserName;

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The role level is turned into a string by concatenation. For example, a level of 35
			// is sent as "35".
			DcHttp.SdkLog(type, user_id, user_name, param.getRoleId(), param.getRoleLevel() + "", param.getRoleName(), param.getServerId(), param.getServerName(), new DcHttp.HttpCallback() {

				@Override
				public void onSuccess(JSONObject json) {
					DcLogUtil.d(type + "Send playInfo" + param.toString());
				}

				@Override
				public void onSuccess(JSONArray json) {

				}

				@Override
				public void onFail(JSONObject json) {

				}

				@Override
				public void onMessage(String info) {
					DcLogUtil.d(info);
				}

				@Override
				public void onComplete() {
				}
			});
		}
	}

	/**
	 * 调用到达角色日志接口，type = event
	 */
	public static void sendArriveRole() {
		// Same login guard as sendPlayInfo. Without a user name nothing is sent and no callback
		// runs.
		if (!PrileLorConfig.sUserName.equals("")) {
			String user_id = "";
			String user_name = "";

			try {
				user_id = PrileLorConfig.sNewUid;
				user_name = PrileLorConfig.sUserName;

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The log type is fixed to "event" and the event name to "arrive_role_page". Failures
			// are ignored.
			DcHttp.SdkArriveRoleLog("event", "arrive_role_page", user_id, user_name, new DcHttp.HttpCallback() {

				@Override
				public void onSuccess(JSONObject param) {
					DcLogUtil.d("Send ArriveRole" + param.toString());

				}

				@Override
				public void onSuccess(JSONArray param) {

				}

				@Override
				public void onFail(JSONObject json) {

				}

				@Override
				public void onMessage(String info) {
					DcLogUtil.d(info);
				}

				@Override
				public void onComplete() {
				}
			});
		}
	}

	/**
	 * The request is fire-and-forget: only success and messages are logged, and failures are
	 * dropped. DcHttp.SdkEventLog takes type before event, which is the reverse of this method's
	 * parameter order.
	 */
	public static void sendEvent(final String event, final String type, final String orderId, final String pay_channel) {
		DcHttp.SdkEventLog(type, event, orderId, pay_channel, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject param) {
				DcLogUtil.d(type + " Send event " + event);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject json) {

			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d(info);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Same pattern as sendEvent for crash reports. ext1 and ext2 are passed through unchanged, and
	 * type again comes first in the DcHttp call.
	 */
	public static void sendCrashEvent(final String event, final String type, final String ext1, final String ext2) {
		DcHttp.SdkCrashEventLog(type, event, ext1, ext2, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject param) {
				DcLogUtil.d(type + " Send crash event " + event);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject json) {

			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d(info);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * type is used only to tag the log lines. All four callback paths log, so the success, failure
	 * and completion of the push request can be traced.
	 */
	public static void sendPushEvent(final String type, final SortedMap<String, String> sdkParam, String user_id, String user_name, DcRoleParam roleParam) {
		DcHttp.SdkPush(sdkParam, user_id, user_name, roleParam, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject param) {
				DcLogUtil.d(type + " SdkPush onSuccess + " + param);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject param) {
				DcLogUtil.d(type + " SdkPush onFail + " + param);
			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d(type + " SdkPush onMessage + " + info);
			}

			@Override
			public void onComplete() {
				DcLogUtil.d(type + " SdkPush onComplete + ");
			}
		});
	}

	/**
	 * Same pattern as sendPushEvent, but it calls DcHttp.SdkPushSign and uses its own log tags.
	 */
	public static void sendPushTokenEvent(final String type, final SortedMap<String, String> sdkParam, String user_id, String user_name, DcRoleParam roleParam) {
		DcHttp.SdkPushSign(sdkParam, user_id, user_name, roleParam, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject param) {
				DcLogUtil.d(type + " SdkPushSign onSuccess + " + param);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject param) {
				DcLogUtil.d(type + " SdkPushSign onFail + " + param);
			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d(type + " SdkPushSign onMessage + " + info);
			}

			@Override
			public void onComplete() {
				DcLogUtil.d(type + " SdkPushSign onComplete");
			}
		});
	}

	/**
	 * Takes no arguments; DcHttp.sendCreateBoxHasInstall builds the request itself. Every path
	 * only logs.
	 */
	public static void sendCreateBoxEvent() {
		DcHttp.sendCreateBoxHasInstall(new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject param) {
				DcLogUtil.d("create box onSuccess + " + param);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject json) {
				DcLogUtil.d(" create box onFail + " + json);
			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d(" create box onMessage + " + info);
			}

			@Override
			public void onComplete() {
				DcLogUtil.d(" create box onComplete + ");
			}
		});
	}

	/**
	 * openid, template_id and scene are passed through unchanged. The outcome is only logged and
	 * never reported to the caller.
	 */
	public static void sendWeiXin(String openid, String template_id, String scene) {
		DcHttp.sendWeiXinOfficeAccountMsg(openid, template_id, scene, new DcHttp.HttpCallback() {

			@Override
			public void onSuccess(JSONObject jsObj) {
				DcLogUtil.d("订阅成功:" + jsObj);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject param) {
				DcLogUtil.d("订阅失败:" + param);
			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d("订阅失败 info:" + info);
			}

			@Override
			public void onComplete() {
				DcLogUtil.d("订阅完成 onComplete");
			}
		});
	}

	/**
	 * Binds openid to user_id. Only a failure reaches the user, through a toast chosen by the
	 * server's code.
	 */
	public static void bindWeiXin(String openid, String user_id) {
		DcHttp.sendWeiXinBindAccount(openid, user_id, new DcHttp.HttpCallback() {

			@Override
			public void onSuccess(JSONObject jsObj) {
				DcLogUtil.d("绑定微信成功:" + jsObj);

			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject js) {
				DcLogUtil.d("绑定微信失败:" + js);
				if (js != null) {
					try {
						// optInt returns 0 when code is absent, so a failure without a code shows
						// the generic bind-failure toast. Code 2 means the account is already
						// bound, and code 1 means authorization failed.
						int code = js.optInt("code");
						if (code == 2) {
							ToastUtil.showToast(JyslSDK.getInstance().getActivity(), "该账号已绑定微信");
						} else if (code == 1) {
							ToastUtil.showToast(JyslSDK.getInstance().getActivity(), "微信授权失败");
						} else {
							ToastUtil.showToast(JyslSDK.getInstance().getActivity(), "微信绑定失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onMessage(String info) {
				DcLogUtil.d("绑定微信失败 info:" + info);
			}

			@Override
			public void onComplete() {
				DcLogUtil.d("绑定微信完成 onComplete");
			}
		});
	}


	/**
	 * 账号登录接口
	 */
	public static void authLogin(SortedMap<String, String> loginParam, final SuccessCallback callback) {
		// The progress bar is shown before the request and hidden only in onComplete. On success
		// the plugin sees the response first, then user_id is stored as sUid, sAccount and
		// sNewUid, and token is stored as sToken.
		ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());
		DcHttp.SdkAuthLogin(loginParam, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject jsObj) {

				try {
					DcPublicPlugin.getInstance().loginSuccessData(jsObj);
					// getString throws when user_id or token is missing. The catch then skips
					// callback.onSuccess and leaves the fields that were already set.
					PrileLorConfig.sUid = jsObj.getString("user_id");
					PrileLorConfig.sAccount = jsObj.getString("user_id");
					PrileLorConfig.sNewUid = jsObj.getString("user_id");
					PrileLorConfig.sToken = jsObj.getString("token");
					// optString stores "" when username is absent, which keeps sendPlayInfo and
					// sendArriveRole from sending anything.
					PrileLorConfig.sUserName = jsObj.optString("username");
					callback.onSuccess(jsObj);


				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject json) {
				if(callback != null) {
					// The caller gets the server's msg when the failure JSON has one, and "" when
					// the JSON is null or has no msg.
					callback.onFaile(json != null ? (json.has("msg") ? json.optString("msg") : "") : "");
				}
			}

			@Override
			public void onMessage(String info) {
				// A message is reported as LOGIN_FAIL through the SDK result callback, not through
				// this method's callback.
				JyslSDK.getInstance().getResultCallback().onResult(JyslSDK.LOGIN_FAIL, StringUtil.toJSON("{msg:'登录失败'}"));

			}

			@Override
			public void onComplete() {
				ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
			}
		});
	}

	/**
	 * 生成cp对应的orderId
	 */
	public static void SdkParentOrderId(SortedMap<String, String> sdkParam, final DcPayParam payParam,
	                                    final SuccessCallback callback) {
		// Success forwards the server JSON unchanged. On failure, code 991 first hands the JSON to
		// authPaySuccessData, and then the caller gets the JSON text. A null failure JSON reaches
		// neither the plugin nor the caller.
		ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());
		DcHttp.SdkPartneridOrderId(sdkParam, payParam, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				callback.onSuccess(json);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject js) {
				try {
					if (js != null) {
						// For example, {"code":991} goes to the plugin and then to
						// callback.onFaile, while {"code":1} goes only to callback.onFaile.
						if(js.optInt("code") == 991) {
							DcPublicPlugin.getInstance().authPaySuccessData(js);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (js != null) {
					callback.onFaile(js.toString());
					System.out.println(js.toString());
				}
			}

			@Override
			public void onMessage(String info) {

				if (info != null) {
					System.out.println(info);
				}
			}

			@Override
			public void onComplete() {
				ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
			}
		});
	}

	/**
	 * 用cp orderId向服务器请求支付
	 */
	public static void SdkParentPay(SortedMap<String, String> sdkParam, String OrderId, final SuccessCallback callback) {
		// Same callback shape as SdkParentOrderId for the pay step with a partner order id, but
		// without the code-991 handling.
		ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());
		DcHttp.SdkPartneridPay(sdkParam, OrderId, new DcHttp.HttpCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				callback.onSuccess(json);
			}

			@Override
			public void onSuccess(JSONArray param) {

			}

			@Override
			public void onFail(JSONObject json) {
				if (json != null) {
					callback.onFaile(json.toString());
					System.out.println(json.toString());
				}
			}

			@Override
			public void onMessage(String info) {

				if (info != null) {
					System.out.println(info);
				}
			}

			@Override
			public void onComplete() {
				ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
			}
		});
	}

	/**
	 * 接口获取ORDERID
	 */
	public static void payOrderId(final Context context, final String uid, final DcPayParam payParam,
	                              final SuccessCallback callback) {
		// payOrderId needs a logged-in sUid. When sUid is null or empty, the user sees a toast,
		// the SDK logs out, and the method returns without calling callback and before the
		// progress bar is shown.
		if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sUid)) {

			if (JyslSDK.getInstance().getActivity() != null) {
				ToastUtil.showToast(JyslSDK.getInstance().getActivity(), "支付状态异常请重新登录!");
			}

			JyslSDK.getInstance().logout();
			return;
		}
		// The progress bar is shown only after the guard, so the early return never leaves it
		// showing without an onComplete to hide it.
		ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());
		// The second argument is always "". The price is sent as its string form.
		DcHttp.SdkPayOrder(PrileLorConfig.sUid, "",
				payParam.getProductId(), payParam.getProductName(), payParam.getProductDesc(),
				payParam.getPrice() + "", payParam.getRoleId(), payParam.getRoleName(), payParam.getCpBill(),
				payParam.getExtension(), payParam.getServerId(), payParam.getServerName(), new DcHttp.HttpCallback() {
					@Override
					public void onSuccess(JSONObject json) {
                        if (callback != null) {
                            callback.onSuccess(json);
                        }
					}

					@Override
					public void onSuccess(JSONArray param) {

					}

					@Override
					public void onFail(JSONObject json) {
						//创建订单失败统计事件
						sendEvent("pay_make_order_error", "event", "", "");
						JSONObject js = new JSONObject();
						try {
							js.put("uid", PrileLorConfig.sUid);
							js.put("account", PrileLorConfig.sAccount);
						    // cpOrderNo and cpBill hold the same value. amount keeps the price as
						    // text, while price is cast to int. For example, a price of 6.5 gives
						    // amount "6.5" and price 6.
						    js.put("cpOrderNo", payParam.getCpBill());//cp订单号
							js.put("orderNo", payParam.getOrderID());
							js.put("amount", payParam.getPrice() + "");
							js.put("extension", payParam.getExtension());
							js.put("cpBill", payParam.getCpBill());
							js.put("productId", payParam.getProductId());
							js.put("productName", payParam.getProductName());
							js.put("price", (int) payParam.getPrice());//价格
							js.put("payType", payParam.getPayType());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JyslSDK.getInstance().getResultCallback().onResult(JyslSDK.PAY_FAIL, js);
						if (callback != null) {
							callback.onFaile(json.toString());
						}
					}

					@Override
					public void onMessage(String info) {
						// The toast uses the context passed in, whereas the other methods use
						// JyslSDK's activity.
						ToastUtil.showToast(context, info);
					}

					@Override
					public void onComplete() {
						ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
					}
				});
	}

	/**
	 * 获取网络类型
	 *
	 * @param context
	 * @return 0：无网络 1：wifi 2：2G 3：3G 4：4G 5：其他
	 */
	@SuppressLint("ServiceCast")
	public static int getNetType(Context context) {
		// Returns 0 when there is no active network and 1 for Wi-Fi. Mobile connections are graded
		// by subtype, and any other transport gives 5.
		int type = NET_TYPE_UNKNOW;
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = NET_TYPE_WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Each known subtype sets its own code. For example, GPRS gives 2, HSPA gives 3
				// and LTE gives 4.
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					type = NET_TYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					type = NET_TYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					type = NET_TYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					type = NET_TYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					type = NET_TYPE_2G;
					break;

				case TelephonyManager.NETWORK_TYPE_UMTS:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					type = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					type = NET_TYPE_3G;
					break;

				case TelephonyManager.NETWORK_TYPE_LTE:
					type = NET_TYPE_4G;
					break;

				default:
					// Subtypes not listed above are matched by name, ignoring case. TD-SCDMA,
					// WCDMA and CDMA2000 give 3G, and any other name gives 5.
					String subTypeName = networkInfo.getSubtypeName();
					if (subTypeName.equalsIgnoreCase("TD-SCDMA")
							|| subTypeName.equalsIgnoreCase("WCDMA")
							|| subTypeName.equalsIgnoreCase("CDMA2000")) {
						type = NET_TYPE_3G;
					} else {
						type = NET_TYPE_OTHER;
					}
					break;
				}
			} else {
				// A network that is neither Wi-Fi nor mobile, such as Ethernet, is reported as 5.
				type = NET_TYPE_OTHER;
			}
		} else {
			type = NET_TYPE_UNKNOW;
		}

		return type;
	}
}
