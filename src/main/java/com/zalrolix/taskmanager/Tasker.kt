package com.zalrolix.taskmanager

import androidx.concurrent.futures.ResolvableFuture

/**
 * A piece of background work whose result completes [realFuture]: the runner calls
 * [doInBackground] and sets its value, or the Throwable it threw, on the future.
 */
abstract class Tasker<T> {

    /** Completed once with the work's result or its failure. */
    val realFuture: ResolvableFuture<T> = ResolvableFuture.create()

    /** The work itself; it runs off the main thread. */
    abstract fun doInBackground(): T
}
