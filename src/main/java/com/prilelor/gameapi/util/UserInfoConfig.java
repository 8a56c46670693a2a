package com.prilelor.gameapi.util;

import com.obnetia.framework.util.PlatformConfig;

/**
 * The agreement pages linked from the one-key login page, from the settings (keys of the same
 * names): the official pair for the logo themes, the other pair for the no-logo themes.
 */
public class UserInfoConfig {
	/**
	 * Read once when the class loads, so later settings changes are not seen. A missing key gives
	 * an empty string.
	 */
	public static String officialUserInfoUrl = PlatformConfig.getInstance().getData("officialUserInfoUrl", "");
	public static String officialPermissionUrl = PlatformConfig.getInstance().getData("officialPermissionUrl", "");
	public static String userInfoUrl = PlatformConfig.getInstance().getData("userInfoUrl", "");
	public static String permissionUrl = PlatformConfig.getInstance().getData("permissionUrl", "");
}
