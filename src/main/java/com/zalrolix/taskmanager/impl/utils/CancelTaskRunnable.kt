package com.zalrolix.taskmanager.impl.utils

import com.zalrolix.taskmanager.Logger
import com.zalrolix.taskmanager.Operation
import com.zalrolix.taskmanager.impl.OperationImpl

/**
 * Cancels stored tasks (CancelTagRunnable: by tag, CancelTaskIdsRunnable: by task ids); the
 * operation ends SUCCESS when doWork returns and FAILURE with the error it threw.
 */
internal abstract class CancelTaskRunnable : Runnable {
    internal val operation = OperationImpl()

    abstract fun doWork()

    override fun run() {
        try {
            doWork()
            operation.markState(Operation.State.SUCCESS)
        } catch (throwable: Throwable) {
            operation.markState(Operation.State.FAILURE(throwable))
            Logger.get().error(TAG, "CancelTaskRunnable get error ", throwable)
        }
    }

    companion object {
        private val TAG = Logger.tagWithPrefix("CancelTaskRunnable")
    }
}
