/*
 * Runnable that GETs the parser's base URL with its headers and passes the parsed body to
 * onSuccess; request errors reach onFailure as the exception's text.
 */
package com.zentevio.update.net;

import com.zentevio.update.parser.UpdateParser;

/**
 * 请求parser给出的地址，把解析结果交给回调
 */
public final class HttpRequestTask implements Runnable {
    private final RequestCallback callback;
    private final UpdateParser parser;

    public HttpRequestTask(RequestCallback callback, UpdateParser parser) {
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public final void run() {
        String body;
        try {
            body = new HttpClient().request(parser.getBaseUrl(), parser.getHeaders());
        } catch (Exception e) {
            callback.onFailure(String.valueOf(e));
            return;
        }
        // parse runs outside the try, so an exception from the parser propagates rather than
        // reaching onFailure.
        callback.onSuccess(parser.parse(body));
    }
}
