/*
 * Checks that DownloadUrlBuilder passes each URL it builds to the given consumer, then draws the
 * latest URL as a QR code with an icon and decodes it back with ZXing.
 */
package com.zentevio.tv.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void downloadLinkBecomesAReadableQrCode() throws Exception {
        List<String> urls = new ArrayList<>();
        DownloadUrlBuilder builder = new DownloadUrlBuilder(urls::add);
        builder.setChannel(8080);
        builder.setDeviceId("192.168.1.5");
        // Three setter calls must leave exactly two URLs in the list, so one of the calls emits
        // nothing.
        builder.setDeviceId("192.168.1.5");
        // the address read low byte first, both numbers in base 36
        assertEquals("http://companion-app.example/download?i=1e0atc&t=68g", urls.get(urls.size() - 1));
        assertEquals(2, urls.size());

        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        Bitmap code = QrCodeUtil.createQrCodeWithIcon(urls.get(1), 400, 4, icon);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // getPixels fills the array row by row with a stride of the width, the layout
        // RGBLuminanceSource reads before HybridBinarizer thresholds it for the reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(urls.get(1), new QRCodeReader().decode(image).getText());
    }
}
