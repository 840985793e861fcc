/*
 * Declares parsing of an update response, plus a base URL and headers.
 */
package com.zentevio.update.parser;

import java.util.Map;

public interface UpdateParser {

    Object parse(String json);

    String getBaseUrl();

    Map<String, String> getHeaders();
    
}
