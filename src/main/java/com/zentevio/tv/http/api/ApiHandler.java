/*
 * Base class for HTTP API handlers: subclasses implement handle, and may call readBody to parse
 * PUT or POST bodies and verifySign to check a request signature.
 */
package com.zentevio.tv.http.api;

import com.zentevio.tv.http.server.SignUtil;
import com.zentevio.tv.http.HttpMethod;
import com.zentevio.tv.net.HttpSession;
import com.zentevio.tv.net.HttpResponse;
import com.zentevio.tv.net.HttpStatus;
import com.zentevio.tv.net.ResponseException;

import java.io.IOException;
import java.util.Map;

public abstract class ApiHandler
{
	public abstract HttpResponse handle(HttpSession request);
	
	
	/**
	 * 尝试读取PUT/POST方法的请求体参数，如果读取出错则返回错误的HttpResponse消息，正常读取则返回null
	 * @param params 用于存储POST的方法体参数
	 * @return 如果读取失败，返回错误的HttpResponse消息，正常读取则返回null
	 */
	protected static HttpResponse readBody(HttpSession request, Map<String, String> params)
	{
		final HttpMethod method = request.getMethod();
		// Any other method skips parsing and returns null, leaving params unchanged.
		if (HttpMethod.PUT.equals(method) || HttpMethod.POST.equals(method))
		{
			try
			{
				request.parseBody(params);
			}
			catch (IOException ioe)
			{
				// Each failure becomes a plain-text response: an IOException gives an internal
				// error, a ResponseException gives its own status and message, and anything else
				// gives an internal error with its message.
				return new HttpResponse(HttpStatus.INTERNAL_ERROR, "text/plain; charset=utf-8", "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
			}
			catch (ResponseException re)
			{
				return new HttpResponse(re.getStatus(), "text/plain; charset=utf-8", re.getMessage());
			}
			catch (Throwable t)
			{
				return new HttpResponse(HttpStatus.INTERNAL_ERROR, "text/plain; charset=utf-8", t.getMessage());
			}
		}
		
		return null;
	}
	
	/**
	 * 校验接口参数中的sign字符串是否有效
	 * @param params 接口的所有参数，包括sign字符串
	 * @return 如果签名校验失败，返回false
	 */
	protected static boolean verifySign(Map<String, String> params)
	{
		boolean result = false;
		if (params != null)
		{
			// The sign entry is removed from the caller's map before the remaining entries are
			// signed, so the map no longer holds it afterwards; a null map or a missing sign
			// returns false.
			final String sign = params.remove("sign");
			result = sign != null && sign.equals(SignUtil.signParams(params, "YOUR_SIGN_KEY"));
		}
		return result;
	}
	
	
}
