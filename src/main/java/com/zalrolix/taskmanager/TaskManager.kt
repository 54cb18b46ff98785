package com.zalrolix.taskmanager

import android.content.Context

/** The app-wide task manager's setup: the application context and configuration it runs with. */
object TaskManager {

    @JvmStatic
    var configuration: TaskConfiguration? = null
        private set

    @JvmStatic
    var context: Context? = null
        private set

    /** Sets the manager up once per process; later calls keep the first setup. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context, configuration: TaskConfiguration) {
        if (this.configuration != null) {
            return
        }
        this.context = context.applicationContext
        this.configuration = configuration
    }
}
