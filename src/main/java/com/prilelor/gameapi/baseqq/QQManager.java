/*
 * Wraps the QQ login: setQQ_AppId stores the id, registerApp creates the Tencent instance from it,
 * and login starts authorization and hands the raw JSON response to the caller. If those steps are
 * skipped, login only shows a toast and returns.
 */
package com.prilelor.gameapi.baseqq;

import android.app.Activity;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class QQManager {

	private static QQManager instance;

	private static final String QQ_SCOPE = "all";
	private String QQ_APPID = "";
	private Tencent mTencent;

	private Activity _act;

	public QQManager(Activity context) {
		_act = context;
	}

	/**
	 * 单例模式
	 */
	public static QQManager getInstance(Activity act) {
		// The first Activity passed wins; later calls return the same instance and ignore their
		// argument. registerApp takes its application context from that first Activity.
		synchronized (QQManager.class) {
			if (instance == null) {
				instance = new QQManager(act);
			}
		}
		return instance;
	}

	/**
	 * 设置QQ App ID
	 */
	public void setQQ_AppId(String appid) {
		QQ_APPID = appid;
	}

	/**
	 * 获取QQ App ID
	 */
	public String getQQ_AppId() {
		return QQ_APPID;
	}

	/**
	 * 注册appid
	 */
	public void registerApp() {
		DcLogUtil.d("QQ_APPID=" + QQ_APPID);
		// An empty app id leaves mTencent null, so a later login only shows the failure toast.
		if (QQ_APPID.equals("")) {
			return;
		}
		if (mTencent == null) {
			// Created only once, so changing the app id afterwards does not recreate it.
			mTencent = Tencent.createInstance(QQ_APPID, _act.getApplicationContext());
		}
	}

	/**
	 * 发起QQ授权登陆，结果 {access_token, expires_in, openid} 交给 callBack.onFinished(0, ..)
	 */
	public void login(Activity act, final QQLoginCallBack callBack) {
		if (mTencent == null) {
			ToastUtil.showToast(act, "授权连接QQ失败");
			return;
		}
		mTencent.login(act, QQ_SCOPE, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				DcLogUtil.d("QQ login response=" + response);
				callBack.onFinished(0, (JSONObject) response);
			}
		});
	}

	/**
	 * QQ登陆回调接口
	 */
	public interface QQLoginCallBack {
		void onFinished(int Code, JSONObject jsObj);
	}
}
