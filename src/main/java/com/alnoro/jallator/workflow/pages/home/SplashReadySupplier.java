/*
 * Supplies the splash screen's keep-waiting flag and may call the home fragment's onSplashReady as
 * a side effect. Each path calls onSplashReady only while the static StartActivity.isBackPressed
 * is false and then sets it, so repeated polls do not repeat the call. Foreground state or a
 * pending API refresh ends the wait and marks auto-login pending. Otherwise the result depends on
 * the A/B test data, the current country and two startup flags.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;

import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.jallator.utilities.networking.MultiAPIRepository;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.repository.FPABTestRepository;

import java.util.function.Supplier;

public final class SplashReadySupplier implements Supplier<Boolean> {
    public final StartActivity activity;

    public SplashReadySupplier(StartActivity startactivity) {
        activity = startactivity;
    }

    // True while the locale, A/B test data or startup flags are not all ready yet
    @Override
    public final Boolean get() {
        // Stays false on both timeout paths, which tells the caller to stop waiting.
        boolean flag = false;

        if(StartActivity.isAppInForeground) {
            Log.i("FBYActivity", "splashTimeout");
            StartActivity.isAutoLoginPending = true;
            if(!StartActivity.isBackPressed) {
                activity.homeFragment.onSplashReady();
                StartActivity.isBackPressed = true;
            }
        } else if(MultiAPIRepository.pendingRefresh) {
            Log.i("FBYActivity", "abTimeOut");
            StartActivity.isAutoLoginPending = true;
            if(!StartActivity.isBackPressed) {
                activity.homeFragment.onSplashReady();
                StartActivity.isBackPressed = true;
            }
        } else {
            boolean flag1ex = FPABTestRepository.isReady();
            if(flag1ex && !StartActivity.isBackPressed) {
                activity.homeFragment.onSplashReady();
                StartActivity.isBackPressed = true;
            }
            Log.i("FBYActivity", (new StringBuilder("isReady: ")).append(flag1ex).append(" isPlayReady:").append(StartActivity.showHomeBanner).toString());
            // Any single missing item keeps the splash up: A/B data ready and a country set but
            // showHomeBanner false still returns true.
            if(TextUtils.isEmpty(FPLocaleManager.sharedManager().getCurrentCountry()) || !flag1ex || !StartActivity.isAutoLoginPending || !StartActivity.showHomeBanner) {
                flag = true;
            }
        }
        return Boolean.valueOf(flag);
    }
}
