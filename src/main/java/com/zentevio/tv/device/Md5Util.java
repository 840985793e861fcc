/*
 * Computes the MD5 digest of a file's bytes and returns it as lowercase hex. fileMd5 feeds the
 * file to a MessageDigest in 1024-byte chunks, and toHex formats the 16-byte result.
 */
package com.zentevio.tv.device;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {
    /**
     * Returns a 32-character hex string, or null when the file cannot be opened or read, because
     * every exception is swallowed and result keeps its initial null.
     */
    public static String fileMd5(String path) {
        byte buffer[] = new byte[1024];
        String result = null;
        InputStream inputstream = null;

        try {
            inputstream = new FileInputStream(path);
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            int i;
            do {
                i = inputstream.read(buffer);
                if (i <= 0)
                    break;
                messagedigest.update(buffer, 0, i);
            } while (true);
            result = toHex(messagedigest.digest());
        } catch (Exception exception) {
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception exception) {
                }
            }
        }
        return result;
    }

    private static String toHex(byte bytes[]) {
        StringBuilder stringbuilder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two characters, high nibble first. The 0xf0 mask removes the
            // sign-extended bits, so byte -1 (0xff) gives index 15 twice, which is "ff".
            stringbuilder.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            stringbuilder.append(HEX_DIGITS[bytes[i] & 0xf]);
        }

        return stringbuilder.toString();
    }

    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };
}
