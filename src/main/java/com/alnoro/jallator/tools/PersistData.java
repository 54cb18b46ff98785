package com.alnoro.jallator.tools;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.database.SecurePreferences;
import com.alnoro.wrenda.commonlibrary.database.UpgradeSharedPreferences;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

/**
 * Wrapper over one UpgradeSharedPreferences store; float and long writes branch on its secure mode
 * directly.
 */
@SuppressLint({"ParserError", "WorldWriteableFiles"})
public class PersistData {
    public static PersistData cachedInstance = null;

    @SuppressLint({"ParserError", "ParserError", "WorldReadableFiles"})
    public static PersistData instance() {
        if (cachedInstance == null) {
            PersistData data = new PersistData();
            data.prefs = new UpgradeSharedPreferences("secure_purlerain_perferences", "purlerain_perferences");
            cachedInstance = data;
        }

        return cachedInstance;
    }

    public UpgradeSharedPreferences prefs = null;

    public final void putString(String key, String str) {
        this.prefs.putString(key, str);
    }

    public final void putBoolean(String str, boolean z) {
        this.prefs.putBoolean(str, z);
    }

    // Returns 0.0f when the key is missing, the backing store is absent, or the stored text does
    // not parse.
    public final float getFloat(String str) {
        UpgradeSharedPreferences mc_sharedPreferences = this.prefs;
        if (mc_sharedPreferences.isSecure()) {
            SecurePreferences ddpreferences = mc_sharedPreferences.securePreferences;
            if (ddpreferences.usePlainPreferences) {
                if (ddpreferences.preferences != null) {
                    return ddpreferences.preferences.getFloat(str, 0.0f);
                } else {
                    return 0.0f;
                }
            } else if (ddpreferences.moreSecurePreferences == null) {
                return 0.0f;
            } else {
                // In this mode floats are kept as encoded strings, matching what putFloat writes.
                SharedPreferences sharedPreferences = ddpreferences.moreSecurePreferences.preferences;
                String encodedKey = ddpreferences.moreSecurePreferences.encodeKey(str);
                String string = sharedPreferences.getString(encodedKey, null);
                if (TextUtils.isEmpty(string)) {
                    return 0.0f;
                }
                try {
                    // Reads back the Float.toString form, e.g. 1.5f stored as "1.5".
                    return Float.parseFloat(ddpreferences.moreSecurePreferences.decodeValue(string));
                } catch (Throwable e) {
                    LoggerUtil.logException("exception:", e);
                    return 0.0f;
                }
            }
        } else {
            return mc_sharedPreferences.sharedPreferences.getFloat(str, 0.0f);
        }
    }

    // Writes nothing when the secure store's backing preferences are null.
    public final void putFloat(String str, float f) {
        UpgradeSharedPreferences mc_sharedPreferences = this.prefs;
        if (mc_sharedPreferences.isSecure()) {
            SecurePreferences ddpreferences = mc_sharedPreferences.securePreferences;
            if (ddpreferences.usePlainPreferences) {
                if (ddpreferences.preferences != null) {
                    ddpreferences.preferences.edit().putFloat(str, f).apply();
                }
            } else if (ddpreferences.moreSecurePreferences != null) {
                // Stored as text so getFloat can decode and parse it.
                ddpreferences.moreSecurePreferences.putString(str, Float.toString(f));
            }

        } else {
            SharedPreferences.Editor edit = mc_sharedPreferences.sharedPreferences.edit();
            edit.putFloat(str, f);
            edit.apply();
        }
    }

    public final void remove(String str) {
        this.prefs.remove(str);
    }

    // Value comes first, key second.
    public final void putInt(int i, String str) {
        this.prefs.putInt(i, str);
    }

    // Value first, key second; the order is swapped only for the plain editor call.
    public final void putLong(long j, String str) {
        UpgradeSharedPreferences mc_sharedPreferences = this.prefs;
        if (mc_sharedPreferences.isSecure()) {
            mc_sharedPreferences.securePreferences.putLong(j, str);
            return;
        }
        SharedPreferences.Editor edit = mc_sharedPreferences.sharedPreferences.edit();
        edit.putLong(str, j);
        edit.apply();
    }
}
