/*
 * onFailure receives an exception's string form from HttpRequestTask.
 */
package com.zentevio.update.net;

/**
 * 网络请求回调
 */
public interface RequestCallback {

    void onSuccess(Object data);

    void onFailure(String error);
}
