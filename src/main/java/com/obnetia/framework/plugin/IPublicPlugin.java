package com.obnetia.framework.plugin;

import com.prilelor.gameapi.DcConfigManager;

import org.json.JSONObject;

/**
 * The public plug-in: what the SDK does with a login answer and with a refused partner order.
 */
public abstract class IPublicPlugin {

	public abstract void showAccountLimitsTips(boolean show);

	/**
	 * The login answer's real-name state (idno_check 1) is what realName reports.
	 */
	public void loginSuccessData(JSONObject data) {
		// A missing idno_check reads as 0, so realName is then false.
		DcConfigManager.idno_check = data.optInt("idno_check") == 1;
	}

	/**
	 * A partner order refused with code 991 (the account's limit) shows the account-limits tip.
	 */
	public void authPaySuccessData(JSONObject data) {
		// A missing code reads as 0, so the tip is not shown.
		if (data.optInt("code") == 991) {
			showAccountLimitsTips(true);
		}
	}
}
