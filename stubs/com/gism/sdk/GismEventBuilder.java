/*
 * Stand-in for the GISM ad attribution SDK's event builder (com.gism.sdk.GismEventBuilder): plain
 * stand-in, not the real SDK. build() gives the event as text: its name and its values,
 * e.g. "pay{isPaySuccess=true, payAmount=6}".
 */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	private GismEventBuilder(String name) {
		this.name = name;
	}

	public static GismEventBuilder onRoleEVent() {
		return new GismEventBuilder("role");
	}

	public static GismEventBuilder onCustomEvent() {
		return new GismEventBuilder("custom");
	}

	public static GismEventBuilder onUpgradeEvent() {
		return new GismEventBuilder("upgrade");
	}

	public static GismEventBuilder onRegisterEvent() {
		return new GismEventBuilder("register");
	}

	public static GismEventBuilder onPayEvent() {
		return new GismEventBuilder("pay");
	}

	private GismEventBuilder put(String key, Object value) {
		values.put(key, value);
		return this;
	}

	public GismEventBuilder action(String action) {
		return put("action", action);
	}

	public GismEventBuilder putKeyValue(String key, String value) {
		return put(key, value);
	}

	public GismEventBuilder level(int level) {
		return put("level", level);
	}

	public GismEventBuilder isRegisterSuccess(boolean success) {
		return put("isRegisterSuccess", success);
	}

	public GismEventBuilder registerType(String type) {
		return put("registerType", type);
	}

	public GismEventBuilder isPaySuccess(boolean success) {
		return put("isPaySuccess", success);
	}

	public GismEventBuilder payAmount(int amount) {
		return put("payAmount", amount);
	}

	public String build() {
		return name + values;
	}
}
