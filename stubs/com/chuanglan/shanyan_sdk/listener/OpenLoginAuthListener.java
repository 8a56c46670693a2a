/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener): plain
 * stand-in, not the real SDK. The answer to opening the auth page (1000 opened, 1031 already open).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
	void getOpenLoginAuthStatus(int code, String result);
}
