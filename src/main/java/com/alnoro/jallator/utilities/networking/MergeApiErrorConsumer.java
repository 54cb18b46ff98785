/*
 * Error handler for the merged data request: it logs the attempt counter and result flag with the
 * stack trace, disposes the CompositeDisposable it was given, and releases the account-update flag
 * when customer data was among the requested types.
 */
package com.alnoro.jallator.utilities.networking;

import com.alnoro.jallator.info.Account;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MergeApiErrorConsumer implements Consumer<Throwable> {
    public final AtomicInteger retryTime;
    public final AtomicBoolean result;
    public final CompositeDisposable disposables;
    public final ArrayList<String> requestedTypes;

    public MergeApiErrorConsumer(AtomicInteger retryTime, AtomicBoolean result, CompositeDisposable compositeDisposable, ArrayList<String> requestedTypes) {
        this.retryTime = retryTime;
        this.result = result;
        this.disposables = compositeDisposable;
        this.requestedTypes = requestedTypes;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.d("test", "onError retryTime = " + this.retryTime.get() + " result = " + this.result.get());
        throwable.printStackTrace();
        this.disposables.dispose();
        // Clears the same in-progress flag that RetryCondition clears when it stops, so it is not
        // left set after an error.
        if (this.requestedTypes.contains("customer")) {
            Account.updatingAccountInfo = false;
        }
    }
}
