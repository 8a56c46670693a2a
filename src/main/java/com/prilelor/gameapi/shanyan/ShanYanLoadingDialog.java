/*
 * A non-cancelable waiting dialog built in code: a spinner and a text label in one row, inside 16
 * dp of padding.
 */
package com.prilelor.gameapi.shanyan;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog shown while the one-key login page opens.
 */
public class ShanYanLoadingDialog extends Dialog {

    private ShanYanLoadingDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must run before setContentView adds content to the window; calling
        // it after that throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it, so the caller must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = AbScreenUtils.dp2px(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        // Left padding only, which puts 16 dp between the spinner and the text.
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    /**
     * Creates the dialog on the activity; the caller shows it.
     */
    public static ShanYanLoadingDialog showDialog(Activity activity) {
        return new ShanYanLoadingDialog(activity);
    }
}
