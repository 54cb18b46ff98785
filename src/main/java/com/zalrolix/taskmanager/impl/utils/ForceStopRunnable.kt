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
            // The runs the stop cut off; the transaction below marks them FAILED.
            val interrupted = taskManagerImpl.taskDataStore.taskSpecDao.getRunningTaskSpecs()
            taskManagerImpl.taskDataStore.runInTransaction(
                SwitchRunnable(
                    taskManagerImpl.taskDataStore.taskSpecDao,
                    28,
                    needsReschedule,
                    taskManagerImpl.taskDataStore.taskProgressDao
                )
            )
            // Each of them is queued again as a retry under its task id.
            if (needsReschedule.element) {
                RetryRunnable.retryTasks(taskManagerImpl, interrupted.mapNotNull { spec ->
                    taskManagerImpl.taskDataStore.taskIdInfoDao.findTaskId(spec.id)
                        ?.let { RetryRunnable.RetryParams(it, spec.id, "") }
                })
            }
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
