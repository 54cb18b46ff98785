package com.zalrolix.taskmanager

import androidx.concurrent.futures.ResolvableFuture
import kotlinx.coroutines.Job

/**
 * A piece of background work run as a coroutine, the coroutine form of [Tasker]: [job] is the
 * coroutine's job and [callback] the future its result completes. Once the future reports that it
 * was cancelled, the job is cancelled too (SwitchRunnable case 5, the future's listener).
 */
abstract class CoroutineTasker<T> {

    /** The job of the coroutine doing the work. */
    val job: Job = Job()

    /** Completed once with the work's result or its failure; cancelling it cancels [job]. */
    val callback: ResolvableFuture<T> = ResolvableFuture.create()
}
