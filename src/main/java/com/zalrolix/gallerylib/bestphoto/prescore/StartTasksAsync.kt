package com.zalrolix.gallerylib.bestphoto.prescore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun PreScoreManager.startTasksAsync() {
    // Runs startTasks without suspending the caller
    CoroutineScope(ioDispatcher).launch {
        // The new scope has no parent, so callers can neither await nor cancel this run.
        startTasks()
    }
}
