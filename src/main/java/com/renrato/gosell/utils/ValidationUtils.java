package com.renrato.gosell.utils;

/**
 * Input checks for account screens.
 */
public class ValidationUtils {

    private ValidationUtils() {
    }

    /**
     * An activation code is exactly 6 digits, e.g. "012345".
     */
    public static boolean validateCode(String code) {
        return code != null && code.matches("[0-9]{6}");
    }
}
