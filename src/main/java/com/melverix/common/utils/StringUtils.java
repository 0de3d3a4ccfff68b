/*
 * Treats blank input as empty after trimming, so "  " and " NULL " both count as empty.
 */
package com.melverix.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and the literal "null" the server sometimes sends. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }
}
