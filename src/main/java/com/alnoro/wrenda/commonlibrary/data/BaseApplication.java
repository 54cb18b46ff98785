package com.alnoro.wrenda.commonlibrary.data;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alnoro.wrenda.commonlibrary.database.SecurePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application base of the apps: tracks whether the app is in the foreground, runs work on the
 * main thread or in the background, and holds intents started while the app was away.
 */
public abstract class BaseApplication extends Application {
    /** True once the app went to the background; cleared when an activity resumes. */
    public static boolean wasInBackground = false;
    /** True while no activity of the app is started; push messages then show a notification. */
    public static boolean isBackgroundForNotification = true;
    /** When the application was created, in epoch milliseconds. */
    public static long appLaunchTime = System.currentTimeMillis();

    private static final List<Intent> pendingIntents = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool();
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        appLaunchTime = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppInfo.setThisActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                if (startedActivities == 1) {
                    isBackgroundForNotification = false;
                    AppInfo.notifyAppState(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppInfo.setThisActivity(activity);
                activityResumed();
                wasInBackground = false;
                startPendingIntents(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities = Math.max(0, startedActivities - 1);
                if (startedActivities == 0) {
                    wasInBackground = true;
                    isBackgroundForNotification = true;
                    AppInfo.notifyAppState(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppInfo.clearThisActivity(activity);
            }
        });
    }

    /** Sets up the trackers the app reports to. */
    public abstract void InitTracker();

    public abstract void activityPaused();

    public abstract void activityResumed();

    public abstract String getItemCachePath();

    public abstract String getItemFilePath();

    public abstract SecurePreferences getSecureSharedPreferences(String name);

    /** Screen diagonal in inches. */
    public abstract double getTabletScreenSize();

    public abstract boolean isPossibleTabletDevice();

    public void postInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public void postInMainQuery(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postInMainQueryDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Starts the intent from the activity while the app is in the foreground; otherwise keeps it
     * and starts it when an activity of the app resumes.
     */
    public static void startOrPendIntent(Activity fromActivity, Intent intent) {
        if (fromActivity != null && !isBackgroundForNotification) {
            fromActivity.startActivity(intent);
        } else {
            synchronized (pendingIntents) {
                pendingIntents.add(intent);
            }
        }
    }

    private static void startPendingIntents(Activity activity) {
        List<Intent> toStart;
        synchronized (pendingIntents) {
            if (pendingIntents.isEmpty()) return;
            toStart = new ArrayList<>(pendingIntents);
            pendingIntents.clear();
        }
        for (Intent intent : toStart) activity.startActivity(intent);
    }
}
