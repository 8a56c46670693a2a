/*
 * Builds okhttp3 POST requests fluently and runs them asynchronously on one shared client.
 * PostBuilder collects a url plus either raw content or form params, and build() turns them into a
 * Request. RequestCall.execute enqueues that request and posts the outcome back to the main
 * looper, where exactly one of onError or onResponse runs, always with id 0.
 */
package com.obnetia.framework.httputil;

import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.httputil.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST requests over okhttp3: post() sends params as a form, postString() sends content with the
 * given media type. Results reach the StringCallback on the main thread; an answer that is not
 * 2xx is an error.
 */
public class OkHttpUtils {
	/**
	 * A single client serves all requests, so they share its connection pool and dispatcher.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	public static PostBuilder post() {
		return new PostBuilder();
	}

	/**
	 * Returns the same builder type as post(); build() picks the body kind by whether content was
	 * set.
	 */
	public static PostBuilder postString() {
		return new PostBuilder();
	}

	public static class PostBuilder {
		private String url;
		private Map<String, String> params;
		private String content;
		private MediaType mediaType;

		public PostBuilder url(String url) {
			this.url = url;
			return this;
		}

		public PostBuilder params(Map<String, String> params) {
			this.params = params;
			return this;
		}

		public PostBuilder content(String content) {
			this.content = content;
			return this;
		}

		public PostBuilder mediaType(MediaType mediaType) {
			this.mediaType = mediaType;
			return this;
		}

		public RequestCall build() {
			RequestBody body;
			// Content wins over params when both are set. A null mediaType sends the text as UTF-8
			// without a content type.
			if (content != null) {
				body = RequestBody.create(mediaType, content);
			} else {
				FormBody.Builder form = new FormBody.Builder();
				// With no params the request carries an empty form body.
				if (params != null) {
					for (Map.Entry<String, String> e : params.entrySet()) {
						form.add(e.getKey(), e.getValue());
					}
				}
				body = form.build();
			}
			return new RequestCall(new Request.Builder().url(url).post(body).build());
		}
	}

	public static class RequestCall {
		private final Request request;

		RequestCall(Request request) {
			this.request = request;
		}

		public void execute(final StringCallback callback) {
			// The handler is bound to the main looper, so callbacks run there even though okhttp
			// calls back on its own thread.
			final Handler handler = new Handler(Looper.getMainLooper());
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(final Call call, final IOException e) {
					handler.post(() -> callback.onError(call, e, 0));
				}

				@Override
				public void onResponse(Call call, Response response) {
					final String result;
					try {
						// A non-2xx status becomes an IOException so it takes the same error path
						// as a network failure; status 500, for example, gives "response code
						// 500".
						if (!response.isSuccessful()) {
							throw new IOException("response code " + response.code());
						}
						result = response.body().string();
					} catch (IOException e) {
						onFailure(call, e);
						return;
					}
					handler.post(() -> callback.onResponse(result, 0));
				}
			});
		}
	}
}
