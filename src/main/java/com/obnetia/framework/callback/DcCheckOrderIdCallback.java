package com.obnetia.framework.callback;

import org.json.JSONObject;

/**
 * Holds the listener that receives the answers of the order status request.
 */
public class DcCheckOrderIdCallback {
	/**
	 * There is one listener for the whole process. A new set replaces the old one, and get returns
	 * null before any set.
	 */
	private static onCheckOrderListener mCheckOrderListener;

	public static onCheckOrderListener getCheckOrderListener() {
		return mCheckOrderListener;
	}

	public static void setCheckOrderListener(onCheckOrderListener listener) {
		mCheckOrderListener = listener;
	}

	public interface onCheckOrderListener {
		void onFinished(int state, String orderId, JSONObject jsobj);
	}
}
