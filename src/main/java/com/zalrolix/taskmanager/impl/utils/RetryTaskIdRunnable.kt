/*
 * Retries one task by id: doWork runs a RetryTaskIdsTransaction for that id inside the data store
 * transaction, and RetryRunnable.run records the outcome.
 */
package com.zalrolix.taskmanager.impl.utils

import com.zalrolix.taskmanager.impl.TaskManagerImpl

class RetryTaskIdRunnable(
    private val taskManager: TaskManagerImpl,
    private val taskId: String
) : RetryRunnable() {

    override fun doWork() {
        // An exception here propagates to run, which marks operation as FAILURE.
        taskManager.taskDataStore.runInTransaction(
            RetryTaskIdsTransaction(
                taskManager.taskDataStore,
                taskId,
                this,
                taskManager,
                0
            )
        )
    }
}
