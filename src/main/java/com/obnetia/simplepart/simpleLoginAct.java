package com.obnetia.simplepart;

import com.obnetia.framework.bean.DcPayParam;

/**
 * Holds the order being paid on the web pay page; JyslSDK.pay sets it.
 */
public class simpleLoginAct {
	/**
	 * One order at a time; a new pay replaces the one before.
	 */
	private static DcPayParam payParam;

	public static DcPayParam getPayParam() {
		return payParam;
	}

	public static void setPayParam(DcPayParam param) {
		payParam = param;
	}
}
