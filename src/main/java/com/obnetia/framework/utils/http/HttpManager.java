/*
 * Turns one RequestParams into an okhttp request: query parameters go on the URL, body parameters
 * become a JSON or form body, and headers are added in insertion order. One static client enqueues
 * every call, and each outcome is posted to the main looper through a Handler. A non-2xx status
 * becomes an IOException that takes the same path as a network failure.
 */
package com.obnetia.framework.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnetia.framework.utils.common.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends RequestParams over okhttp3 and calls the callback on the main thread: onSuccess with the
 * body of a 2xx answer, onError, or onCancelled; then onFinished.
 */
public class HttpManager {
	private static final OkHttpClient client = new OkHttpClient();

	public void request(HttpMethod method, RequestParams params, final Callback.CommonCallback<String> callback) {
		// params.url must be an absolute http or https URL, because HttpUrl.parse returns null for
		// anything else.
		HttpUrl.Builder url = HttpUrl.parse(params.url).newBuilder();
		for (Map.Entry<String, String> e : params.queryParams.entrySet()) {
			url.addQueryParameter(e.getKey(), e.getValue());
		}
		RequestBody body = null;
		// GET and HEAD carry no body; every other method sends the body parameters.
		if (method != HttpMethod.GET && method != HttpMethod.HEAD) {
			if (params.asJsonContent) {
				// In JSON mode only the values are sent, joined in insertion order with no
				// separator, and the parameter names are dropped.
				body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
						TextUtils.join("", params.bodyParams.values()));
			} else {
				FormBody.Builder form = new FormBody.Builder();
				for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
					form.add(e.getKey(), e.getValue());
				}
				body = form.build();
			}
		}
		Request.Builder request = new Request.Builder().url(url.build()).method(method.toString(), body);
		for (Map.Entry<String, String> e : params.headers.entrySet()) {
			request.addHeader(e.getKey(), e.getValue());
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		client.newCall(request.build()).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				handler.post(() -> {
					// okhttp also reports a cancelled call through onFailure, so isCanceled is
					// what tells cancellation apart from an error.
					if (call.isCanceled()) {
						callback.onCancelled(new Callback.CancelledException(e.getMessage()));
					} else {
						callback.onError(e, false);
					}
					callback.onFinished();
				});
			}

			@Override
			public void onResponse(Call call, Response response) {
				final String result;
				try {
					if (!response.isSuccessful()) {
						throw new IOException("response code " + response.code());
					}
					result = response.body().string();
				} catch (IOException e) {
					// Reusing onFailure sends a bad status or an unreadable body to onError and
					// then onFinished on the main thread.
					onFailure(call, e);
					return;
				}
				handler.post(() -> {
					callback.onSuccess(result);
					callback.onFinished();
				});
			}
		});
	}
}
