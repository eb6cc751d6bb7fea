/*
 * Signs a sorted parameter map with a secret key by hashing their joined text with MD5 and
 * returning it as hex.
 */
package com.data.api.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public class SignUtils {
    /**
     * The lower-case hex MD5 of "k1=v1&k2=v2&...&key=secureKey", the params in their sorted order.
     */
    public static String sign(SortedMap<String, String> params, String secureKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Every pair, the last included, gets a trailing '&', so the key follows directly:
            // ts=1 and nonce=ab with key K hash "nonce=ab&ts=1&key=K".
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(secureKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into ff, and %02x pads 10 to
                // 0a, so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
