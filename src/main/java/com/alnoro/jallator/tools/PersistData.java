/*
 * Keeps one process-wide UpgradeSharedPreferences store, built lazily by instance() on first use.
 * putString, putBoolean, putInt and remove pass straight through to it, while getFloat, putFloat
 * and putLong pick the backing preferences themselves: the plain SharedPreferences when the store
 * is not secure, otherwise SecurePreferences in its plain mode or its more-secure mode, where a
 * float is kept as a string.
 */
package com.alnoro.jallator.tools;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.database.SecurePreferences;
import com.alnoro.wrenda.commonlibrary.database.UpgradeSharedPreferences;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

@SuppressLint({"ParserError", "WorldWriteableFiles"})
public class PersistData {
    // instance() returns this once set; setting it back to null makes the next call build a new
    // store.
    public static PersistData cachedInstance = null;

    @SuppressLint({"ParserError", "ParserError", "WorldReadableFiles"})
    public static PersistData instance() {
        // The store is built only on the first call; later calls return the same object.
        if (cachedInstance == null) {
            PersistData data = new PersistData();
            data.prefs = new UpgradeSharedPreferences("secure_purlerain_perferences", "purlerain_perferences");
            cachedInstance = data;
        }

        return cachedInstance;
    }

    public UpgradeSharedPreferences prefs = null;

    public final void putString(String key, String value) {
        this.prefs.putString(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        this.prefs.putBoolean(key, value);
    }

    // Returns 0.0f whenever the key is missing, the chosen backing store is null, the stored
    // string is empty, or decoding or parsing throws, so a stored 0.0f and a missing value look
    // alike.
    public final float getFloat(String key) {
        UpgradeSharedPreferences store = this.prefs;
        if (store.isSecure()) {
            SecurePreferences secure = store.securePreferences;
            if (secure.usePlainPreferences) {
                if (secure.preferences != null) {
                    return secure.preferences.getFloat(key, 0.0f);
                } else {
                    return 0.0f;
                }
            } else if (secure.moreSecurePreferences == null) {
                return 0.0f;
            } else {
                // In this mode floats are kept as encoded strings, matching what putFloat writes.
                SharedPreferences sharedPreferences = secure.moreSecurePreferences.preferences;
                // Lookups use the encoded key, since the more-secure store writes under encoded
                // keys rather than the raw key.
                String encodedKey = secure.moreSecurePreferences.encodeKey(key);
                String string = sharedPreferences.getString(encodedKey, null);
                if (TextUtils.isEmpty(string)) {
                    return 0.0f;
                }
                try {
                    // Example: putFloat(k, 1.5f) stores "1.5" through putString; here the decoded
                    // "1.5" parses back to 1.5f.
                    return Float.parseFloat(secure.moreSecurePreferences.decodeValue(string));
                } catch (Throwable e) {
                    LoggerUtil.logException("exception:", e);
                    return 0.0f;
                }
            }
        } else {
            return store.sharedPreferences.getFloat(key, 0.0f);
        }
    }

    // When the secure store's chosen backing is null, nothing is written and no error is raised.
    public final void putFloat(String key, float value) {
        UpgradeSharedPreferences store = this.prefs;
        if (store.isSecure()) {
            SecurePreferences secure = store.securePreferences;
            if (secure.usePlainPreferences) {
                if (secure.preferences != null) {
                    secure.preferences.edit().putFloat(key, value).apply();
                }
            } else if (secure.moreSecurePreferences != null) {
                // Float.toString gives text that Float.parseFloat reads back to the same value,
                // which getFloat depends on.
                secure.moreSecurePreferences.putString(key, Float.toString(value));
            }

        } else {
            SharedPreferences.Editor edit = store.sharedPreferences.edit();
            edit.putFloat(key, value);
            edit.apply();
        }
    }

    public final void remove(String key) {
        this.prefs.remove(key);
    }

    // The value comes before the key here and in putLong, unlike putString and putBoolean.
    public final void putInt(int value, String key) {
        this.prefs.putInt(value, key);
    }

    public final void putLong(long value, String key) {
        UpgradeSharedPreferences store = this.prefs;
        // Secure stores are written entirely by SecurePreferences.putLong; only the plain case
        // edits sharedPreferences here.
        if (store.isSecure()) {
            store.securePreferences.putLong(value, key);
            return;
        }
        SharedPreferences.Editor edit = store.sharedPreferences.edit();
        edit.putLong(key, value);
        // apply writes in the background, so this returns before the value reaches disk.
        edit.apply();
    }
}
