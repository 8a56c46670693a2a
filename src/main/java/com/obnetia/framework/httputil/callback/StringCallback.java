package com.obnetia.framework.httputil.callback;

import okhttp3.Call;

/**
 * Result of an OkHttpUtils request, called on the main thread.
 */
public abstract class StringCallback {
	/**
	 * id is always 0 from OkHttpUtils. An HTTP status outside 2xx arrives here as an IOException.
	 */
	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(String response, int id);
}
