/*
 * Static getters: device values come through DeviceUtil, and version values come from the
 * PackageInfo of x.app()'s own package name. The OAID is the only stored value, held in a static
 * field that is set from outside.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obnetia.framework.utils.DeviceUtil;
import com.obnetia.framework.utils.x;

/**
 * Device and app values sent with every request.
 */
public class DcDeviceUtil {
	/**
	 * Starts as "" and changes only through setOneDeviceId.
	 */
	private static String sOneDeviceId = "";

	public static String getImei() {
		return DeviceUtil.getDeviceID(x.app());
	}

	public static String getDeviceName() {
		return DeviceUtil.getMODEL();
	}

	/**
	 * The OAID that MiitHelper delivered; "" until then.
	 */
	public static String getOneDeviceId() {
		return sOneDeviceId;
	}

	public static void setOneDeviceId(String oneDeviceId) {
		sOneDeviceId = oneDeviceId;
	}

	public static String getMac(Context context) {
		return DeviceUtil.getMac();
	}

	@SuppressWarnings("deprecation")
	public static int getVersionCode() {
		return packageInfo().versionCode;
	}

	public static String getVersionName() {
		return packageInfo().versionName;
	}

	/**
	 * A NameNotFoundException is rethrown as an unchecked RuntimeException, so both version
	 * getters throw instead of returning a default.
	 */
	private static PackageInfo packageInfo() {
		try {
			return x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
