package com.alnoro.wrenda.commonlibrary.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One store over either a secure file or a plain one. In secure mode, values still in the plain
 * file of an older version are moved into the secure file the first time the store is opened.
 */
public class UpgradeSharedPreferences {
    private final boolean secure;
    public SecurePreferences securePreferences;
    public SharedPreferences sharedPreferences;

    /** A secure store in the application's context. */
    public UpgradeSharedPreferences(String secureName, String plainName) {
        this(AppInfo.getApplication(), secureName, plainName, true);
    }

    public UpgradeSharedPreferences(Context context, String secureName, String plainName, boolean secure) {
        this.secure = secure;
        this.sharedPreferences = context.getSharedPreferences(plainName, Context.MODE_PRIVATE);
        if (secure) {
            this.securePreferences = new SecurePreferences(context, secureName);
            upgrade();
        }
    }

    private void upgrade() {
        if (sharedPreferences.getAll().isEmpty()) return;
        for (Map.Entry<String, ?> e : sharedPreferences.getAll().entrySet()) {
            Object v = e.getValue();
            if (v != null && !securePreferences.contains(e.getKey())) {
                securePreferences.moreSecurePreferences.putString(e.getKey(), String.valueOf(v));
            }
        }
        sharedPreferences.edit().clear().apply();
    }

    public boolean isSecure() {
        return secure;
    }

    public String getString(String key, String defValue) {
        return secure ? securePreferences.getString(key, defValue) : sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (secure) securePreferences.putString(key, value);
        else sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return secure ? securePreferences.getBoolean(key, defValue) : sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (secure) securePreferences.putBoolean(key, value);
        else sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return secure ? securePreferences.getInt(key, defValue) : sharedPreferences.getInt(key, defValue);
    }

    /** Value first, key second. */
    public void putInt(int value, String key) {
        if (secure) securePreferences.putInt(value, key);
        else sharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return secure ? securePreferences.getLong(key, defValue) : sharedPreferences.getLong(key, defValue);
    }

    /** Value first, key second. */
    public void putLong(long value, String key) {
        if (secure) securePreferences.putLong(value, key);
        else sharedPreferences.edit().putLong(key, value).apply();
    }

    /** The secure store keeps a set as the JSON array text of its strings; a null set removes the key. */
    public void putStringSet(String key, Set<String> values) {
        if (values == null) {
            remove(key);
        } else if (secure) {
            securePreferences.putString(key, new JSONArray(values).toString());
        } else {
            sharedPreferences.edit().putStringSet(key, values).apply();
        }
    }

    /** The set stored under key; defValues when there is none or it cannot be read. */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        if (!secure) {
            return sharedPreferences.getStringSet(key, defValues);
        }
        String text = securePreferences.getString(key, null);
        if (text == null) {
            return defValues;
        }
        try {
            JSONArray array = new JSONArray(text);
            Set<String> values = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
            return values;
        } catch (JSONException e) {
            return defValues;
        }
    }

    /** True when the active store, secure or plain, holds the key. */
    public boolean contains(String key) {
        return secure ? securePreferences.contains(key) : sharedPreferences.contains(key);
    }

    public void remove(String key) {
        if (secure) securePreferences.remove(key);
        else sharedPreferences.edit().remove(key).apply();
    }

    /** Removes every value of the store. */
    public void clear() {
        if (secure) securePreferences.clear();
        sharedPreferences.edit().clear().apply();
    }
}
