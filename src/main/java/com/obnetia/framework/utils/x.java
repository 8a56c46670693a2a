/*
 * init stores the Application that app() returns, and app() gives null until init has run; http()
 * lazily creates one shared HttpManager.
 */
package com.obnetia.framework.utils;

import android.app.Application;

import com.obnetia.framework.utils.http.HttpManager;

/**
 * Entry to the application object and the HTTP manager.
 */
public class x {
	private static Application app;
	private static HttpManager httpManager;

	public static void init(Application application) {
		app = application;
	}

	public static Application app() {
		return app;
	}

	public static synchronized HttpManager http() {
		if (httpManager == null) {
			httpManager = new HttpManager();
		}
		return httpManager;
	}
}
