/*
 * Contract every statistics plug-in implements, with no default behaviour. Lifecycle calls take a
 * Context, role and game events take no arguments, and the register and pay events carry a success
 * flag.
 */
package com.obnetia.framework.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * A statistics plug-in: the events the SDK reports.
 */
public abstract class IStatisticsPlugin {
	public abstract void initStatistics(Context acc);

	public abstract void eventOnResume(Context acc);

	public abstract void eventOnPause(Context acc);

	public abstract void createRoleEvent();

	public abstract void enterGameEvent();

	public abstract void roleUpEvent();

	public abstract void exitGameEvent();

	public abstract void registerEvent(String method, boolean is_success);

	public abstract void payEvent(JSONObject js, boolean isSuccess);
}
