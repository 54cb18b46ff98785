package com.alnoro.wrenda.commonlibrary.data;

import com.alnoro.wrenda.commonlibrary.database.UpgradeSharedPreferences;

/**
 * The app's main persisted values, in the store named by AppInfo's preference names.
 */
public class PersistData {
    private static PersistData cachedInstance;

    public final UpgradeSharedPreferences preferences;

    private PersistData(UpgradeSharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized PersistData instance() {
        if (cachedInstance == null) {
            String secure = AppInfo.getSecurePreferenceName() != null ? AppInfo.getSecurePreferenceName() : "secure_purlerain_perferences";
            String plain = AppInfo.getPreferenceName() != null ? AppInfo.getPreferenceName() : "purlerain_perferences";
            cachedInstance = new PersistData(new UpgradeSharedPreferences(AppInfo.getApplication(), secure, plain, true));
        }
        return cachedInstance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    /** Value first, key second. */
    public void putInt(int value, String key) {
        preferences.putInt(value, key);
    }

    /** Value first, key second. */
    public void putLong(long value, String key) {
        preferences.putLong(value, key);
    }

    public void remove(String key) {
        preferences.remove(key);
    }
}
