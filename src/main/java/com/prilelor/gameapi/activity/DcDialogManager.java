/*
 * Builds the dialogs in code, with no layout files. Help is a plain message, while register and
 * login share one account form that differs only in title, button text and the login_type sent.
 * The form passes its fields to DcUserModel.authLogin and closes only from that call's success
 * callback.
 */
package com.prilelor.gameapi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnetia.framework.plugin.DcStatisticsPlugin;
import com.obnetia.framework.util.ToastUtil;
import com.prilelor.gameapi.model.DcUserModel;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The SDK's own dialogs, by type: 7 help, 8 account registration, 9 account login.
 */
public class DcDialogManager {
	public static final int TYPE_HELP = 7;
	public static final int TYPE_REGISTER = 8;
	public static final int TYPE_LOGIN = 9;

	public static void show(Activity act, int type) {
		switch (type) {
			case TYPE_HELP:
				new AlertDialog.Builder(act)
						.setTitle("帮助")
						.setMessage("本机号码一键登录：需插入手机卡并打开移动数据。\n"
								+ "也可用微信、QQ登录，或注册账号后用账号密码登录。\n"
								+ "忘记密码请联系游戏客服。")
						.setPositiveButton("知道了", null)
						.show();
				break;
			case TYPE_REGISTER:
				showAccountDialog(act, "register", "注册账号", "注册");
				break;
			case TYPE_LOGIN:
				showAccountDialog(act, "account", "账号登录", "登录");
				break;
			default:
				break;
		}
	}

	/**
	 * Account and password; the dialog stays up until the login succeeds.
	 */
	private static void showAccountDialog(final Activity act, final String loginType, String title, String button) {
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Sixteen dp converted to pixels and rounded: at density 2.0 this gives 32, and the top
		// padding is half of that, 16 px.
		int padding = Math.round(16 * act.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding / 2, padding, 0);
		final EditText accountView = new EditText(act);
		accountView.setHint("请输入账号");
		accountView.setSingleLine(true);
		layout.addView(accountView);
		final EditText passwordView = new EditText(act);
		passwordView.setHint("请输入密码");
		passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(passwordView);

		// The positive button gets a null listener here and is wired after show(). A builder
		// listener would dismiss the dialog on every click, and getButton returns the button only
		// once the dialog is shown.
		final AlertDialog dialog = new AlertDialog.Builder(act)
				.setTitle(title)
				.setView(layout)
				.setPositiveButton(button, null)
				.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountView.getText().toString();
				String password = passwordView.getText().toString();
				// Empty fields are refused with a toast and no request is sent; a field holding
				// only spaces still counts as filled.
				if (account.length() == 0 || password.length() == 0) {
					ToastUtil.showToast(act, "账号和密码不能为空");
					return;
				}
				// The TreeMap keeps the keys sorted as account, login_type, password, which fits
				// the SortedMap that authLogin takes.
				SortedMap<String, String> loginParam = new TreeMap<String, String>();
				loginParam.put("login_type", loginType);
				loginParam.put("account", account);
				loginParam.put("password", password);
				DcUserModel.authLogin(act, loginParam, new Runnable() {
					@Override
					public void run() {
						// Only the register form records a registration event, and only after the
						// server has accepted the login.
						if (loginType.equals("register")) {
							DcStatisticsPlugin.getInstance().registerEvent("account", true);
						}
						dialog.dismiss();
					}
				});
			}
		});
	}
}
