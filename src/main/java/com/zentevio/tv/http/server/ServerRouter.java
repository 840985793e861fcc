/*
 * Routes each incoming session by path prefix: /app/ goes to AppHandler and /sys/ goes to
 * SysInfoHandler. A path matching neither, a null path, or a handler returning null gets a
 * plain-text 404, so serve never returns null.
 */
package com.zentevio.tv.http.server;

import android.content.Context;
import android.util.Log;

import com.zentevio.tv.net.HttpResponse;
import com.zentevio.tv.net.HttpServer;
import com.zentevio.tv.net.HttpSession;
import com.zentevio.tv.net.HttpStatus;
import com.zentevio.tv.http.api.ApiHandler;
import com.zentevio.tv.http.api.AppHandler;
import com.zentevio.tv.http.api.SysInfoHandler;

import java.io.IOException;

/**
 * TV设备控制服务器
 * 
 */
public final class ServerRouter extends HttpServer {
	private ApiHandler appHandler;
	private ApiHandler systemHandler;

	public ServerRouter(Context context) throws IOException {
		super();

		appHandler = new AppHandler(context);
		systemHandler = new SysInfoHandler(context);
		Log.i("httpd", String.valueOf(getPort()));
	}

	@Override
	public final HttpResponse serve(HttpSession request) {
		Log.i("serve", request.getPath());
		HttpResponse response = null;

		String path = request.getPath();

		if (path != null) {
			if (path.startsWith("/app/")) {
				response = appHandler.handle(request);
			} else if (path.startsWith("/sys/")) {
				response = systemHandler.handle(request);
			}
		}

		// Handlers use null both for unknown routes and for failed requests, and every such case
		// ends up here as 404.
		if (response == null) {
			response = new HttpResponse(HttpStatus.NOT_FOUND, "text/plain", "Not Found");
		}

		return response;
	}
}
