package com.renrato.gosell.ui.general.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrato.gosell.GoSellApplication;

/**
 * Small key-value store for pending work, such as a location change that has not reached the
 * server yet ("changeLocationFail"). It uses its own SharedPreferences file, "sp_cache".
 */
public class SPCache {

    private static final String PREF_NAME = "sp_cache";
    private static final SPCache INSTANCE = new SPCache();

    private SPCache() {
    }

    public static SPCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GoSellApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void removeString(String key) {
        prefs().edit().remove(key).commit();
    }
}
