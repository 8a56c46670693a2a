package com.obnetia.framework.utils.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The url, headers, query string and body of one x.http() request.
 */
public class RequestParams {
	final String url;
	/**
	 * LinkedHashMaps keep insertion order; putting a name again replaces its value without moving
	 * it.
	 */
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final Map<String, String> queryParams = new LinkedHashMap<String, String>();
	final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
	boolean asJsonContent;

	public RequestParams(String url) {
		this.url = url;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * When true, the body parameter values are sent as they are, as one JSON body.
	 */
	public void setAsJsonContent(boolean asJsonContent) {
		this.asJsonContent = asJsonContent;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.put(name, value);
	}

	@Override
	public String toString() {
		// For logs: the query and body parameters as one unencoded url. A body key that is also a
		// query key shows once, with the body value.
		StringBuilder sb = new StringBuilder(url);
		String sep = url.contains("?") ? "&" : "?";
		Map<String, String> all = new LinkedHashMap<String, String>(queryParams);
		all.putAll(bodyParams);
		for (Map.Entry<String, String> e : all.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = "&";
		}
		return sb.toString();
	}
}
