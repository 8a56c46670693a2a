/*
 * Single shared forwarder for statistics events. Each method checks the plug-in set through
 * setPlugin and, when there is one, passes its arguments on unchanged. Events sent while no
 * plug-in is set are dropped, not queued.
 */
package com.obnetia.framework.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * Forwards each event to the statistics plug-in that JyslSDK.init sets.
 */
public class DcStatisticsPlugin extends IStatisticsPlugin {
	private static final DcStatisticsPlugin instance = new DcStatisticsPlugin();
	/**
	 * Null until setPlugin. It is read on every event, so a swap takes effect on the next call.
	 */
	private IStatisticsPlugin mPlugin;

	public static DcStatisticsPlugin getInstance() {
		return instance;
	}

	/**
	 * Replaces any earlier plug-in; null turns forwarding off.
	 */
	public void setPlugin(IStatisticsPlugin plugin) {
		mPlugin = plugin;
	}

	@Override
	public void initStatistics(Context acc) {
		if (mPlugin != null) mPlugin.initStatistics(acc);
	}

	@Override
	public void eventOnResume(Context acc) {
		if (mPlugin != null) mPlugin.eventOnResume(acc);
	}

	@Override
	public void eventOnPause(Context acc) {
		if (mPlugin != null) mPlugin.eventOnPause(acc);
	}

	@Override
	public void createRoleEvent() {
		if (mPlugin != null) mPlugin.createRoleEvent();
	}

	@Override
	public void enterGameEvent() {
		if (mPlugin != null) mPlugin.enterGameEvent();
	}

	@Override
	public void roleUpEvent() {
		if (mPlugin != null) mPlugin.roleUpEvent();
	}

	@Override
	public void exitGameEvent() {
		if (mPlugin != null) mPlugin.exitGameEvent();
	}

	@Override
	public void registerEvent(String method, boolean is_success) {
		if (mPlugin != null) mPlugin.registerEvent(method, is_success);
	}

	@Override
	public void payEvent(JSONObject js, boolean isSuccess) {
		if (mPlugin != null) mPlugin.payEvent(js, isSuccess);
	}
}
