package com.alnoro.wrenda.commonlibrary.tools.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val debounceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
private var debounceJob: Job? = null

/** Runs action on the main thread after waitMs; a new call within that time replaces the pending one. */
fun debounce(waitMs: Long, action: suspend () -> Unit) {
    debounceJob?.cancel()
    debounceJob = debounceScope.launch {
        delay(waitMs)
        action()
    }
}
