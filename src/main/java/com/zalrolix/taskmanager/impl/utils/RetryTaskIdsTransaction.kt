package com.zalrolix.taskmanager.impl.utils

import com.zalrolix.taskmanager.impl.TaskManagerImpl
import com.zalrolix.taskmanager.impl.datastore.db.TaskDatabase

/**
 * The store transaction of the retry runnables: kind 0 retries the task id [target]
 * (RetryTaskIdRunnable), kind 1 each task id of the list [target] (RetryTaskIdsRunnable). A task
 * is retried from its latest run; RetryRunnable.retryTasks enqueues a new run only when that one
 * FAILED or was CANCELLED.
 */
internal class RetryTaskIdsTransaction(
    private val store: TaskDatabase,
    private val target: Any?,
    private val runnable: RetryRunnable,
    private val taskManager: TaskManagerImpl,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val taskIds = when (kind) {
            0 -> listOf(target as String)
            else -> (target as List<*>).map { it as String }
        }
        val taskSpecDao = store.taskSpecDao
        val params = ArrayList<RetryRunnable.RetryParams>()
        for (taskId in taskIds) {
            val latest = taskSpecDao.getSpecIdsByTaskId(taskId)
                .mapNotNull { taskSpecDao.getTaskSpec(it) }
                .maxByOrNull { it.createAt }
                ?: continue
            params.add(RetryRunnable.RetryParams(taskId, latest.id, ""))
        }
        RetryRunnable.retryTasks(taskManager, params)
    }
}
