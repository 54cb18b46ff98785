package com.alnoro.wrenda.commonlibrary.tools.async

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val asyncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * Runs the task off the main thread after the delay; the caller does not wait for it. A task that
 * throws is logged and does not stop the others.
 */
fun runAsyncTask(delayMillis: Long = 0L, task: suspend () -> Unit): Job {
    return asyncScope.launch {
        if (delayMillis > 0) delay(delayMillis)
        try {
            task()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
}
