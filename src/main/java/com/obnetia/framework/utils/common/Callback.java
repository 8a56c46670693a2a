package com.obnetia.framework.utils.common;

/**
 * Callbacks of x.http() requests; they are called on the main thread.
 */
public interface Callback {

	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		/**
		 * HttpManager passes false for isOnCallback.
		 */
		void onError(Throwable ex, boolean isOnCallback);

		/**
		 * HttpManager calls this instead of onError when the call was cancelled.
		 */
		void onCancelled(CancelledException cex);

		void onFinished();
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
