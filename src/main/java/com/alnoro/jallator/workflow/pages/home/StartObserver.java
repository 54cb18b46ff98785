package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginInfo;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of StartActivity:
 * mode 0 handles auto login info,
 * any other mode refreshes the drawer items.
 */
public final class StartObserver implements Observer {

    private final int mode;
    private final StartActivity activity;

    public StartObserver(StartActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        switch (mode) {
            // default comes first, but mode 0 still goes to case 0, since a switch matches by
            // value and not by order.
            default: {
                List list = (List) result;
                ArrayList drawerItems = activity.drawerItems;
                // A null or empty list keeps the current drawer items. A non-empty one replaces
                // them all before the rebuild.
                if (list != null && !list.isEmpty()) {
                    Log.i("TaldaviaDrawer", " drawer items change");
                    drawerItems.clear();
                    drawerItems.addAll(list);
                    activity.rebuildDrawerItems();
                }
                break;
            }
            case 0: {
                AutoLoginInfo autoLoginInfo = (AutoLoginInfo) result;
                // Null info ends login as failed.
                if (autoLoginInfo == null) {
                    activity.onLoginComplete(false);
                    break;
                }

                // Update country/locale based on auto login info.
                Log.i("AutoLogin", "checkAutoLogin FP hasSessionKey " + !TextUtils.isEmpty(autoLoginInfo.getSessionkey()));
                PurpleRainApp.getLastInstance();
                // The flag defaults to true, so the locale is applied when no flag is stored.
                // Setting it false below skips this on later calls.
                if (PersistData.instance().prefs.getBoolean("app_version_updated", true)) {
                    String country = autoLoginInfo.getCountry();
                    String language = autoLoginInfo.getLanguage();

                    // Special case for users from the UK.
                    if ("UK".equalsIgnoreCase(country)) {
                        // GB is the ISO 3166 code for the United Kingdom, so "UK" in any letter
                        // case is mapped before updateLocale.
                        country = "GB";
                    }
                    FPLocaleManager.sharedManager().updateLocale(country, language);
                    PurpleRainApp.getLastInstance();

                    // Mark the app version update as handled.
                    PersistData.instance().putBoolean("app_version_updated", false);
                }

                // Continue with auto login when a session key is present.
                String sessionkey = autoLoginInfo.getSessionkey();
                String fromApp = autoLoginInfo.getFromApp();
                // An empty session key ends login as failed without calling tryAutoLogin.
                if (TextUtils.isEmpty(sessionkey)) {
                    activity.onLoginComplete(false);
                    break;
                }

                String loginType = autoLoginInfo.getLoginType();
                // The login result is handled by AutoLoginCallback, which gets the activity,
                // fromApp and loginType.
                Account.tryAutoLogin(fromApp, sessionkey, new AutoLoginCallback(activity, fromApp, loginType));
                break;
            }
        }
    }
}
