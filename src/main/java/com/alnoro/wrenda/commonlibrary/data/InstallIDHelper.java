package com.alnoro.wrenda.commonlibrary.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/** The id of this installation: made once, kept until the app data is reset. */
public final class InstallIDHelper {
    static final String PREFS = "install_id";
    static final String KEY_INSTALLED_ID = "installed_id";
    static final String KEY_AMPLITUDE_DEVICE_ID = "amplitude_device_id";

    private InstallIDHelper() {
    }

    private static SharedPreferences prefs() {
        return AppInfo.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved id, made and saved now when there is none. */
    public static synchronized String getInstalledId() {
        if (AppInfo.getApplication() == null) return "";
        String id = prefs().getString(KEY_INSTALLED_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            writeInstalledId(id);
        }
        return id;
    }

    /** Saves id; "" clears it, so the next read makes a new one. */
    public static synchronized void writeInstalledId(String id) {
        if (AppInfo.getApplication() == null) return;
        prefs().edit().putString(KEY_INSTALLED_ID, id == null ? "" : id).apply();
    }

    /** The device id the analytics use: its own random id, kept like the installed id. */
    public static synchronized String getAmplitudeDeviceId() {
        if (AppInfo.getApplication() == null) return "";
        String id = prefs().getString(KEY_AMPLITUDE_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString() + "R";
            prefs().edit().putString(KEY_AMPLITUDE_DEVICE_ID, id).apply();
        }
        return id;
    }
}
