/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface):
 * plain stand-in, not the real SDK. Called when a custom view on the auth page is clicked.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
	void onClick(Context context, View view);
}
