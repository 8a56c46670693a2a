package com.prilelor.gameapi;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnetia.openapi.JyslSDK;

/**
 * Shows the account-limits tip on the game's current activity.
 */
public class PRILELOR {
	private static PRILELOR instance;
	private TextView tipView;

	public static PRILELOR getInstance() {
		if (instance == null) {
			instance = new PRILELOR();
		}
		return instance;
	}

	/**
	 * Puts the tip over the activity's content view, or takes it down; runs on the UI thread.
	 */
	public void showAccountLimitsTips(final boolean show) {
		// JyslSDK.init must have run; the tip goes on the activity given there.
		final Activity act = JyslSDK.getInstance().getActivity();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any earlier tip is removed first, so repeated calls show at most one tip, and
				// show=false only removes it.
				if (tipView != null) {
					((ViewGroup) tipView.getParent()).removeView(tipView);
					tipView = null;
				}
				if (show) {
					tipView = new TextView(act);
					tipView.setText("您的账号已达到充值上限");
					tipView.setTextColor(Color.WHITE);
					// Black at about 80% opacity: alpha 0xCC is 204 of 255.
					tipView.setBackgroundColor(0xCC000000);
					tipView.setPadding(30, 20, 30, 20);
					ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
					// android.R.id.content is a FrameLayout, so these params centre the tip over
					// the game's view.
					content.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				}
			}
		});
	}
}
