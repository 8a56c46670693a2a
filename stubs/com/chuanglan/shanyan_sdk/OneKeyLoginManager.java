/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager): plain
 * stand-in, not the real SDK. init answers 1022 for a non-empty app id; openLoginAuth shows the auth
 * page as a Dialog on the Context given at init (an Activity), drawn from the theme: logo, masked
 * number, the one-key login button (its press answers 1000 with a fresh {"token"}), the privacy
 * line and the theme's custom views (their listeners run on click). A second open while the page
 * is up answers 1031; backing out of the page answers 1011. getPhoneInfo answers from the SIM state.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

public class OneKeyLoginManager {
	private static OneKeyLoginManager instance;
	private Context mContext;
	private ShanYanUIConfig mConfig;
	private Dialog mPage;

	public static synchronized OneKeyLoginManager getInstance() {
		if (instance == null) {
			instance = new OneKeyLoginManager();
		}
		return instance;
	}

	public void init(Context context, String appId, InitListener listener) {
		mContext = context;
		if (appId == null || appId.length() == 0) {
			listener.getInitStatus(1023, "{\"message\":\"appId is empty\"}");
			return;
		}
		listener.getInitStatus(1022, "{\"message\":\"init success\"}");
	}

	public void setAuthThemeConfig(ShanYanUIConfig config) {
		mConfig = config;
	}

	/**
	 * isFinish: the page closes itself when the login button answers.
	 */
	public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, final OneKeyLoginListener loginListener) {
		if (mPage != null) {
			openListener.getOpenLoginAuthStatus(1031, "{\"message\":\"请求频繁\"}");
			return;
		}
		ShanYanUIConfig c = mConfig != null ? mConfig : new ShanYanUIConfig.Builder().build();
		final Dialog page = new Dialog(mContext);
		page.requestWindowFeature(Window.FEATURE_NO_TITLE);
		page.setContentView(createPage(c, isFinish, loginListener));
		page.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mPage == page) {
					mPage = null;
				}
				loginListener.getOneKeyLoginStatus(1011, "{\"message\":\"用户取消免密登录\"}");
			}
		});
		mPage = page;
		page.show();
		page.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		page.getWindow().setLayout(dp(c.dialogWidth), dp(c.dialogHeight));
		openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"拉起授权页成功\"}");
	}

	public void finishAuthActivity() {
		if (mPage != null) {
			mPage.dismiss();
			mPage = null;
		}
	}

	public void getPhoneInfo(GetPhoneInfoListener listener) {
		if (mContext == null) {
			listener.getPhoneInfoStatus(1023, "{\"message\":\"未初始化\"}");
			return;
		}
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			listener.getPhoneInfoStatus(1023, "{\"message\":\"未检测到可用的SIM卡\"}");
			return;
		}
		String simOperator = tm.getSimOperator();
		listener.getPhoneInfoStatus(1022, "{\"operator\":\"" + operator(simOperator) + "\",\"simOperator\":\"" + simOperator + "\"}");
	}

	private static String operator(String mccMnc) {
		switch (mccMnc) {
			case "46000":
			case "46002":
			case "46004":
			case "46007":
			case "46008":
				return "CMCC";
			case "46001":
			case "46006":
			case "46009":
				return "CUCC";
			case "46003":
			case "46005":
			case "46011":
				return "CTCC";
			default:
				return "UNKNOWN";
		}
	}

	private View createPage(ShanYanUIConfig c, final boolean isFinish, final OneKeyLoginListener loginListener) {
		RelativeLayout root = new RelativeLayout(mContext);
		root.setBackground(c.authBGImgPath);
		if (!c.logoHidden) {
			ImageView logo = new ImageView(mContext);
			logo.setImageDrawable(c.logoImgPath);
			root.addView(logo, place(dp(c.logoWidth), dp(c.logoHeight), c.logoOffsetX, c.logoOffsetY));
		}
		TextView number = new TextView(mContext);
		// The masked number is fixed text in this stub. The real SDK shows the masked number of
		// the phone's own SIM, as returned by the carrier.
		number.setText("138****8000");
		number.setTextColor(c.numberColor);
		number.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.numberSize);
		root.addView(number, place(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, c.numFieldOffsetX, c.numFieldOffsetY));
		TextView slogan = new TextView(mContext);
		// The slogan here always names China Mobile, whatever operator getPhoneInfo found. The
		// real SDK names the carrier that serves the SIM.
		slogan.setText("中国移动提供认证服务");
		slogan.setTextColor(c.sloganTextColor);
		slogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.sloganTextSize);
		root.addView(slogan, place(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, c.sloganOffsetX, c.sloganOffsetY));

		Button login = new Button(mContext);
		login.setText(c.logBtnText);
		login.setTextColor(c.logBtnTextColor);
		login.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.logBtnTextSize);
		login.setBackground(c.logBtnImgPath);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The token is a random UUID made on the device with no network call. The real SDK
				// gets its token from the carrier's check, and a server is meant to verify it.
				String token = UUID.randomUUID().toString().replace("-", "");
				if (isFinish) {
					finishAuthActivity();
				}
				loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
			}
		});
		root.addView(login, place(dp(c.logBtnWidth), dp(c.logBtnHeight), -1, c.logBtnOffsetY));

		// The agreement is shown as agreed: the checked image before the two agreement names.
		LinearLayout privacy = new LinearLayout(mContext);
		privacy.setGravity(Gravity.CENTER_VERTICAL);
		ImageView check = new ImageView(mContext);
		check.setImageDrawable(c.checkedImgPath);
		privacy.addView(check, new LinearLayout.LayoutParams(dp(12), dp(12)));
		TextView terms = new TextView(mContext);
		terms.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		terms.setText("同意《" + c.privacyOneName + "》和《" + c.privacyTwoName + "》");
		privacy.addView(terms);
		RelativeLayout.LayoutParams privacyParams = place(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, c.privacyOffsetX, c.privacyOffsetY);
		if (c.privacyOffsetY < 0) {
			privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			privacyParams.bottomMargin = dp(c.privacyOffsetBottomY);
		}
		root.addView(privacy, privacyParams);

		for (final ShanYanUIConfig.CustomView cv : c.customViews) {
			root.addView(cv.view);
			if (cv.listener != null) {
				cv.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cv.listener.onClick(mContext, v);
					}
				});
			}
		}
		return root;
	}

	/** x or y of -1: centred horizontally / top. */
	private RelativeLayout.LayoutParams place(int width, int height, int offsetX, int offsetY) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		if (offsetX < 0) {
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			lp.leftMargin = dp(offsetX);
		}
		if (offsetY >= 0) {
			lp.topMargin = dp(offsetY);
		}
		return lp;
	}

	private int dp(int value) {
		return Math.round(value * mContext.getResources().getDisplayMetrics().density);
	}
}
