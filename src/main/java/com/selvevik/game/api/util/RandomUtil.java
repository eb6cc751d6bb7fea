/*
 * Builds random letter-and-digit strings from one SecureRandom shared by every caller, each
 * character drawn independently from the 62 in CHARS.
 */
package com.selvevik.game.api.util;

import java.security.SecureRandom;

public class RandomUtil {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random string of letters and digits, 8 to 16 characters long.
     */
    public static String genEightToSixteenStr() {
        // nextInt(9) returns 0 to 8, so the length runs from 8 to 16 inclusive.
        int length = 8 + RANDOM.nextInt(9);
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
