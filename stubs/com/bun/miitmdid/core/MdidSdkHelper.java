/*
 * Stand-in for the MSA device identifier SDK's helper (com.bun.miitmdid.core.MdidSdkHelper): plain
 * stand-in, not the real SDK; it answers as MdidSdk does.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

	public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
		Log.d("MdidSdkHelper", "InitSdk, log " + isLogOn);
		return new MdidSdk().InitSdk(context, listener);
	}
}
