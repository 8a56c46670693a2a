/*
 * Each public method builds a sorted parameter map from mapParam's common fields, adds its own
 * fields, and hands the map to post, which signs and sends it. Later puts replace earlier ones, so
 * a method's own fields override the common fields. For the push, login and partner requests, the
 * caller's sdkParam or loginParam overrides the common fields but not the fields put after it.
 * Every answer reaches HttpCallback through a single state check.
 */
package com.obnetia.framework.util;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.utils.StringUtil;
import com.obnetia.framework.utils.http.IHttpRequestJsonCallBack;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The platform server's requests. Each one is a form POST, through DcHttpApi.send, of mapParam's
 * common parameters, its own fields and "sign" (createSign), to the base URL of the settings
 * (JYSL_BASE_URL) plus its path. The answer {"state":1,"data":..} gives onSuccess with data;
 * DcHttpApi's local failures (state -1, -2, -3) give onMessage with error_msg; any other answer
 * gives onFail with the whole body (code, msg). onComplete always comes last.
 */
public class DcHttp {

	/**
	 * Resolved once when the class loads, so JYSL_BASE_URL must already be in PlatformConfig by
	 * then; every other path is resolved at send time.
	 */
	public static final String SDK_ORDERCHECK = url("sdk/order/check");

	/**
	 * onSuccess receives either the array form or the object form of data, never both; onComplete
	 * follows whichever method was called.
	 */
	public interface HttpCallback {
		void onSuccess(JSONObject jsObj);

		void onSuccess(JSONArray jsArr);

		void onFail(JSONObject jsObj);

		void onMessage(String info);

		void onComplete();
	}

	private static String url(String path) {
		// Plain concatenation with no separator, so the base must end with "/". Base "B/" and path
		// "sdk/init" give "B/sdk/init", and a missing setting leaves just the path.
		return PlatformConfig.getInstance().getData("JYSL_BASE_URL", "") + path;
	}

	/**
	 * The common parameters of every request: DcHttpUtil.jsonParam's fields, with server_id and
	 * role_level empty.
	 */
	public static SortedMap<String, String> mapParam() {
		JSONObject json = DcHttpUtil.jsonParam("", "", "");
		// A TreeMap orders keys by String comparison, the order createSign relies on; optString
		// turns every value into text.
		SortedMap<String, String> params = new TreeMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			params.put(key, json.optString(key));
		}
		return params;
	}

	/**
	 * MD5 of the sorted "k=v" pairs joined by "&", followed by the sign key of the settings
	 * (JYSL_SIGN_KEY). MD5 reads the text as UTF-8, the only charset callers pass.
	 */
	public static String createSign(String charset, SortedMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// Entries come in key order, so {role_id=7, app=a} gives "app=a&role_id=7" before the key
		// is appended. Values are not escaped, and an empty map signs the key alone.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(PlatformConfig.getInstance().getData("JYSL_SIGN_KEY", ""));
		return StringUtil.MD5(sb.toString());
	}

	private static void post(String path, SortedMap<String, String> params, final HttpCallback callback) {
		// The sign is computed from the map before "sign" is put into it, so the sign never covers
		// itself; the map passed in now also holds sign.
		params.put("sign", createSign("UTF-8", params));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, url(path), params, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject jsObj) {
				int state = jsObj.optInt("state");
				if (state == DcHttpApi.SUCCESS) {
					// Array-valued data is passed as the array; otherwise optJSONObject gives the
					// object, or null when data is missing or of another type.
					JSONArray array = jsObj.optJSONArray("data");
					if (array != null) {
						callback.onSuccess(array);
					} else {
						callback.onSuccess(jsObj.optJSONObject("data"));
					}
				} else if (state == DcHttpApi.ERRORCANCAL || state == DcHttpApi.ERRORNET || state == DcHttpApi.ERRORFORMAT) {
					callback.onMessage(jsObj.optString("error_msg"));
				} else {
					callback.onFail(jsObj);
				}
				// Runs after each of the three branches, once per answer.
				callback.onComplete();
			}
		});
	}

	public static void SdkInit(HttpCallback callback) {
		// Sends only the common fields plus sign.
		post("sdk/init", mapParam(), callback);
	}

	public static void SdkLog(String type, String user_id, String user_name, String role_id, String role_level,
	                          String role_name, String server_id, String server_name, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		// These puts replace the empty role_level and server_id that mapParam supplies.
		params.put("type", type);
		params.put("user_id", user_id);
		params.put("user_name", user_name);
		params.put("role_id", role_id);
		params.put("role_level", role_level);
		params.put("role_name", role_name);
		params.put("server_id", server_id);
		params.put("server_name", server_name);
		post("sdk/log/role", params, callback);
	}

	public static void SdkArriveRoleLog(String type, String event, String user_id, String user_name, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.put("type", type);
		params.put("event", event);
		params.put("user_id", user_id);
		params.put("user_name", user_name);
		post("sdk/log/arrive_role", params, callback);
	}

	public static void SdkEventLog(String type, String event, String order_id, String pay_channel, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.put("type", type);
		params.put("event", event);
		params.put("order_id", order_id);
		params.put("pay_channel", pay_channel);
		post("sdk/log/event", params, callback);
	}

	public static void SdkCrashEventLog(String type, String event, String ext1, String ext2, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.put("type", type);
		params.put("event", event);
		params.put("ext1", ext1);
		params.put("ext2", ext2);
		post("sdk/log/crash", params, callback);
	}

	public static void SdkPush(SortedMap<String, String> sdkParam, String user_id, String user_name,
	                           DcRoleParam roleParam, HttpCallback callback) {
		// Same parameters as SdkPushSign; only the path differs.
		post("sdk/push", pushParam(sdkParam, user_id, user_name, roleParam), callback);
	}

	public static void SdkPushSign(SortedMap<String, String> sdkParam, String user_id, String user_name,
	                               DcRoleParam roleParam, HttpCallback callback) {
		post("sdk/push/sign", pushParam(sdkParam, user_id, user_name, roleParam), callback);
	}

	private static SortedMap<String, String> pushParam(SortedMap<String, String> sdkParam, String user_id,
	                                                   String user_name, DcRoleParam roleParam) {
		SortedMap<String, String> params = mapParam();
		// sdkParam overrides the common fields, and the user and role fields below then override
		// sdkParam: a role_id in sdkParam loses to roleParam's.
		params.putAll(sdkParam);
		params.put("user_id", user_id);
		params.put("user_name", user_name);
		params.put("role_id", roleParam.getRoleId());
		params.put("role_name", roleParam.getRoleName());
		// The int level becomes text, e.g. level 1 gives "1".
		params.put("role_level", roleParam.getRoleLevel() + "");
		params.put("server_id", roleParam.getServerId());
		params.put("server_name", roleParam.getServerName());
		return params;
	}

	public static void sendCreateBoxHasInstall(HttpCallback callback) {
		// Common fields only, like SdkInit.
		post("sdk/box/install", mapParam(), callback);
	}

	public static void sendWeiXinOfficeAccountMsg(String openid, String template_id, String scene, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.put("openid", openid);
		params.put("template_id", template_id);
		params.put("scene", scene);
		post("sdk/wx/msg", params, callback);
	}

	public static void sendWeiXinBindAccount(String openid, String user_id, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.put("openid", openid);
		params.put("user_id", user_id);
		post("sdk/wx/bind", params, callback);
	}

	/**
	 * loginParam holds login_type and its fields: account and password for "account" and
	 * "register"; code and app_id for "wx", "qq" and "sy".
	 */
	public static void SdkAuthLogin(SortedMap<String, String> loginParam, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		// loginParam entries replace any common fields with the same key.
		params.putAll(loginParam);
		post("sdk/login", params, callback);
	}

	/**
	 * A partner's order for the logged-in user (PrileLorConfig.sUid); the server answers code 991
	 * when the account is over its limit.
	 */
	public static void SdkPartneridOrderId(SortedMap<String, String> sdkParam, DcPayParam payParam, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.putAll(sdkParam);
		// sUid starts as "" in PrileLorConfig; whatever it holds at call time is sent.
		params.put("user_id", PrileLorConfig.sUid);
		params.put("product_id", payParam.getProductId());
		params.put("product_name", payParam.getProductName());
		// The double becomes text by concatenation: a price of 6 gives "6.0".
		params.put("price", payParam.getPrice() + "");
		params.put("role_id", payParam.getRoleId());
		params.put("server_id", payParam.getServerId());
		params.put("cp_bill", payParam.getCpBill());
		params.put("extension", payParam.getExtension());
		post("sdk/partner/order", params, callback);
	}

	public static void SdkPartneridPay(SortedMap<String, String> sdkParam, String order_id, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.putAll(sdkParam);
		// order_id is put last, so it overrides any order_id in sdkParam.
		params.put("order_id", order_id);
		post("sdk/partner/pay", params, callback);
	}

	/**
	 * Makes a web-pay order; data carries order_id and pay_url.
	 */
	public static void SdkPayOrder(String user_id, String pay_type, String product_id, String product_name,
	                               String product_desc, String price, String role_id, String role_name, String cp_bill,
	                               String extension, String server_id, String server_name, HttpCallback callback) {
		SortedMap<String, String> params = mapParam();
		params.put("user_id", user_id);
		params.put("pay_type", pay_type);
		params.put("product_id", product_id);
		params.put("product_name", product_name);
		params.put("product_desc", product_desc);
		// Here price arrives already as text and is sent as given, unlike the double in
		// SdkPartneridOrderId.
		params.put("price", price);
		params.put("role_id", role_id);
		params.put("role_name", role_name);
		params.put("cp_bill", cp_bill);
		params.put("extension", extension);
		params.put("server_id", server_id);
		params.put("server_name", server_name);
		post("sdk/order", params, callback);
	}
}
