package com.renrato.gosell.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.renrato.gosell.GoSellApplication;

import java.util.Locale;

/**
 * Switches the app language: the default Locale and the application resources' configuration,
 * so strings read through the application (AppUtils.getString) follow it.
 */
public class LocaleUtil {

    private LocaleUtil() {
    }

    public static LocaleUtil init() {
        return new LocaleUtil();
    }

    /**
     * Takes an Android language code such as "vi" or "en"; null or empty changes nothing.
     */
    public void setLanguage(String language) {
        if (StringUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = GoSellApplication.getInstance().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
