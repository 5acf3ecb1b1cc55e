package com.zalvilor.android.browser.util;

import java.util.regex.Pattern;

/**
 * Checks that a text could stand in a URL: not empty, and without white space, control characters
 * or any of " < > \ { } `.
 */
public class UrlValidator {
    /**
     * The + requires at least one character, so "" fails. matches() tests the whole text, so "a b"
     * fails on its space.
     */
    private static final Pattern URL_TEXT = Pattern.compile("[^\\s\\p{Cntrl}\"<>\\\\{}`]+");

    public static boolean isValid(String text) {
        return text != null && URL_TEXT.matcher(text).matches();
    }
}
