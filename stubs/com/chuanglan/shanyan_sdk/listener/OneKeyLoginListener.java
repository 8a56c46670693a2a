/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener): plain
 * stand-in, not the real SDK. The answer of the one-key login button (1000 with {"token": ...}, 1011 cancelled).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
	void getOneKeyLoginStatus(int code, String result);
}
