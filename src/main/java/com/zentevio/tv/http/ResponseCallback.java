/*
 * Receives a request's outcome: onSuccess with the non-null parsed object, onError with the status
 * message otherwise.
 */
package com.zentevio.tv.http;

/**
 * 网络请求回调接口
 * 
 */
public interface ResponseCallback {

    void onSuccess(Object result);

    void onError(String message);
}
