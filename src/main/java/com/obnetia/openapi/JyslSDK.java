/*
 * A lazily created singleton keeps the game's activity and ResultCallback, and every later call
 * uses them, so init must come first. init wires the plugins, copies settings into PrileLorConfig
 * and starts DcHttpUtil. After that, login, pay and logout drive other classes, which report back
 * through onLoginResult or the stored callback. Session values live as statics on PrileLorConfig;
 * login sets them and logout clears them.
 */
package com.obnetia.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.help.MiitHelper;
import com.obnetia.framework.plugin.DcPublicPlugin;
import com.obnetia.framework.plugin.DcStatisticsPlugin;
import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.SharePreferencesHelper;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.framework.util.checkOrderId;
import com.obnetia.framework.utils.x;
import com.obnetia.gism.DcAppLog_GISM;
import com.obnetia.simplepart.simpleLoginAct;
import com.obnetia.simplepart.simplePActivity;
import com.prilelor.gameapi.activity.DcDialogManager;
import com.prilelor.gameapi.model.DcUserModel;
import com.prilelor.gameapi.plugin.DCUtilsPlugin;
import com.prilelor.gameapi.shanyan.DcAppPlug_ShanYan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.SortedMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class a game calls: it starts the SDK's parts, joins them, and reports each result to the
 * game's ResultCallback.
 */
public class JyslSDK {
	public static final int INIT_SUCCESS = 1;
	public static final int INIT_FAIL = 2;
	public static final int LOGIN_SUCCESS = 3;
	public static final int LOGIN_FAIL = 4;
	public static final int LOGOUT_SUCCESS = 5;
	public static final int PAY_SUCCESS = 9;
	public static final int PAY_FAIL = 11;

	/** setRoleData types; each is also the play-info type sent to the server. */
	public static final String ROLE_CREATE = "createRole";
	public static final String ROLE_ENTER = "enterGame";
	public static final String ROLE_LEVEL_UP = "levelUp";

	public interface ResultCallback {
		void onResult(int code, JSONObject data);
	}

	private static JyslSDK instance;
	private Activity mActivity;
	private ResultCallback mResultCallback;

	public static synchronized JyslSDK getInstance() {
		if (instance == null) {
			instance = new JyslSDK();
		}
		return instance;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public ResultCallback getResultCallback() {
		return mResultCallback;
	}

	public void init(Activity activity, ResultCallback callback) {
		mActivity = activity;
		mResultCallback = callback;
		// x.init must come before loadConfig, since PlatformConfig opens its asset file through
		// x.app().
		x.init(activity.getApplication());
		loadConfig();
		checkOrderId.removeMoreThanoneDayOrder();
		DcPublicPlugin.getInstance().setPlugin(new DCUtilsPlugin());
		DcStatisticsPlugin.getInstance().setPlugin(new DcAppLog_GISM());
		DcStatisticsPlugin.getInstance().initStatistics(activity);
		DcAppPlug_ShanYan.initAppPlug(activity);
		// Device ids come back through this callback, and only the OAID entry is passed on; it is
		// null when the map has no such key.
		new MiitHelper(new MiitHelper.AppIdsUpdater() {
			@Override
			public void OnIdsAvalid(SortedMap<String, String> ids) {
				DcDeviceUtil.setOneDeviceId(ids.get("OAID"));
			}
		}).getDeviceIds(activity);
		// The game gets its INIT_SUCCESS or INIT_FAIL report only from this callback.
		DcHttpUtil.init(new DcHttpUtil.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject jsObj) {
				// jsonParam sends "install" 1 until the first start has been reported.
				SharePreferencesHelper.getInstance().setCommonPreferences(mActivity, Context.MODE_PRIVATE,
						"PrileLorData", "PrileLorInstall", "0");
				mResultCallback.onResult(INIT_SUCCESS, jsObj);
			}

			@Override
			public void onFaile(String msg) {
				// The game gets a fixed msg text here rather than the msg argument.
				mResultCallback.onResult(INIT_FAIL, StringUtil.toJSON("{msg:'初始化失败'}"));
			}
		});
	}

	/**
	 * Each static String or int field of PrileLorConfig takes the setting of its own name, where
	 * the settings have one.
	 */
	private void loadConfig() {
		// getFields lists only public fields, inherited ones included, so non-public
		// PrileLorConfig fields are never set.
		for (Field field : PrileLorConfig.class.getFields()) {
			String value = PlatformConfig.getInstance().getData(field.getName(), null);
			// Instance fields are skipped because set with a null target works only on static
			// fields.
			if (value == null || !Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				if (field.getType() == int.class) {
					// Whitespace is trimmed first, so " 5 " sets 5; text such as "5a" throws
					// NumberFormatException, is logged below, and the field keeps its value.
					field.setInt(null, Integer.parseInt(value.trim()));
				} else if (field.getType() == String.class) {
					// Fields of other types, such as boolean or long, stay unchanged even when a
					// setting of their name exists.
					field.set(null, value);
				}
			} catch (Exception e) {
				// Final fields also end here, since reflection cannot set them, and they keep
				// their compiled value.
				DcLogUtil.e("setting " + field.getName() + " not used: " + e);
			}
		}
	}

	/**
	 * The one-key login page where it is set up, else the account login dialog.
	 */
	public void login() {
		if (DcAppPlug_ShanYan.isOpenShanYan()) {
			DcAppPlug_ShanYan.openLoginAuth(new DcAppPlug_ShanYan.ShanYanCallback() {
				@Override
				public void onPhoneInfoStatus(int code, String result) {
				}

				@Override
				public void getPhone(int code, SortedMap<String, String> sysresult) {
					// Only code 1000 with a non-null map goes on to the server login with the
					// map's token; any other outcome reports nothing from here.
					if (code == 1000 && sysresult != null) {
						// The one-key app id may have been overridden from the settings file by
						// loadConfig, and it is sent with login type "sy".
						DcUserModel.SdkThreelogin(mActivity, sysresult.get("token"), PrileLorConfig.JYSL_PLUG_APPID_SHANYAN, "sy");
					}
				}
			});
		} else {
			DcDialogManager.show(mActivity, DcDialogManager.TYPE_LOGIN);
		}
	}

	/**
	 * Every successful login, whatever its way, ends here once DcHttpUtil.authLogin has stored the
	 * session.
	 */
	public void onLoginResult(JSONObject data) {
		// The report is built from PrileLorConfig's session fields, not from data, so no keys
		// other than uid, token and username reach the game.
		JSONObject js = new JSONObject();
		try {
			js.put("uid", PrileLorConfig.sUid);
			js.put("token", PrileLorConfig.sToken);
			js.put("username", PrileLorConfig.sUserName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mResultCallback.onResult(LOGIN_SUCCESS, js);
	}

	public void setRoleData(DcRoleParam role, String type) {
		// Play info is sent for every type, including types that match none of the three
		// constants; those skip the statistics events.
		DcHttpUtil.sendPlayInfo(role, type);
		if (ROLE_CREATE.equals(type)) {
			DcStatisticsPlugin.getInstance().createRoleEvent();
		} else if (ROLE_ENTER.equals(type)) {
			// Stored on PrileLorConfig, and each enterGame call replaces the previous role.
			PrileLorConfig.onEnterRoleInfo = role;
			DcStatisticsPlugin.getInstance().enterGameEvent();
		} else if (ROLE_LEVEL_UP.equals(type)) {
			PrileLorConfig.onLevelUpRoleInfo = role;
			DcStatisticsPlugin.getInstance().roleUpEvent();
		}
	}

	/**
	 * Asks the server for an order, keeps it for the status checks and opens its pay page; a
	 * refused order is reported by payOrderId as PAY_FAIL.
	 */
	public void pay(final DcPayParam payParam) {
		// The uid sent is the session's current one, which is empty after logout.
		DcHttpUtil.payOrderId(mActivity, PrileLorConfig.sUid, payParam, new DcHttpUtil.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				// The order id is set on payParam before addOrderId reads it back, and the same
				// object is then handed to simpleLoginAct for the pay page.
				payParam.setOrderID(data.optString("order_id"));
				checkOrderId.addOrderId(mActivity, payParam.getOrderID(), payParam);
				simpleLoginAct.setPayParam(payParam);
				Intent intent = new Intent(mActivity, simplePActivity.class);
				intent.putExtra("url", data.optString("pay_url"));
				mActivity.startActivity(intent);
			}

			@Override
			public void onFaile(String msg) {
			}
		});
	}

	public void onResume(Activity activity) {
		checkOrderId.checkOderIdStatus();
		checkOrderId.checkState();
		DcStatisticsPlugin.getInstance().eventOnResume(activity);
	}

	public void onPause(Activity activity) {
		DcStatisticsPlugin.getInstance().eventOnPause(activity);
	}

	public void exit() {
		DcStatisticsPlugin.getInstance().exitGameEvent();
	}

	public void logout() {
		// All five session fields are cleared before LOGOUT_SUCCESS is reported, so a callback
		// that reads them sees the logged-out state.
		PrileLorConfig.sUid = "";
		PrileLorConfig.sAccount = "";
		PrileLorConfig.sNewUid = "";
		PrileLorConfig.sToken = "";
		PrileLorConfig.sUserName = "";
		mResultCallback.onResult(LOGOUT_SUCCESS, new JSONObject());
	}
}
