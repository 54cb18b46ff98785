/*
 * Decides after each attempt of the merged data request whether retrying ends, reading the result
 * flag and attempt counter that RetryableApiCall also takes. Retrying continues only for a failed
 * register request without the hasResponse flag, with at most two attempts made and the app in
 * foreground; since the counter is incremented after each call, that allows three attempts.
 */
package com.alnoro.jallator.utilities.networking;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;

import io.reactivex.rxjava3.functions.BooleanSupplier;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class RetryCondition implements BooleanSupplier {
    public final MultiAPIRepository repository;
    public final boolean hasResponse;
    public final ArrayList<String> requestedTypes;
    public final AtomicBoolean result;
    public final AtomicInteger retryTime;
    public final boolean showLoadError;

    public RetryCondition(MultiAPIRepository multiAPIRepository, boolean hasResponse, ArrayList<String> requestedTypes, AtomicBoolean result, AtomicInteger retryTime, boolean showLoadError) {
        this.repository = multiAPIRepository;
        this.hasResponse = hasResponse;
        this.requestedTypes = requestedTypes;
        this.result = result;
        this.retryTime = retryTime;
        this.showLoadError = showLoadError;
    }

    @Override
    public final boolean getAsBoolean() {
        // retry only a failed register request, at most until the third attempt, while in foreground
        boolean shouldStop = (this.hasResponse || !this.requestedTypes.contains("register") || this.result.get() || this.retryTime.get() > 2 || BaseApplication.wasInBackground) ? true : false;
        // When retrying continues and load errors are to be shown, a separate preferences-only
        // request is scheduled 4 s later on the main queue.
        if (!shouldStop && this.showLoadError) {
            PurpleRainApp.getLastInstance().postInMainQueryDelay(() -> this.repository.requestData(false, false, new ArrayList<>(java.util.Collections.singletonList("preferences")), null), 4000L);
        }
        // Releases the account-update flag once retrying ends for a request that included
        // customer.
        if (shouldStop && this.requestedTypes.contains("customer")) {
            Account.updatingAccountInfo = false;
        }
        return shouldStop;
    }
}
