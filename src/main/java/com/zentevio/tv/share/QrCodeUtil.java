/*
 * Renders text as a black-on-white QR bitmap with ZXing and can stamp a centred icon on it.
 * encodeQrCode encodes at the requested square size, crops to the code plus a border, and returns
 * null if encoding throws. createQrCodeWithIcon calls it and draws the scaled icon into that same
 * bitmap.
 */
package com.zentevio.tv.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public final class QrCodeUtil {
	private static Bitmap encodeQrCode(String str, int width, int border) {
		Bitmap qrCode = null;
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// Level Q recovers about a quarter of damaged codewords, which is more than the icon's
			// share of about one sixteenth of the area.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

			BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, width, hints);
			int[] topLeft = matrix.getTopLeftOnBit();
			int[] bottomRight = matrix.getBottomRightOnBit();

			// crop the code to its drawn area plus the given border
			Rect rect = new Rect(0, 0, width, width);
			if (topLeft != null && bottomRight != null) {
				// Taking the smaller top-left coordinate and the larger bottom-right one keeps the
				// crop square. With width 300, corners at 30 and 269 and a border of 10, the crop
				// runs from 20 to 279, 259 pixels a side.
				rect.left = Math.min(topLeft[0], topLeft[1]) - border;
				if (rect.left < 0) {
					rect.left = 0;
				}
				rect.top = rect.left;

				rect.right = Math.max(bottomRight[0], bottomRight[1]) + border;
				if (rect.right > width) {
					rect.right = width;
				}
				rect.bottom = rect.right;
			}

			// Each matrix bit becomes one opaque pixel, row by row, black when the bit is set.
			int[] pixels = new int[rect.width() * rect.height()];
			for (int y = 0; y < rect.height(); y++) {
				for (int x = 0; x < rect.width(); x++) {
					if (matrix.get(rect.left + x, rect.top + y)) {
						pixels[rect.width() * y + x] = 0xFF000000;
					} else {
						pixels[rect.width() * y + x] = 0xFFFFFFFF;
					}
				}

			}
			qrCode = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			qrCode.setPixels(pixels, 0, rect.width(), 0, 0, rect.width(), rect.height());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qrCode;
	}

	public static Bitmap createQrCodeWithIcon(String content, int width, int border, Bitmap bitmap) {
		Bitmap qrCode = encodeQrCode(content, width, border);
		try {
			// If encoding failed, qrCode is null, so this throws into the catch and the method
			// returns null.
			int qrWidth = qrCode.getWidth();
			int qrHeight = qrCode.getHeight();
			// The icon is fitted to a quarter of each side, so a 259-pixel code gives 64 and a
			// 128-pixel icon is scaled by 0.5.
			int imgWidth = qrWidth / 4;
			int imgHeight = qrHeight / 4;
			int oldWidth = bitmap.getWidth();
			int oldHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleHeight = ((float) imgWidth) / ((float) oldHeight);
			float scaleWidth = (float) imgHeight / (float) oldWidth;
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap newImg = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
			if (newImg == null) {
				newImg = bitmap;
			}
			// The caller's bitmap is recycled whenever a scaled copy replaces it, so the caller
			// must not use it after this call.
			if (newImg != bitmap) {
				bitmap.recycle();
			}

			imgWidth = newImg.getWidth();
			imgHeight = newImg.getHeight();

			// draw the icon centered on the code
			int left = (qrWidth - imgWidth) / 2;
			int top = (qrHeight - imgHeight) / 2;
			Rect rect = new Rect(left, top, left + imgWidth, top + imgHeight);
			Canvas canvas = new Canvas(qrCode);
			canvas.drawBitmap(newImg, new Rect(0, 0, newImg.getWidth(), newImg.getHeight()), rect, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qrCode;
	}
}
