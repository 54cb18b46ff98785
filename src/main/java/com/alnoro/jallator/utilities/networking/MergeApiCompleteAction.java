/*
 * Completion action for the merged data request that only writes a debug log line with the attempt
 * counter and the result flag, both read at the moment of completion.
 */
package com.alnoro.jallator.utilities.networking;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import io.reactivex.rxjava3.functions.Action;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MergeApiCompleteAction implements Action {
    public final AtomicInteger retryTime;
    public final AtomicBoolean result;

    public MergeApiCompleteAction(AtomicInteger retryTime, AtomicBoolean result) {
        this.retryTime = retryTime;
        this.result = result;
    }

    @Override
    public void run() {
        Log.d("test", "onComplete retryTime = " + this.retryTime.get() + " result = " + this.result.get());
    }
}
