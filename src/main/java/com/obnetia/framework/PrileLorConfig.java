package com.obnetia.framework;

import com.obnetia.framework.bean.DcRoleParam;

/**
 * The SDK's settings and session state. JyslSDK.init fills every String and int field from the
 * settings file, whose keys are the field names.
 */
public class PrileLorConfig {
	public static String JYSL_GAMEID = "";
	public static String JYSL_PARTNERID = "";
	public static String JYSL_SEXISTUSER = "";
	public static String JYSL_PLUG_APPID_SHANYAN = "";
	public static String JYSL_PLUG_APPKEY_SHANYAN = "";
	public static String JYSL_PLUG_APPID_GISM = "";
	public static String JYSL_PLUG_APPNAME_GISM = "";
	public static String JYSL_PLUG_APPCHANNEL_GISM = "";
	public static String JYSL_UP_GSIM = "";
	/**
	 * These are plain statics shared by the whole process, with no locking.
	 */
	public static int JYSL_UP_MONEY_GSIM = 0;
	public static String JYSL_WX_APPID = "";
	public static String JYSL_QQ_APPID = "";
	public static int JYSL_WX_OPEN = 0;
	public static int JYSL_QQ_OPEN = 0;
	public static String Ad_Id = "";
	public static int is_Logo = 0;
	public static int isPaySuccess = 0;

	public static String sUid = "";
	public static String sAccount = "";
	public static String sNewUid = "";
	public static String sToken = "";
	public static String sUserName = "";

	/**
	 * Both stay null until something assigns them, so readers must check for null.
	 */
	public static DcRoleParam onEnterRoleInfo;
	public static DcRoleParam onLevelUpRoleInfo;
}
