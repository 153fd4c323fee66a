package com.renrato.gosell.utils;

import java.util.Locale;

/**
 * String helpers: a null-safe emptiness test and the mapping between ISO 639-1 language codes
 * (used by the server) and the codes Android's Locale uses (which keeps the legacy "in", "iw"
 * and "ji"). Region parts such as "vi_VN" or "vi-VN" are dropped.
 */
public class StringUtils {

    private static final String[][] ISO_TO_ANDROID = {{"id", "in"}, {"he", "iw"}, {"yi", "ji"}};

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * "vi" gives "vi", "en_US" gives "en", "id" gives "in". Null or empty gives "".
     */
    public static String isoLang2AndroidLang(String isoLang) {
        String lang = languagePart(isoLang);
        for (String[] pair : ISO_TO_ANDROID) {
            if (pair[0].equals(lang)) {
                return pair[1];
            }
        }
        return lang;
    }

    /**
     * "vi" gives "vi", "vi-VN" gives "vi", "in" gives "id". Null or empty gives "".
     */
    public static String androidLang2IsoLang(String androidLang) {
        String lang = languagePart(androidLang);
        for (String[] pair : ISO_TO_ANDROID) {
            if (pair[1].equals(lang)) {
                return pair[0];
            }
        }
        return lang;
    }

    private static String languagePart(String code) {
        if (isEmpty(code)) {
            return "";
        }
        String lang = code.trim();
        int cut = lang.indexOf('_');
        if (cut < 0) {
            cut = lang.indexOf('-');
        }
        if (cut >= 0) {
            lang = lang.substring(0, cut);
        }
        return lang.toLowerCase(Locale.ROOT);
    }
}
