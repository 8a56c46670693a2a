package com.obnetia.simplepart;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnetia.simplepart.plugn.PayJsplugin;

/**
 * The web pay page: opens the order's pay URL (intent extra "url"); the page reports back
 * through PayJsplugin.
 */
public class simplePActivity extends Activity {
	/**
	 * The most recently created pay page, set in onCreate.
	 */
	private static Activity activity;

	public static Activity getActiviy() {
		return activity;
	}

	public static void setActivity(Activity act) {
		activity = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		// The page reaches PayJsplugin under the name ANDROIDJSPLUG; JavaScript must already be
		// enabled.
		webView.addJavascriptInterface(new PayJsplugin(), PayJsplugin.ANDROIDJSPLUG);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
