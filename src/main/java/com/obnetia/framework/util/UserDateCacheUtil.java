package com.obnetia.framework.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDateCacheUtil {
	/**
	 * Reads a JSON object of strings into a map; text that is not a JSON object gives an empty map.
	 */
	public static Map<String, String> getMapForJson(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString turns numbers and booleans into text, so every value in the map is a
				// string.
				map.put(key, obj.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
