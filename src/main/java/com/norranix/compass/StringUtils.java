/*
 * Offers null-safe checks for whether a string is null or has no characters.
 */
package com.norranix.compass;

/**
 * Static helpers only: isNotEmpty is the exact negation of isNullOrEmpty, so both treat null like
 * "".
 */
public class StringUtils {
    public static boolean isNullOrEmpty(String string) {
        if (string == null) {
            return true;
        }

        return string.isEmpty();
    }

    public static boolean isNotEmpty(String string) {
        return !isNullOrEmpty(string);
    }
}
