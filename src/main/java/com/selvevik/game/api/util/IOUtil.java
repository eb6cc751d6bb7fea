/*
 * Turns a map into a URL query string, encoding every key and value in the named charset.
 */
package com.selvevik.game.api.util;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

public class IOUtil {
    /**
     * Encodes the map as a query string: key=value pairs joined by '&'.
     */
    public static String encodeParameters(Map<String, String> params, String charset) {
        // An unknown charset name throws here, before anything is encoded.
        Charset encoding = Charset.forName(charset);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are form-encoded, so a space becomes + and & becomes %26; pairs
            // follow the map's order, sorted for a TreeMap, and an empty map gives an empty
            // string.
            query.append(URLEncoder.encode(entry.getKey(), encoding))
                    .append('=').append(URLEncoder.encode(entry.getValue(), encoding));
        }
        return query.toString();
    }
}
