package com.renrato.gosell.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Price formatting: whole units with comma grouping, e.g. 50000 gives "50,000". No currency is
 * added; callers append it.
 */
public class BCNumberFormat {

    private BCNumberFormat() {
    }

    /**
     * Rounds half up to a whole amount: 1234.5 gives "1,235", -50000 gives "-50,000", and an
     * amount that rounds to zero gives "0".
     */
    public static String formatPrice(double price) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(Math.round(price));
    }
}
