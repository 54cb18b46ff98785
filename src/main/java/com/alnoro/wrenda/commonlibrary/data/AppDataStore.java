package com.alnoro.wrenda.commonlibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Small values of the app kept across launches (one preference file). Setters take the value first. */
public final class AppDataStore {
    private static AppDataStore instance;
    private final SharedPreferences prefs;

    private AppDataStore(Context context) {
        prefs = context.getSharedPreferences("app_data_store", Context.MODE_PRIVATE);
    }

    public static synchronized AppDataStore getInstance() {
        if (instance == null) instance = new AppDataStore(AppInfo.getApplication());
        return instance;
    }

    /** The stored value, or defValue when missing; the stored value is of defValue's kind. */
    public Object getValue(Object defValue, String key) {
        if (!prefs.contains(key)) return defValue;
        Object v = prefs.getAll().get(key);
        return v == null ? defValue : v;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(T defValue, String key) {
        Object v = getValue(defValue, key);
        try {
            return (T) v;
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putString(String value, String key) {
        prefs.edit().putString(key, value).apply();
    }

    public void putStringSet(Set<String> value, String key) {
        prefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }
}
