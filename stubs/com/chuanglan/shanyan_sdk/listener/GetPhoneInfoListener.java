/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener): plain
 * stand-in, not the real SDK. The pre-fetch answer (1022 with the operator, else a failure code).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
	void getPhoneInfoStatus(int code, String result);
}
