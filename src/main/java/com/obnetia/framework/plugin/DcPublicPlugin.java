/*
 * Process-wide forwarder: callers use the single instance, and each call goes to the plug-in given
 * to setPlugin. Before setPlugin, or after null is set, every call is dropped, including the base
 * class's default handling of login and order data.
 */
package com.obnetia.framework.plugin;

import org.json.JSONObject;

/**
 * Forwards to the public plug-in that JyslSDK.init sets.
 */
public class DcPublicPlugin extends IPublicPlugin {
	private static final DcPublicPlugin instance = new DcPublicPlugin();
	private IPublicPlugin mPlugin;

	public static DcPublicPlugin getInstance() {
		return instance;
	}

	public void setPlugin(IPublicPlugin plugin) {
		mPlugin = plugin;
	}

	@Override
	public void showAccountLimitsTips(boolean show) {
		if (mPlugin != null) mPlugin.showAccountLimitsTips(show);
	}

	@Override
	public void loginSuccessData(JSONObject data) {
		if (mPlugin != null) mPlugin.loginSuccessData(data);
	}

	@Override
	public void authPaySuccessData(JSONObject data) {
		if (mPlugin != null) mPlugin.authPaySuccessData(data);
	}
}
