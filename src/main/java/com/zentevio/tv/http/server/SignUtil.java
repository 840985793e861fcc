/*
 * Produces lowercase hex MD5 signatures. signParams URL-encodes each key and value, sorts the
 * pairs ignoring case, joins them with "&" and hashes that string with the salt appended.
 * AppHandler also calls md5Hex directly to check datasign.
 */
package com.zentevio.tv.http.server;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 参数签名类库
 * 
 */
public final class SignUtil {
	/**
	 * 对参数进行签名
	 */
	public static String signParams(Map<String, String> params, String salt) {
		StringBuilder paramSb = new StringBuilder();

		if (params != null && params.size() > 0) {
			List<String> paramsKv = new ArrayList<String>();

			for (Map.Entry<String, String> entry : params.entrySet()) {
				String token = new StringBuilder().append(URLEncoder.encode(entry.getKey())).append('=').append(URLEncoder.encode(entry.getValue())).toString();
				paramsKv.add(token);
			}

			// Sort
			Collections.sort(paramsKv, new CaseInsensitiveComparator());

			for (String token : paramsKv) {
				paramSb.append(token);
				paramSb.append('&');
			}

			int l = paramSb.length();
			if (l > 0 && paramSb.charAt(l - 1) == '&') {
				paramSb.deleteCharAt(l - 1);
			}
		}

		return md5Hex(paramSb.toString(), salt);
	}

	/**
	 * MD5 Encode
	 */
	public static String md5Hex(String value, String salt) {
		StringBuffer buffer = new StringBuffer();

		// A null value and a null salt are both treated as empty strings instead of failing.
		if (value == null) {
			value = "";
		}

		try {
			if (salt == null) {
				salt = "";
			}

			value += salt;

			MessageDigest digest = MessageDigest.getInstance("MD5");

			digest.update(value.getBytes("UTF-8"));

			byte hash[] = digest.digest();

			for (byte b : hash) {
				// Masking with 0xff maps the signed byte to 0–255, so -1 prints as "ff". Each of
				// the 16 digest bytes gives two digits, 32 characters in all.
				int i = (b & 0xff);
				buffer.append(String.format("%02x", i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffer.toString();
	}
}
