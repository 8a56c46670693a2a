/*
 * Sets up the WeChat open SDK and starts WeChat login and subscribe-message requests through one
 * shared instance. setWxAppId must come before registerApp, which setWxShow("1") calls and which
 * creates the shared WXAPI once. Both request methods check that WXAPI exists, that WeChat is
 * installed and that its supported API level is high enough, and otherwise only show a toast. When
 * they get that far, they store the caller's callback for the getters to return and, if sendReq
 * succeeds, send two tracking events. templateID, scene and the openid are plain stored values.
 */
package com.prilelor.gameapi.basewx;

import android.app.Activity;

import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXManager {
	
	private static WXManager instance ;
	
	private WxLoginCallBack _WxLoginCallBack;
	private WxOfficeAccountCallBack _officeAccountCallBack;
	
	//微信登陆相关
	public static IWXAPI WXAPI = null;
	private static  String WEIXIN_SCOPE = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
	private static String WEIXIN_STATE = "wx_sendauth";
	private String WXAPPID = "";
	
	//公众号相关
	private String scene = "";
	private String templateID = "";
	private boolean isShow = false;
	
	private String WxOpenId = "";
	 
	private Activity _act;

	public WXManager(Activity context) {
		_act = context;
	}
	 
	/**
	 * 单例模式
	 */
	public static WXManager getInstance(Activity act) {
		// Later calls return the first instance and ignore act, so _act stays the activity passed
		// on the first call.
		synchronized (WXManager.class) {
			if (instance == null) {
				instance = new WXManager(act);
			}
		}
		return instance;
	}
	
	/************************微信登陆****************************************/
	/**
	 * 设置WXApp ID
	 */

	public void setWxAppId(String appid) {
		WXAPPID = appid;
	}
	/**
	 * 获取WXApp ID
	 */
	public String getWxAppId() {
		return WXAPPID;
	}

	/**
	 * 设置WXOPENID
	 */
	public void setWxOpenId(String openid) {
		WxOpenId = openid;
	}
	/**
	 * 获取WXOPENID
	 */
	public String getWxOpenId() {
		return WxOpenId;
	}

	public void setWxData(String templateID, String Scene) {
		this.templateID = templateID;
		scene = Scene;
	}
	public String getScene() {
		return scene;
	}

	public String getTemplateID() {
		return templateID;
	}
	/**
	 * 设置是否有公众号，开启时注册appid
	 */
	public void setWxShow(String Values) {
		if(Values.equals("1")){
			isShow = true;
			registerApp();
		}else{
			isShow = false;
		}
	}
	/**
	 * 判断是否有公众号
	 */
	public boolean IsShow() {
		return isShow;
	}
	
	
    /**
     * 注册appid
     */
    public void registerApp()
    {
		DcLogUtil.d("WXAPPID="+ WXAPPID);
    	// Nothing is registered while the app ID is empty, so requests made afterwards show the
    	// connect-failure toast.
    	if(WXAPPID.equals("")){return;}
    	// WXAPI is static, so it is created and registered once; changing the app ID later does
    	// not affect an existing WXAPI.
    	if(null == WXAPI){
    		// Built from the application context rather than the activity itself.
    		WXAPI = WXAPIFactory.createWXAPI(_act.getApplicationContext(), WXAPPID, false);
    		WXAPI.registerApp(WXAPPID);
    	}
    }
    
    public void unregisterApp() {
    	if(null != WXAPI){
    		WXAPI.unregisterApp();
    	}
    }
    
    /**
     * 发起微信授权登陆
     */
    public void sendAuth_Login(final Activity act, WxLoginCallBack callBack){
        if(WXAPI == null){
        	ToastUtil.showToast(act, "授权连接微信失败");
        }else if(!WXAPI.isWXAppInstalled()){
        	ToastUtil.showToast(act, "请安装手机微信");
        }else if (WXAPI.getWXAppSupportAPI() < 570425345){
        	ToastUtil.showToast(act, "手机微信版本过旧,请更新微信以便继续!");
        }else{
        	// The callback is stored only when a request is attempted, and it replaces any earlier
        	// login callback.
        	_WxLoginCallBack = callBack;
	        final SendAuth.Req req = new SendAuth.Req();
	        req.scope = WEIXIN_SCOPE;
	        req.state = WEIXIN_STATE;
	        DcLogUtil.d("req="+req);
	        boolean ret = WXAPI.sendReq(req);
	        DcLogUtil.d("ret="+ret);
			// The two tracking events are sent only when sendReq returns true.
			if (ret) {
				DcHttpUtil.sendEvent("enter_authorize_number", "event", "", "");
				DcHttpUtil.sendEvent("enter_authorize_times", "event", "", "");
			}
        }
    }
    
    //公众号订阅消息
    public void sendAuthOffice_Account(final Activity act,String scene, String templateID, WxOfficeAccountCallBack callBack){
        if(WXAPI == null){
        	ToastUtil.showToast(act, "授权连接微信失败");
        }else if(!WXAPI.isWXAppInstalled()){
        	ToastUtil.showToast(act, "请安装手机微信");
        }else if (WXAPI.getWXAppSupportAPI() < 570425345){
        	ToastUtil.showToast(act, "手机微信版本过旧,请更新微信以便继续!");
        }else{
        	// The stored callback replaces any earlier one, even if sendReq then fails.
        	_officeAccountCallBack = callBack;
        	WXAPI.openWXApp();
        	final SubscribeMessage.Req req = new SubscribeMessage.Req();
        	
        	// A scene that is empty, null or not a number becomes 0; for example, "1000" gives
        	// 1000 and "abc" gives 0.
        	req.scene = parseInt(scene,0);
        	req.templateID = templateID;
	        req.reserved = "samplegame";
        	    
	        DcLogUtil.d("req="+req);
	        boolean ret = WXAPI.sendReq(req);
	        DcLogUtil.d("ret="+ret);
			if (ret) {
				DcHttpUtil.sendEvent("enter_authorize_number", "event", "", "");
				DcHttpUtil.sendEvent("enter_authorize_times", "event", "", "");
			}
        }
    }
    
    /**
     * Returns def for null, empty or unparsable input, including values out of int range such as
     * "99999999999", because the parse exception is caught.
     */
    private int parseInt(String string, int def) {
	  	try {
		    if (string != null &&string.length() > 0) {
		    	return Integer.parseInt(string);
		    }
	  	} catch (Exception e) {
	    	return def;
	  	}
  	return def;
  }
    /**
	 * 微信登陆回调接口
	 */
	public interface WxLoginCallBack{
		public void onFinished(int resultCode,JSONObject data);	
	}
	
	/**
	 * 推送接口
	 */
	public interface WxOfficeAccountCallBack{
		public void onFinished(int resultCode,JSONObject data);	
	}
	
	/**
	 * Returns null until sendAuthOffice_Account has reached the point of sending a request.
	 */
	public WxOfficeAccountCallBack getWxofficeAccountCallback(){
		return _officeAccountCallBack;
	}
	
	/**
	 * Returns null until sendAuth_Login has passed its checks and attempted a request.
	 */
	public WxLoginCallBack getWxLoginCallBack(){
		return _WxLoginCallBack;
	}
	

}
