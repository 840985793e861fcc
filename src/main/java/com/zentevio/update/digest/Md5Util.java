/*
 * Computes the MD5 digest of a file's contents, read in 1024-byte chunks, and returns it as a
 * 32-character lowercase hex string.
 */
package com.zentevio.update.digest;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {

    private final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first: byte 0xA7 masks to 0xA0 and shifts to 10, giving 'a',
            // then the low nibble 7 gives '7', so each byte yields two characters.
            ret.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            ret.append(hexDigits[bytes[i] & 0xf]);
        }
        return ret.toString();
    }

    /**
     * Returns null when the file can't be opened or read, or MD5 is unavailable, because every
     * exception is swallowed and ret keeps its initial value.
     */
    public static String fileMd5(String path) {
        String ret = null;
        byte[] buffer = new byte[1024];
        int len;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            ret = toHex(md.digest());
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }
}
