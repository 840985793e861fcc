/*
 * Runs on whichever thread executes it and passes one request's result to that request's callback.
 * A non-null result counts as success whatever statusCode holds. A null result leads to onError,
 * and a null callback leads to no call. Exceptions thrown by the callback are caught and printed.
 */
package com.zentevio.tv.http;

/**
 * 网络请求回调处理
 * 
 */
final class ResultDelivery implements Runnable {
	/**
	 * 请求对象
	 */
	final HttpRequest request;
	/**
	 * 请求结果对象
	 */
	private final Object result;
	/**
	 * 状态码
	 */
	private final int statusCode;
	/**
	 * 错误消息
	 */
	private final String message;

	ResultDelivery(HttpRequest request, Object result, int statusCode, String message) {
		this.request = request;
		this.result = result;
		this.statusCode = statusCode;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			if (result != null && request.callback != null) {
				request.callback.onSuccess(result);
			} else if (request.callback != null) {
				request.callback.onError(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
