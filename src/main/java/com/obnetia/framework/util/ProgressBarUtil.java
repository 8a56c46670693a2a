package com.obnetia.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One waiting dialog at a time, shown while a request runs.
 */
public class ProgressBarUtil {
	private static ProgressDialog sDialog;

	public static void showProgressBar(Activity activity) {
		// Any earlier dialog is dismissed first, so sDialog holds at most one.
		hideProgressBar(activity);
		sDialog = ProgressDialog.show(activity, null, "加载中...");
	}

	/**
	 * Does nothing when no dialog is shown.
	 */
	public static void hideProgressBar(Activity activity) {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
