/*
 * A lazily built singleton reads the asset properties file once, as UTF-8, and answers key
 * lookups; x.init must run before the first getInstance call.
 */
package com.obnetia.framework.util;

import com.obnetia.framework.utils.x;

import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The game's settings: the properties file prilelor_config.properties in the app's assets.
 */
public class PlatformConfig {
	public static final String CONFIG_FILE = "prilelor_config.properties";
	private static PlatformConfig instance;
	private final Properties mData = new Properties();

	private PlatformConfig() {
		try (InputStreamReader in = new InputStreamReader(x.app().getAssets().open(CONFIG_FILE), "UTF-8")) {
			mData.load(in);
		} catch (Exception e) {
			// A missing or unreadable file is only logged, which leaves mData empty, so every
			// getData call returns the caller's default.
			DcLogUtil.e("PlatformConfig: " + CONFIG_FILE + " not read: " + e);
		}
	}

	public static synchronized PlatformConfig getInstance() {
		if (instance == null) {
			instance = new PlatformConfig();
		}
		return instance;
	}

	public String getData(String key, String def) {
		return mData.getProperty(key, def);
	}
}
