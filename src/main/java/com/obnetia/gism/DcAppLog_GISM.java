/*
 * Forwards game start, role, registration, exit and payment events from the statistics plugin
 * callbacks to the Gism SDK. Nearly every callback first checks isOpenGISM, which needs the Gism
 * app ID, app name and channel in PrileLorConfig to be non-empty. With any of them empty, those
 * callbacks do nothing, except that payEvent still logs and sends its own up_gsim_pay event. The
 * SDK is set up only in initStatistics. The role callbacks read role data kept in PrileLorConfig.
 * payEvent either reports every qualifying payment or only one, keeping a flag in shared
 * preferences.
 */
package com.obnetia.gism;

import android.content.Context;
import android.text.TextUtils;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.plugin.IStatisticsPlugin;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.SharePreferencesHelper;
import com.obnetia.framework.utils.x;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class DcAppLog_GISM extends IStatisticsPlugin {

	/**
	 * 1.初始化统计
	 */
	@Override
	public void initStatistics(Context acc) {
		if(isOpenGISM()){
			DcLogUtil.d("gism initAppLog");
			GismSDK.debug();
			// Uses the application context from x.app() rather than acc, together with the same
			// three config values that isOpenGISM checks.
			GismSDK.init(GismConfig.newBuilder(x.app()).appID(PrileLorConfig.JYSL_PLUG_APPID_GISM).appName(PrileLorConfig.JYSL_PLUG_APPNAME_GISM).appChannel(PrileLorConfig.JYSL_PLUG_APPCHANNEL_GISM).build());
		}
	}

	/**
	 * 2.启动应用（游戏开启）主要代表性事件
	 */
	@Override
	public void eventOnResume(Context acc) {
		if(isOpenGISM()){
			DcLogUtil.d("gism launchAppLog");
			GismSDK.onLaunchApp();
		}
	}
	
	@Override
	public void eventOnPause(Context acc) {

	}

	/**
	 * 4.创建角色行为事件
	 */
	@Override
	public void createRoleEvent() {
		if(isOpenGISM()){
			DcLogUtil.d("gism createRoleLog");
			GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
		}
	}

	/**
	 * 6.角色进入服务器事件
	 */
	@Override
	public void enterGameEvent() {
		// Skipped while no entered-role info is stored, since every field below is read from it.
		if(isOpenGISM() && PrileLorConfig.onEnterRoleInfo != null){
			DcLogUtil.d("gism enterGameLog");
			GismSDK.onEvent(GismEventBuilder.onCustomEvent().action("enterGame")
					.putKeyValue("serverId", PrileLorConfig.onEnterRoleInfo.getServerId())
					.putKeyValue("serverName", PrileLorConfig.onEnterRoleInfo.getServerName())
					.putKeyValue("roleId", PrileLorConfig.onEnterRoleInfo.getRoleId())
					.putKeyValue("roleName", PrileLorConfig.onEnterRoleInfo.getRoleName())
					.putKeyValue("roleLevel",String.valueOf(PrileLorConfig.onEnterRoleInfo.getRoleLevel())).build());
		}
	}

	/**
	 * 7.角色升级事件
	 */

	@Override
	public void roleUpEvent() {

		// Skipped until level-up role info has been stored; only the level is reported.
		if(isOpenGISM() && PrileLorConfig.onLevelUpRoleInfo!= null){
			DcLogUtil.d("gism roleUpLevelLog");
			GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(PrileLorConfig.onLevelUpRoleInfo.getRoleLevel()).build());
		}
	}

	@Override
	public void exitGameEvent() {
		if(isOpenGISM()){
			DcLogUtil.d("gism exitAppLog");
			GismSDK.onExitApp();
		}
	}

	/**
	 * 注册事件
	 * @param method
	 * @param is_success
	 */
	@Override
	public void registerEvent(String method, boolean is_success) {
		if(isOpenGISM()){
			DcLogUtil.d("gism registerLog");
			GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(is_success).registerType(method).build());
		}
	}

	/**
	 * 支付事件
	 * @param js
	 * @param isSuccess
	 */
	@Override
	public void payEvent(JSONObject js,boolean isSuccess) {
		try {
			// Amount stays 0 when the JSON has no price; if price is not an int, getInt throws
			// JSONException and the method ends before any event is sent.
			int currency_amount = 0;
			if(js.has("price")) currency_amount = js.getInt("price");
			// Sent on every call that gets past the price, whether or not Gism is enabled or the
			// payment succeeded.
			DcHttpUtil.sendEvent("up_gsim_pay", "event", PrileLorConfig.Ad_Id, "");
			DcLogUtil.d("gism payLog: [isPaySuccess: " + isSuccess+", price: "+currency_amount+"]");

			// The flag defaults to "1", so the first payment under mode "2" is reported; that
			// branch then stores "0".
			String canUP = SharePreferencesHelper.getInstance().getCommonPreferences(x.app(), Context.MODE_PRIVATE, "PrileLorData", "PrileLorUCUp", "1");

			// Mode "1" reports each payment that meets the threshold, mode "2" reports only while
			// the stored flag is "1", and any other mode reports nothing to Gism.
			if(isOpenGISM() && PrileLorConfig.JYSL_UP_GSIM.equals("1")){
				// A threshold of zero or less disables the check; for example, with a threshold of
				// 30, prices of 30 and 50 are reported but 6 is not.
				if(PrileLorConfig.JYSL_UP_MONEY_GSIM<=0 || currency_amount >= PrileLorConfig.JYSL_UP_MONEY_GSIM){
					DcLogUtil.d("gism uploadPurchaseEvent");
					DcHttpUtil.sendEvent("third_statistics_pay_event", "event", "", "");
					GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(isSuccess).payAmount(currency_amount).build());
				}
			}else if(isOpenGISM() && PrileLorConfig.JYSL_UP_GSIM.equals("2") && canUP.equals("1")){
				DcLogUtil.d("gism uploadPurchaseEvent_2");
				// The flag is cleared before the events are sent, so later payments are skipped
				// even if this upload does not go through.
				SharePreferencesHelper.getInstance().setCommonPreferences(x.app(), Context.MODE_PRIVATE, "PrileLorData",  "PrileLorUCUp", "0");
				DcHttpUtil.sendEvent("third_statistics_pay_event", "event", "", "");
				GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(isSuccess).payAmount(currency_amount).build());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when all three Gism config strings are non-empty; TextUtils.isEmpty treats null as
	 * empty. Static, so it needs no plugin instance.
	 */
	public static boolean isOpenGISM(){
		return (!TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPID_GISM) && !TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPNAME_GISM) && !TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPCHANNEL_GISM));
	}

}
