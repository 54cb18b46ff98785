package com.alnoro.wrenda.commonlibrary.sharedpreference;

import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginInfo;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.database.SecurePreferences;

/** The app's secure preference files, by name, from the application. */
public final class SecurePreferenceFactory {
    private SecurePreferenceFactory() {
    }

    public static SecurePreferences getProvider(String name) {
        return AppInfo.getApplication().getSecureSharedPreferences(name);
    }

    /** The file that keeps the auto-login values other apps of the family read. */
    public static SecurePreferences getAutoLoginInfo() {
        return getProvider(AutoLoginInfo.SECURE_PREF_AUTOLOGIN);
    }
}
