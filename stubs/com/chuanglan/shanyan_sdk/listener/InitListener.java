/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.listener.InitListener): plain
 * stand-in, not the real SDK. The init answer (1022 when the SDK is ready).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
	void getInitStatus(int code, String result);
}
