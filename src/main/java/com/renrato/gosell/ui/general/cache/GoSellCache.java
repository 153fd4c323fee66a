package com.renrato.gosell.ui.general.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * One SharedPreferences file of the app cache. Plain values are stored as they are; objects are
 * stored as Gson JSON under their class simple name (or a given key), lists under a given key.
 * The preferences are looked up from the application on every call, so the cache always follows
 * the current application instance.
 */
public class GoSellCache {

    private final String mName;
    private final Gson mGson = new Gson();

    GoSellCache(String name) {
        mName = name;
    }

    private SharedPreferences prefs() {
        return GoSellApplication.getInstance().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public boolean isCachedOnSP(String key) {
        return prefs().contains(key);
    }

    public void removeKeyOnPreference(String key) {
        prefs().edit().remove(key).commit();
    }

    /**
     * The object stored under the class simple name, or null when absent or unreadable.
     */
    public <T> T getObjectFromSharePreferenceSync(Class<T> cls) {
        String json = prefs().getString(cls.getSimpleName(), null);
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtils.e("GoSellCache(" + mName + ") | cannot read " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * Emits the object stored under the class simple name; errors when it is absent.
     */
    public <T> Single<T> getObjectFromSharePreference(final Class<T> cls) {
        return Single.fromCallable(() -> {
            T value = getObjectFromSharePreferenceSync(cls);
            if (value == null) {
                throw new NoSuchElementException("No " + cls.getSimpleName() + " in " + mName);
            }
            return value;
        });
    }

    /**
     * Stores the object under its class simple name, written in the background.
     */
    public void putObjectToSharePreference(Object object) {
        if (object == null) {
            return;
        }
        putObjectToSharePreference(object.getClass().getSimpleName(), object);
    }

    /**
     * Stores the object under the given key, written in the background.
     */
    public void putObjectToSharePreference(String key, Object object) {
        if (object == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        prefs().edit().putString(key, mGson.toJson(object)).apply();
    }

    /**
     * Stores the object under its class simple name and waits for the write.
     */
    public void putObjectToSharePreferenceSync(Object object) {
        if (object == null) {
            return;
        }
        prefs().edit().putString(object.getClass().getSimpleName(), mGson.toJson(object)).commit();
    }

    /**
     * Stores the list as a JSON array under the key; a null list removes the key.
     */
    public void putArrayToToSharePreference(String key, List<?> list) {
        if (list == null) {
            prefs().edit().remove(key).commit();
            return;
        }
        prefs().edit().putString(key, mGson.toJson(list)).commit();
    }

    /**
     * Emits the list stored under the key, read as elements of cls. An absent or unreadable entry
     * gives an empty list.
     */
    public <T> Single<List<T>> getArrayFromSharePreference(final String key, final Class<T> cls) {
        return Single.fromCallable(() -> {
            String json = prefs().getString(key, null);
            List<T> list = null;
            if (json != null) {
                try {
                    list = mGson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
                } catch (JsonParseException e) {
                    LogUtils.e("GoSellCache(" + mName + ") | cannot read list " + key + ": " + e);
                }
            }
            return list != null ? list : new ArrayList<T>();
        });
    }
}
