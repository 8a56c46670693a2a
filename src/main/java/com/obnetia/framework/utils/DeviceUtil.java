/*
 * Reads device and network facts for reporting: a device id, a MAC address, model, carrier label,
 * screen size, phone number and connection type. Each method queries an Android system service or
 * system file on its own, with no shared state between calls. The device id prefers the IMEI and
 * falls back to the MAC lookup, which reads a wlan0 address via a shell command and then an eth0
 * address file.
 */
package com.obnetia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obnetia.framework.util.DcLogUtil;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
	private static String TAG = DeviceUtil.class.getSimpleName();

	public static String getDeviceID(Context mContext) {
		String result = "";
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = mTelephonyMgr.getDeviceId();
			DcLogUtil.d(TAG,"imei = " + imei);
			// A null, empty or all-zero IMEI falls back to the MAC address.
			if (imei == null || imei.equals("") || imei.equals("000000000000000")) {
				result = getMac();
			}else{
				result = imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The suffix is appended on every path. If an exception occurs before a value is set, the
		// result is just "_0".
		return result + "_0";
	}

	/**
	 * 获取手机mac
	 *
	 * @return
	 */
	public static String getMac() {
		String macSerial = "";
        String str = "";
        try {
                // Only the first line of the command output is kept, trimmed.
                Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);

                for (; null != str; ) {
                        str = input.readLine();
                        if (str != null) {
                                macSerial = str.trim();// 去空格
                                break;
                        }
                }
                input.close();
                pp.destroy();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        if (macSerial == null || "".equals(macSerial)) {
        	try {
				// Keeps the first 17 characters, the length of a colon-separated MAC. A shorter
				// file makes substring throw, which is caught, and an empty string is returned.
				macSerial = loadFileAsString("/sys/class/net/eth0/address")
						.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        return macSerial;
	}
	
	
	
	public static String loadFileAsString(String fileName) throws Exception
    {
       FileReader reader = new FileReader(fileName);
	   String text = loadReaderAsString(reader);
       reader.close();
       return text;
    }
	
	public static String loadReaderAsString(Reader reader) throws Exception
    {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at end of stream, which ends the loop; each chunk holds at most 4096
        // chars.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
           builder.append(buffer, 0, readLength);
           readLength = reader.read(buffer);
        }
        return builder.toString();
    }
	
	/**
	 * Delegates with the application context, so the Activity overload gives the same result as
	 * the Context overload.
	 */
	public static String getDeviceID(Activity mContext) {
		return getDeviceID(mContext.getApplicationContext()) ;
	}


	public static String getMODEL() {
		String MODEL = Build.MODEL;
		DcLogUtil.d("StatisticsUtil", "MODEL:=" + MODEL);
		return MODEL;
	}

	/**
	 * 根据IMSI的前五位判断运营商
	 */
	public static String getProvidersName(Context mContext) {
		String ProvidersName = "";

		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();

		// Maps the first five IMSI characters to one of four carrier labels. A null or unmatched
		// IMSI returns "".
		if (IMSI != null) {
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
				ProvidersName = "chinaMobile";
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				ProvidersName = "chinaUnicom";
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
				ProvidersName = "chinaTelecom";
			} else if (IMSI.startsWith("46020")) {
				ProvidersName = "chinaTietong";
			}
		}
		return ProvidersName;
	}

	/**
	 * 生成唯一序列号作为用户唯一标记
	 */
	public static String getUUID(Context mContext) {
		// Built from two random longs and unrelated to the context or the device, so each call
		// returns a different id.
		UUID Uuid = new UUID(new Random().nextLong(), new Random().nextLong());
		String uid = Uuid.toString().toUpperCase();
		DcLogUtil.d("guid:=" + uid);
		return uid;
	}

	public static String getDisplayMetrics(Context mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Formatted as width*height in pixels, e.g. "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getPhoneNumber(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		String phoneNumber = telephonyManager.getLine1Number();
		// A missing number is reported as "-1", never null or empty.
		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = "-1";
		}
		DcLogUtil.d("phoneNumber:=" + phoneNumber);
		return phoneNumber;
	}

	public static String getNetWork(Context mContext) {

		String mNetWorkType = "";
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		// Returns "WIFI", a mobile generation label, the literal string "null" when there is no
		// connection, or "" for other connected types.
		if (networkInfo != null && networkInfo.isConnected()) {

			String type = networkInfo.getTypeName();

			if (type.equalsIgnoreCase("WIFI")) {
				mNetWorkType = "WIFI";
			} else if (type.equalsIgnoreCase("MOBILE")) {
				mNetWorkType = isFastMobileNetwork(mContext);
			}
		} else {
			mNetWorkType = "null";
		}
		return mNetWorkType;
	}


	/**
	 * Codes: 0 means no active network, 1 connected Wi-Fi, 2 connected mobile, and 3 an active
	 * network that is neither.
	 */
	public static int getNetWorkState(){
		ConnectivityManager connectivityManager = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		int netWorkState;
		if (connectivityManager.getActiveNetworkInfo() == null){//没网络
			netWorkState = 0;
		} else {
			NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi != null && wifi.isConnected()){//WIFI
				netWorkState = 1;
			} else {
				NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobile != null&&mobile.isConnected()){//移动
					netWorkState = 2;
				} else {
					netWorkState = 3;
				}
			}
		}
		return netWorkState;

	}


	private static String isFastMobileNetwork(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		// Maps each listed network type to "2G", "3G" or "4G"; UNKNOWN and any type not listed
		// fall through to "other".
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return "other";
		}
		return "other";
	}
}
