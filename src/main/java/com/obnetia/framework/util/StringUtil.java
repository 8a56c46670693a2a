package com.obnetia.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
	/**
	 * Parses the text as a JSON object; text that is not one gives an empty object.
	 */
	public static JSONObject toJSON(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * True for null or ""; a string of spaces counts as not empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
