package com.selvevik.game.api.util;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

public class IOUtil {
    /**
     * Encodes the map as a query string: key=value pairs joined by '&'.
     */
    public static String encodeParameters(Map<String, String> params, String charset) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), Charset.forName(charset)))
                    .append('=').append(URLEncoder.encode(entry.getValue(), Charset.forName(charset)));
        }
        return query.toString();
    }
}
