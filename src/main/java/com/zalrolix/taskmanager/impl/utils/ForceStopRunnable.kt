package com.zalrolix.taskmanager.impl.utils

import androidx.camera.core.processing.SwitchRunnable
import com.zalrolix.taskmanager.Logger
import com.zalrolix.taskmanager.impl.TaskManagerImpl
import kotlin.jvm.internal.Ref

internal class ForceStopRunnable(private val taskManagerImpl: TaskManagerImpl) : Runnable {

    override fun run() {
        // Any Throwable, Errors included, is logged and swallowed, so this runnable never throws
        // to its caller.
        try {
            val needsReschedule = Ref.BooleanRef()
            taskManagerImpl.taskDataStore.runInTransaction(
                SwitchRunnable(
                    taskManagerImpl.taskDataStore.taskSpecDao,
                    28,
                    needsReschedule,
                    taskManagerImpl.taskDataStore.taskProgressDao
                )
            )
        } catch (ex: Throwable) {
            // A null message is logged as an empty string.
            Logger.get().error(
                "exception:",
                ex.message ?: "",
                ex
            )
        } finally {
            // Waits until any other holder of the lock has released it.
            synchronized(TaskManagerImpl.LOCK) {
            }
        }
    }
}
