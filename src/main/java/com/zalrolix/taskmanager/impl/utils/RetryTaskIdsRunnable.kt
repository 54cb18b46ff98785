/*
 * Retries a list of task ids: doWork runs one RetryTaskIdsTransaction for all of them inside the
 * data store transaction, and RetryRunnable.run records the outcome.
 */
package com.zalrolix.taskmanager.impl.utils

import com.zalrolix.taskmanager.impl.TaskManagerImpl

class RetryTaskIdsRunnable(
    private val taskManager: TaskManagerImpl,
    private val taskIds: ArrayList<String>
) : RetryRunnable() {

    override fun doWork() {
        // A single transaction covers every id, so an exception here marks operation as FAILURE.
        taskManager.taskDataStore.runInTransaction(
            RetryTaskIdsTransaction(
                taskManager.taskDataStore,
                taskIds,
                this,
                taskManager,
                1
            )
        )
    }
}
