package com.renrato.gosell.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date display helpers. Server dates are ISO-8601 text in UTC, e.g. "2026-12-16T09:30:00Z"
 * (an offset such as "+07:00", milliseconds, or no zone at all, read as UTC, are also accepted).
 * They are shown in the device's time zone with the pattern the caller gives.
 */
public class DateHelper {

    private static final String[] ZONED_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX",
    };
    private static final String[] UTC_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss",
    };
    private static final String DATE_ONLY_PATTERN = "yyyy-MM-dd";

    private DateHelper() {
    }

    /**
     * The date of a booking (ShoppingCartItem.getDate()) in the given pattern, e.g.
     * "2026-12-16T09:30:00Z" with "dd/MM/yyyy" gives "16/12/2026" on a UTC device. A bare
     * "yyyy-MM-dd" day is shown as that day. Null gives ""; unreadable text is returned as is.
     */
    public static String formatBookingDate(String date, String pattern) {
        return format(date, pattern);
    }

    /**
     * A UTC date text in the given pattern, in the device's time zone, e.g. a review date with
     * "dd/MM/yyyy HH:mm". Null gives ""; unreadable text is returned as is.
     */
    public static String formatDateFromStringDateUTC(String date, String pattern) {
        return format(date, pattern);
    }

    private static String format(String date, String pattern) {
        if (StringUtils.isEmpty(date)) {
            return "";
        }
        Date parsed = parse(date.trim());
        if (parsed == null || StringUtils.isEmpty(pattern)) {
            return date;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (IllegalArgumentException e) {
            LogUtils.e("DateHelper | bad pattern " + pattern + ": " + e);
            return date;
        }
    }

    private static Date parse(String date) {
        for (String pattern : ZONED_PATTERNS) {
            Date parsed = parseWhole(date, pattern, null);
            if (parsed != null) return parsed;
        }
        TimeZone utc = TimeZone.getTimeZone("UTC");
        for (String pattern : UTC_PATTERNS) {
            Date parsed = parseWhole(date, pattern, utc);
            if (parsed != null) return parsed;
        }
        // A bare day means that calendar day wherever the device is.
        return parseWhole(date, DATE_ONLY_PATTERN, TimeZone.getDefault());
    }

    /**
     * Parses only when the pattern consumes the whole text.
     */
    private static Date parseWhole(String text, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        ParsePosition position = new ParsePosition(0);
        Date parsed = format.parse(text, position);
        if (parsed == null || position.getIndex() != text.length()) {
            return null;
        }
        return parsed;
    }
}
