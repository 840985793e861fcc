/*
 * Checks SignUtil's signing: parameters are URL-encoded, sorted by key, joined as key=value pairs
 * with '&', the key appended, and the result hashed to lowercase hex.
 */
package com.zentevio.tv.http.server;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {
    @Test
    public void paramsAreEncodedSortedAndSalted() {
        Map<String, String> params = new HashMap<>();
        // The space in the value is encoded as '+', which changes the signed string and so the
        // digest.
        params.put("package", "a b");
        params.put("Component", "x");
        // md5 of "Component=x&package=a+bkey"
        assertEquals("9d1c3d36a2460ec3755fc293bbb702ca", SignUtil.signParams(params, "key"));
        // Null for both arguments still gives a digest rather than throwing.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignUtil.md5Hex(null, null));
    }
}
