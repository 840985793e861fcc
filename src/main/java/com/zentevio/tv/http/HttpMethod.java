package com.zentevio.tv.http;

/**
 * 网络请求方法枚举类
 * 
 */
public enum HttpMethod {
	/**
	 * GET
	 */
	GET,
	/**
	 * POST
	 */
	POST,
	/**
	 * PUT
	 */
	PUT;
}
