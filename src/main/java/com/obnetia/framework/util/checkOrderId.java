/*
 * Keeps a local cache of pending payment orders and settles them against a server order-check
 * service. The cache is one JSON object of order id to serialized DcPayParam, stored under a
 * single key of a private SharedPreferences file, and every add, remove and purge reads the whole
 * map, changes it and writes it back. checkState throttles calls, joins the cached ids into a
 * comma-separated list and posts it through checkOrderIdStatus. That method hands the parsed reply
 * to the listener that checkOderIdStatus registers. The listener reports settled orders and
 * removes them, and bumps a retry count on the others.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.callback.DcCheckOrderIdCallback;
import com.obnetia.framework.plugin.DcStatisticsPlugin;
import com.obnetia.framework.utils.http.IHttpRequestJsonCallBack;
import com.obnetia.openapi.JyslSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class checkOrderId {
	/**
	 * Retry ceiling: once an order's stored retry count reaches this value, addOrderId drops it
	 * from the cache.
	 */
	public static final int OrderIdRecordMax = 3;

	private static final String JYSL_WAPORDERIDINFO = "LOCALJYSLWapOrderInfo";
	private static final String JYSL_WAPALLRODERID = "LOCALAllWapOrderId";
	/**
	 * Minimum gap in milliseconds (2000) between two checkState runs.
	 */
	private static long mTimeOut = 1000 * 2;
	/**
	 * Time of the last checkState run that was not throttled; zero until the first run, so the
	 * first call always goes through.
	 */
	private static long mLastCheckOrderTime = 0;

	/**
	 * 把Wap渠道支付的订单号添加到本地缓存记录保持
	 *
	 * @param context
	 * @param Orderid
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static void addOrderId(Context context, String Orderid, DcPayParam param) {
		// Read-modify-write of the whole map; concurrent callers can overwrite each other's
		// changes because nothing here synchronizes them.
		SharedPreferences fprefs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor categoryEditor = fprefs.edit();

		String tempIndexJson = fprefs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> orderMap = new HashMap<String, String>();

		if (tempIndexJson != null && !"".equals(tempIndexJson)) {
			orderMap = UserDateCacheUtil.getMapForJson(tempIndexJson);
		}
		// An id already cached counts as a retry: its stored record, not the param argument, is
		// reloaded and its count raised by one.
		if(orderMap.containsKey(Orderid)){
			String orderlist = orderMap.get(Orderid);
			DcPayParam payparam = new DcPayParam();
			payparam.JsontoObj(orderlist);
			payparam.setRetryCount(payparam.getRetryCount()+1);
			orderMap.remove(Orderid);
			// Example: a stored count of 2 becomes 3, which is not below OrderIdRecordMax (3), so
			// the entry stays removed.
			if (payparam.getRetryCount() < OrderIdRecordMax) {
				orderMap.put(Orderid, payparam.toJsonString());
			}
		}else{
			// A new id with a null param adds nothing, so the failure path in the listener never
			// creates records for unknown orders.
			if(param != null){
				orderMap.put(Orderid, param.toJsonString());
			}
		}
		// The map is rewritten even when unchanged, which also normalizes an empty stored string
		// to "{}".
		categoryEditor.putString(JYSL_WAPALLRODERID, new JSONObject(orderMap).toString());
		categoryEditor.commit();
	}

	/**
	 * 根据订单号在本地查询相关信息
	 *
	 * @param context
	 * @param Orderid
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static DcPayParam queryOrderId(Context context, String Orderid) {

		SharedPreferences fprefs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);

		String tempIndexJson = fprefs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> orderMap = new HashMap<String, String>();

		if (tempIndexJson != null && !"".equals(tempIndexJson)) {
			orderMap = UserDateCacheUtil.getMapForJson(tempIndexJson);
		}
		// The result is never null: for an unknown id, callers get a fresh DcPayParam with no
		// fields loaded from the cache.
		DcPayParam payparam = new DcPayParam();
		if (orderMap.containsKey(Orderid)) {
			String orderlist = orderMap.get(Orderid);
			payparam.JsontoObj(orderlist);
		}
		return payparam;
	}

	/**
	 * 根据订单号从本地移除订单信息
	 *
	 * @param context
	 * @param Orderid
	 */
	public static void removeOrderId(Context context, String Orderid) {
		// Removing an absent id still rewrites the stored map.
		SharedPreferences fprefs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);

		SharedPreferences.Editor categoryEditor = fprefs.edit();

		String tempIndexJson = fprefs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> orderMap = new HashMap<String, String>();

		if (tempIndexJson != null && !"".equals(tempIndexJson)) {
			orderMap = UserDateCacheUtil.getMapForJson(tempIndexJson);
		}

		if (orderMap.containsKey(Orderid)) {
			orderMap.remove(Orderid);
		}

		categoryEditor.putString(JYSL_WAPALLRODERID, new JSONObject(orderMap).toString());
		categoryEditor.commit();
	}

	/**
	 * 根据订单下单时间，删除大于一天的订单记录
	 */
	public static void removeMoreThanoneDayOrder() {
		// Uses the SDK's current activity instead of a passed context, so the SDK must already
		// hold an activity.
		SharedPreferences fprefs = JyslSDK.getInstance().getActivity()
				.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);

		SharedPreferences.Editor categoryEditor = fprefs.edit();

		String tempIndexJson = fprefs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> orderMap = new HashMap<String, String>();

		if (tempIndexJson != null && !"".equals(tempIndexJson)) {
			orderMap = UserDateCacheUtil.getMapForJson(tempIndexJson);
		}

		Iterator<Map.Entry<String, String>> it = orderMap.entrySet().iterator();
		DcPayParam payparam = new DcPayParam();
		while (it.hasNext()) {

			Map.Entry<String, String> e = it.next();
			payparam.JsontoObj(e.getValue());
			// Age limit is 24*60*60*1000 = 86,400,000 ms measured from the record's create time.
			// For example, an order created 25 hours ago is removed and one created 23 hours ago
			// is kept.
			if (System.currentTimeMillis() - payparam.getCreateTime() > 24 * 60 * 60 * 1000) {
				it.remove();
			}
		}

		categoryEditor.putString(JYSL_WAPALLRODERID, new JSONObject(orderMap).toString());
		categoryEditor.commit();
	}

	/**
	 * 删除所有的本地订单记录信息
	 *
	 * @param context
	 */
	public static void removeAllOrderId(Context context) {
		SharedPreferences fprefs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor categoryEditor = fprefs.edit();
		// Stores an empty string rather than "{}". The readers treat it as an empty map, and
		// checkState's JSON parse fails on it, leaving no ids to send.
		categoryEditor.putString(JYSL_WAPALLRODERID, "");
		categoryEditor.commit();
	}

	/***
	 * 注册订单状态查询结果的监听
	 */
	public static void checkOderIdStatus() {

		// Registers the listener only once. Later calls leave an existing listener in place, even
		// if another caller set it.
		if (DcCheckOrderIdCallback.getCheckOrderListener() == null) {
			DcCheckOrderIdCallback.setCheckOrderListener(new DcCheckOrderIdCallback.onCheckOrderListener() {
				@Override
				public void onFinished(int state, String orderId, JSONObject jsobj) {
					// Only a reply with state 1 carries per-order results; any other state is
					// ignored here.
					if (state == 1) {
						try {
							JSONArray orderarr = null;
							if (jsobj.has("data"))
								orderarr = jsobj.getJSONArray("data");
							else
								orderarr = new JSONArray();

							for (int index = 0; index < orderarr.length(); index++) {
								JSONObject json = (JSONObject)orderarr.get(index);
								int status = 0;
								String orderid = "";
								if (json.has("status"))
									status = json.optInt("status");
								if (json.has("order"))
									orderid = json.optString("order");
								JSONObject js = new JSONObject();
								// The cached record is read before any removal, so the reported
								// fields come from the stored order. An id with no cache entry
								// yields empty values.
								DcPayParam payParam = checkOrderId.queryOrderId(JyslSDK.getInstance().getActivity(), orderid);
								try {
									js.put("uid", PrileLorConfig.sUid);
									js.put("account", PrileLorConfig.sAccount);
									js.put("cpOrderNo", payParam.getCpBill());
									js.put("orderNo", payParam.getOrderID());
									js.put("amount", payParam.getPrice() + "");
									js.put("extension", payParam.getExtension());
									js.put("cpBill", payParam.getCpBill());
									js.put("productId", payParam.getProductId());
									js.put("productName", payParam.getProductName());
									js.put("productDesc", payParam.getProductDesc());
									js.put("price", (int)payParam.getPrice());
									js.put("payType", payParam.getPayType());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								// Status 1 means paid: the success flag is set and the order is
								// removed from the cache before the success result is sent. Any
								// other status counts as a failed check.
								switch (status) {
									case 1:
										PrileLorConfig.isPaySuccess = 1;
										DcHttpUtil.sendEvent("pay_close_by_auto_success", "event", "", "");
										checkOrderId.removeOrderId(JyslSDK.getInstance().getActivity(), orderid);
										DcStatisticsPlugin.getInstance().payEvent(js,true);
										JyslSDK.getInstance().getResultCallback().onResult(JyslSDK.PAY_SUCCESS, js);
										break;
									// addOrderId with a null param only bumps the retry count of a
									// cached order, so each unpaid order can go through at most
									// three failed checks before it is dropped.
									default:
										PrileLorConfig.isPaySuccess = 0;
										DcStatisticsPlugin.getInstance().payEvent(js,false);
										checkOrderId.addOrderId(JyslSDK.getInstance().getActivity(), orderid, null);
										break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/***
	 * 查询Wap端订单支付状态
	 *
	 * @param context
	 *            调用接口Activity上下文
	 * @param target
	 *            支付插件标识
	 * @param Orderlist
	 *                          订单列表，以逗号分隔
	 */
	public static void checkOrderIdStatus(final Activity content, final String target, String Orderlist) {
		// Signs the parameters before "sign" itself is added, so the signature does not cover the
		// sign field.
		SortedMap<String, String> Param = DcHttp.mapParam();
		Param.put("order_id", Orderlist);
		String sign = DcHttp.createSign("UTF-8", Param);
		Param.put("sign", sign);
		String CheckOrderUrl = DcHttp.SDK_ORDERCHECK;

		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, CheckOrderUrl, Param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject jsObj) {
				DcCheckOrderIdCallback.onCheckOrderListener CheckOrderListener = DcCheckOrderIdCallback.getCheckOrderListener();
				try {
					// A reply without "state" is reported as -2, and a JSON error as -3. Only
					// state 1 passes the reply to the listener; the other states pass null.
					int responCode = jsObj.has("state") ? jsObj.getInt("state") : -2;
					if (responCode == 1) {
						if (CheckOrderListener != null) {
							CheckOrderListener.onFinished(responCode, target, jsObj);
						}
					} else {
						if (CheckOrderListener != null) {
							CheckOrderListener.onFinished(responCode, target, null);
						}
					}
				} catch (JSONException e) {
					if (CheckOrderListener != null) {
						CheckOrderListener.onFinished(-3, target, null);
					}
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * SDKResume 接口中调用
	 */
	public static void checkState() {
		// Example: if the last run was at t=1000 ms, a call at t=2500 is skipped (1500 < 2000),
		// while a call at t=3000 runs.
		if (System.currentTimeMillis() - mLastCheckOrderTime < mTimeOut) {
			DcLogUtil.d((mTimeOut / 1000) + "秒钟之内调用过该onResume接口，无法继续调用");
		} else {
			mLastCheckOrderTime = System.currentTimeMillis();
			SharedPreferences fprefs = JyslSDK.getInstance().getActivity()
					.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
			/**
			 * 获取本地缓存的所有订单
			 */
			String orderkey = "";
			try {
				// Missing or empty storage makes the parse throw, which is swallowed so that
				// orderkey stays empty.
				String tempIndexJson = fprefs.getString(JYSL_WAPALLRODERID, "");
				JSONObject jsObj = new JSONObject(tempIndexJson);
				Iterator keys = jsObj.keys();
				while (keys.hasNext()) {
					// Builds a comma-separated list of the ids, e.g. "A", then "A,B".
					if (orderkey.equals(""))
						orderkey = keys.next().toString();
					else
						orderkey = orderkey + "," + keys.next().toString();
				}
			} catch (JSONException e) {
			}

			// No request is made when the cache holds no ids; the target is passed as an empty
			// string.
			if (!orderkey.equals("")) {
				checkOrderIdStatus(JyslSDK.getInstance().getActivity(), "", orderkey);
			}
		}

	}

}
