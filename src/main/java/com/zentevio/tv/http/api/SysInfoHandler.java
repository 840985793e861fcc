/*
 * Answers GET /sys/info with ClientInfo's JSON object as UTF-8 JSON. Any other path or method, or
 * a null info object, makes handle return null.
 */
package com.zentevio.tv.http.api;

import android.content.Context;

import com.zentevio.tv.base.ClientInfo;
import com.zentevio.tv.http.HttpMethod;
import com.zentevio.tv.net.HttpSession;
import com.zentevio.tv.net.HttpResponse;
import com.zentevio.tv.net.HttpStatus;

import org.json.JSONObject;

public final class SysInfoHandler extends ApiHandler
{
	private Context context;
	
	
	public SysInfoHandler(Context context)
	{
		this.context = context;
	}
	
	
	@Override
	public final HttpResponse handle(final HttpSession request)
	{
		HttpResponse response = null;
		
		final String uri = request.getPath();
		final HttpMethod method = request.getMethod();
		switch (method)
		{
			case GET:
				if ("/sys/info".equals(uri))
				{
					final JSONObject obj = ClientInfo.getInfo();
					if (obj != null)
					{
						response = new HttpResponse(HttpStatus.OK, "application/json; charset=utf-8", obj.toString());
					}
				}
				break;
			default:
				break;
		}
		
		return response;
	}
	
	
}
