package com.prilelor.gameapi.third;

import android.app.Activity;

import com.obnetia.framework.PrileLorConfig;
import com.prilelor.gameapi.baseqq.QQManager;
import com.prilelor.gameapi.basewx.WXManager;
import com.prilelor.gameapi.shanyan.DialogQqLoginCallback;
import com.prilelor.gameapi.shanyan.DialogWxLoginCallback;

/**
 * The WeChat ("weixin") and QQ ("qq") items of the one-key login page: app id registration when
 * the page is built, login when an item is pressed. The login result handlers are alike for the
 * four pages; the portrait dialog page's serve them all.
 */
public class ThirdLoginManager {

	private static ThirdLoginManager instance;
	private Activity _act;

	private ThirdLoginManager(Activity act) {
		_act = act;
	}

	/**
	 * One manager; each call hands it the activity it works on.
	 */
	public static synchronized ThirdLoginManager getInstance(Activity act) {
		// A single instance is shared.
		if (instance == null) {
			instance = new ThirdLoginManager(act);
		}
		// The activity is replaced on every call, so toRegister and toLogin act on the most
		// recently passed activity.
		instance._act = act;
		return instance;
	}

	/**
	 * type must not be null. Strings other than "weixin" and "qq" do nothing.
	 */
	public void toRegister(String type) {
		if (type.equals("weixin")) {
			// The id is set first, so registerApp on the same manager sees it.
			WXManager.getInstance(_act).setWxAppId(PrileLorConfig.JYSL_WX_APPID);
			WXManager.getInstance(_act).registerApp();
		} else if (type.equals("qq")) {
			QQManager.getInstance(_act).setQQ_AppId(PrileLorConfig.JYSL_QQ_APPID);
			QQManager.getInstance(_act).registerApp();
		}
	}

	/**
	 * Uses the same type strings as toRegister. Any other value is ignored.
	 */
	public void toLogin(String type) {
		if (type.equals("weixin")) {
			WXManager.getInstance(_act).sendAuth_Login(_act, new DialogWxLoginCallback(_act));
		} else if (type.equals("qq")) {
			QQManager.getInstance(_act).login(_act, new DialogQqLoginCallback(_act));
		}
	}
}
