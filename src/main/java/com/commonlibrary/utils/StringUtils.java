/*
 * Tests a string for no real value; text of spaces only counts as empty, but "null" padded with
 * spaces does not.
 */
package com.commonlibrary.utils;

public class StringUtils {

    /** Null, "" and "null" (as some servers write a missing value) count as empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }
}
