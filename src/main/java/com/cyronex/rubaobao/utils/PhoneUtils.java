package com.cyronex.rubaobao.utils;

/**
 * Input checks.
 */
public class PhoneUtils {

    /**
     * True when the text is neither null nor empty.
     */
    public static boolean checkIsNotNull(String text) {
        return text != null && text.length() > 0;
    }
}
