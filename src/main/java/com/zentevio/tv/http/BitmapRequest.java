/*
 * Decodes an HTTP response body into an Android Bitmap. HttpRequest.run calls parseResponse on its
 * worker thread only for 2xx responses. A body that cannot be decoded gives a null result, and
 * ResultDelivery then reports onError instead of onSuccess.
 */
package com.zentevio.tv.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 描述：该类用来加载图片
 * 
 */
public final class BitmapRequest extends HttpRequest {

	public BitmapRequest(String url, ResponseCallback callback) {
		super(url, callback);
	}

	@Override
	protected final Object parseResponse(InputStream responseStream) {
		return decodeBitmap(responseStream);
	}

	private static Bitmap decodeBitmap(InputStream inStream) {
		Bitmap bitmap = null;

		try {
			bitmap = BitmapFactory.decodeStream(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
