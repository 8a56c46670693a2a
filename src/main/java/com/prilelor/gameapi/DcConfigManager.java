package com.prilelor.gameapi;

/**
 * State from the platform's login answer.
 */
public class DcConfigManager {
	/** The account's real-name check has passed; set from each login answer. */
	public static boolean idno_check = false;
}
