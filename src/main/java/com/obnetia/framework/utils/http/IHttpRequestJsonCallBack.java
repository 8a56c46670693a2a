/*
 * Callback interface that takes a parsed JSON object as its only argument.
 */
package com.obnetia.framework.utils.http;

import org.json.JSONObject;

public interface IHttpRequestJsonCallBack {
	void callBack(JSONObject jsObj);
}
