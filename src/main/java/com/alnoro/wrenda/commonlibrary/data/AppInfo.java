package com.alnoro.wrenda.commonlibrary.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND;
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the library knows of the app it runs in: the application, its name, locale, session,
 * preference names and the activity on screen.
 */
public final class AppInfo {
    /** Receives app-level notices from the library. */
    public interface AppInfoListener {
    }

    /** Receives address notices from the library. */
    public interface AppAddressInfoListener {
    }

    /** Told when the app comes to the foreground and goes to the background. */
    public interface AppStateChangeListener {
        void onAppForeground();

        void onAppBackground();
    }

    /** Developer settings file with the server choice. */
    static final String DEVELOPER_PREFS = "developer_settings";
    static final String KEY_SERVER_KIND = "server_kind";
    static final String KEY_SERVER_URL = "server_url";

    public static BaseApplication application;
    private static APP_NAME appName = APP_NAME.PhotoArt;
    private static int appTheme;
    private static boolean appUpgrade;
    private static String sessionKey;
    private static String preferenceName;
    private static String securePreferenceName;
    private static boolean securePreferenceUseRc4;
    private static LocaleManager localeManager;
    private static AppInfoListener appInfoListener;
    private static AppAddressInfoListener appAddressInfoListener;
    private static WeakReference<Activity> thisActivity = new WeakReference<>(null);
    private static volatile boolean appBackground = true;
    private static final List<AppStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();

    private AppInfo() {
    }

    public static void init(BaseApplication app, APP_NAME name) {
        application = app;
        appName = name;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static APP_NAME getAppName() {
        return appName;
    }

    /** The app this build is; the name given to init. */
    public static APP_NAME getRealAppName() {
        return appName;
    }

    public static boolean isSAMonthlyApp() {
        return appName == APP_NAME.SAMonthly;
    }

    /** The stand-alone apps (not the main one). */
    public static boolean isSAApp() {
        return appName != APP_NAME.JallaTor && appName != APP_NAME.PhotoArt;
    }

    public static boolean isSTA() {
        return appName == APP_NAME.STI;
    }

    public static boolean isWebApp() {
        return appName == APP_NAME.GA;
    }

    public static int getAppTheme() {
        return appTheme;
    }

    public static void setAppTheme(int theme) {
        appTheme = theme;
    }

    public static boolean isAppUpgrade() {
        return appUpgrade;
    }

    public static void setAppUpgrade(boolean upgrade) {
        appUpgrade = upgrade;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static String getClientId() {
        return InstallIDHelper.getInstalledId();
    }

    public static String getInstallId() {
        return InstallIDHelper.getInstalledId();
    }

    public static void setPreferenceName(String name) {
        preferenceName = name;
    }

    public static String getPreferenceName() {
        return preferenceName;
    }

    public static void setSecurePreferenceName(String name) {
        securePreferenceName = name;
    }

    public static String getSecurePreferenceName() {
        return securePreferenceName;
    }

    public static void setIsSecurePreferenceUseRc4(boolean useRc4) {
        securePreferenceUseRc4 = useRc4;
    }

    public static boolean isSecurePreferenceUseRc4() {
        return securePreferenceUseRc4;
    }

    public static LocaleManager getLocaleManager() {
        return localeManager;
    }

    public static void setLocaleManager(LocaleManager manager) {
        localeManager = manager;
    }

    /** The country in use; null before the locale manager has one. */
    public static LocaleManager.Country getCountry() {
        return localeManager == null ? null : localeManager.currentLocale;
    }

    public static AppInfoListener getAppInfoListener() {
        return appInfoListener;
    }

    public static void setAppInfoListener(AppInfoListener listener) {
        appInfoListener = listener;
    }

    public static void setAppAddressInfoListener(AppAddressInfoListener listener) {
        appAddressInfoListener = listener;
    }

    public static AppAddressInfoListener getAppAddressInfoListener() {
        return appAddressInfoListener;
    }

    /** The customer id kept for auto login is dropped, so the next start does not sign in with it. */
    public static void removeAutoLoginCustomerId() {
        if (application == null) return;
        application.getSharedPreferences("pref_autologin", Context.MODE_PRIVATE).edit()
                .remove("customer_base_id").apply();
    }

    public static SERVER_KIND getServerKind() {
        if (application == null) return SERVER_KIND.LIVE;
        String kind = developerPrefs().getString(KEY_SERVER_KIND, SERVER_KIND.LIVE.name());
        try {
            return SERVER_KIND.valueOf(kind);
        } catch (IllegalArgumentException e) {
            return SERVER_KIND.LIVE;
        }
    }

    public static String getServerUrl() {
        if (application == null) return "";
        return developerPrefs().getString(KEY_SERVER_URL, "");
    }

    /** Chooses the server (developer settings); url is used for CUSTOM. */
    public static void setServer(SERVER_KIND kind, String url) {
        developerPrefs().edit().putString(KEY_SERVER_KIND, kind.name()).putString(KEY_SERVER_URL, url == null ? "" : url).apply();
    }

    private static SharedPreferences developerPrefs() {
        return application.getSharedPreferences(DEVELOPER_PREFS, Context.MODE_PRIVATE);
    }

    public static String getVersionName() {
        if (application == null) return "";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    public static Activity getThisActivity() {
        return thisActivity.get();
    }

    public static String getThisActivityName() {
        Activity activity = thisActivity.get();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    static void setThisActivity(Activity activity) {
        thisActivity = new WeakReference<>(activity);
    }

    static void clearThisActivity(Activity activity) {
        if (thisActivity.get() == activity) thisActivity = new WeakReference<>(null);
    }

    public static boolean isAppBackground() {
        return appBackground;
    }

    static void notifyAppState(boolean foreground) {
        appBackground = !foreground;
        for (AppStateChangeListener l : stateListeners) {
            if (foreground) l.onAppForeground();
            else l.onAppBackground();
        }
    }

    public static void registerAppStateChangeListener(AppStateChangeListener listener) {
        if (listener != null && !stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public static void unregisterAppStateChangeListener(AppStateChangeListener listener) {
        stateListeners.remove(listener);
    }
}
