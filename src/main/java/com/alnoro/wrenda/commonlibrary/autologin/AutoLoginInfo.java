package com.alnoro.wrenda.commonlibrary.autologin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.sharedpreference.SecurePreferenceFactory;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AutoLoginInfo {


    private String installedId;
    private String sessionkey;
    private String country;
    private String language;
    private String fromApp;
    private String loginType;

    /**
     * Needed by invoke; the no-argument constructor leaves it null.
     */
    private MatchedPackageInfo matchedPackageInfo;

    /**
     * sKEY_CLIENT_ID, sKEY_AUTO_LOGIN_SESSION_KEY, sKEY_COUNTRY and sKEY_LANGUAGE are the cursor
     * column names invoke reads.
     */
    public static final String sKEY_CLIENT_ID = "client_id";
    public static final String sKEY_EMAIL_BASE64 = "email";
    public static final String sKEY_CUSTOMER_BASE_ID = "customer_base_id";
    public static final String sKEY_ENCRYPT_CUSTOMER_BASE_ID = "5b5e33b8a5cf14df75b32409a294db9884085919";

    public static final String sKEY_ENCRYPT_AUTO_LOGIN_HASH = "5f114b720c4c5d1613505466df37f81ddf0b0c57";
    public static final String sKEY_AUTO_LOGIN_HASH = "autologin_hash";
    public static final String sKEY_AUTO_LOGIN_SESSION_KEY = "autologin_sessionkey";


    public static final String SECURE_PREF_AUTOLOGIN = "secure_pref_autologin";
    /**
     * Holds the same name that clearOldAutoLoginInfo passes as a literal.
     */
    public static final String PREF_AUTOLOGIN = "pref_autologin";
    public static final String sKEY_COUNTRY = "country";
    public static final String sKEY_LANGUAGE = "launguage";

    public static final long ASYNC_TASK_DELAY = 1000;


    public AutoLoginInfo() {
    }

    public AutoLoginInfo(MatchedPackageInfo matchedPackageInfo) {

        this.matchedPackageInfo = matchedPackageInfo;
    }

    /**
     * Returns this so the call can be chained, with fields keeping their previous values when
     * nothing is read. Any exception, including the NullPointerException when matchedPackageInfo
     * is null, is logged and swallowed, and the finally block closes the cursor either way.
     */
    public AutoLoginInfo invoke(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + matchedPackageInfo.app.getPackageName() + "/user_info/0");
            // query can return null, for instance when no provider answers the URI; that case
            // reads nothing.
            cursor = resolver.query(uri, null, null, new String[]{}, null);
            Log.i("AutoLogin", (cursor == null) + " cursor == null ");
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves every field unchanged.
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        Log.i("AutoLogin", "moveToFirst");
                        // getColumnIndex returns -1 for an absent column, so each field is set
                        // only when its column exists; for example, a cursor without a country
                        // column leaves country as it was.
                        int sessionkey_index = cursor.getColumnIndex(sKEY_AUTO_LOGIN_SESSION_KEY);
                        int client_id = cursor.getColumnIndex(sKEY_CLIENT_ID);
                        int country_index = cursor.getColumnIndex(sKEY_COUNTRY);
                        int launguage_index = cursor.getColumnIndex(sKEY_LANGUAGE);

                        if (sessionkey_index >= 0) {
                            sessionkey = cursor.getString(sessionkey_index);
                        }

                        if (client_id >= 0) {
                            installedId = cursor.getString(client_id);
                        }

                        if (country_index >= 0) {
                            country = cursor.getString(country_index);
                        }

                        if (launguage_index >= 0) {
                            language = cursor.getString(launguage_index);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return this;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

    public String getInstalledId() {
        return installedId;
    }

    public void setInstalledId(String installedId) {
        this.installedId = installedId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Lists all six string fields; matchedPackageInfo is left out.
     */
    @NonNull
    @Override
    public String toString() {
        return "AutoLoginInfo{" +
                "installedId='" + installedId + '\'' +
                ", sessionkey='" + sessionkey + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", fromApp='" + fromApp + '\'' +
                ", loginType='" + loginType + '\'' +
                '}';
    }


    /**
     * Returns at once: the clear runs later on an io thread, apply writes it asynchronously, and
     * errors reach only the printStackTrace handler.
     */
    public static void clearOldAutoLoginInfo() {
        // Clears the old auto login preferences off the main thread
        Observable.fromRunnable(() -> AppInfo.getApplication().getSharedPreferences("pref_autologin", Context.MODE_PRIVATE).edit().clear().apply())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, Throwable::printStackTrace, () -> {
                });
    }

    /** Clears the auto login preferences in use (SECURE_PREF_AUTOLOGIN). */
    public static void clearAutoLoginPrefs() {
        // Runs on the calling thread, unlike clearOldAutoLoginInfo, which hands its work to an io
        // thread.
        SecurePreferenceFactory.getAutoLoginInfo().clear();
    }
}
