/*
 * Builds a two-button screen and drives the SDK from the single result listener passed to init. A
 * successful init or logout starts login. Each successful login reports the role, and the create
 * event is sent only on the first login of this activity instance. Buy and logout clicks go
 * straight to the SDK. Resume and pause are forwarded so the SDK follows the activity's lifecycle.
 */
package com.obnetia.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.openapi.JyslSDK;

/**
 * The example game: starts the SDK, logs in when it is ready (and again after a logout), enters
 * its role on each login, and has a buy button and a logout button. It prints each result it hears.
 */
public class ExampleGame extends Activity {
	/**
	 * Package-private, so ExampleGameStart can click these buttons directly.
	 */
	Button buyButton;
	Button logoutButton;
	/**
	 * Code of the most recent SDK result; ExampleGameStart polls it to tell when a step has
	 * finished.
	 */
	int lastCode;
	/**
	 * False until the first successful login; it lives in this activity instance only, so a
	 * recreated activity would report the create event again.
	 */
	private boolean roleCreated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		buyButton = new Button(this);
		buyButton.setText("60金币 ¥6");
		buyButton.setOnClickListener(v -> JyslSDK.getInstance().pay(order()));
		layout.addView(buyButton);
		logoutButton = new Button(this);
		logoutButton.setText("退出登录");
		logoutButton.setOnClickListener(v -> JyslSDK.getInstance().logout());
		layout.addView(logoutButton);
		setContentView(layout);

		JyslSDK.getInstance().init(this, (code, data) -> {
			System.out.println("ExampleGame result " + code + ": " + data);
			lastCode = code;
			if (code == JyslSDK.INIT_SUCCESS || code == JyslSDK.LOGOUT_SUCCESS) {
				JyslSDK.getInstance().login();
			} else if (code == JyslSDK.LOGIN_SUCCESS) {
				// On the first login the create event goes before enter; a login after a logout
				// sends only the enter event.
				if (!roleCreated) {
					JyslSDK.getInstance().setRoleData(role(), JyslSDK.ROLE_CREATE);
					roleCreated = true;
				}
				JyslSDK.getInstance().setRoleData(role(), JyslSDK.ROLE_ENTER);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		JyslSDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JyslSDK.getInstance().onPause(this);
	}

	/**
	 * Builds a new role object on each call; its ids and names match the ones order() puts on the
	 * purchase.
	 */
	private static DcRoleParam role() {
		DcRoleParam role = new DcRoleParam();
		role.setRoleId("role-1");
		role.setRoleName("阿星");
		role.setServerId("s1");
		role.setServerName("一区");
		role.setRoleLevel(1);
		return role;
	}

	private static DcPayParam order() {
		DcPayParam order = new DcPayParam();
		order.setProductId("gold60");
		order.setProductName("60金币");
		order.setProductDesc("60 gold");
		order.setPrice(6);
		order.setRoleId("role-1");
		order.setRoleName("阿星");
		order.setServerId("s1");
		order.setServerName("一区");
		// The millisecond clock makes the bill differ between clicks made at different times:
		// "cp-" followed by the current time in ms.
		order.setCpBill("cp-" + System.currentTimeMillis());
		order.setExtension("example");
		return order;
	}
}
