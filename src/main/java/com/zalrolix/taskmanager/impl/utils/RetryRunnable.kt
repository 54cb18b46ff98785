/*
 * Base class for retry jobs, plus the shared routine that rebuilds and enqueues retries. run calls
 * the subclass's doWork and records SUCCESS or FAILURE(throwable) on operation, logging a failure
 * instead of rethrowing it. retryTasks rebuilds a TaskRequest for each given spec that is FAILED
 * or CANCELLED, reusing its tasker class, input and tags, marks it as a retry, and sends all of
 * them in one enqueue call.
 */
package com.zalrolix.taskmanager.impl.utils

import com.zalrolix.taskmanager.Logger
import com.zalrolix.taskmanager.Operation
import com.zalrolix.taskmanager.Tasker
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.TaskRequest
import com.zalrolix.taskmanager.impl.OperationImpl
import com.zalrolix.taskmanager.impl.TaskManagerImpl

abstract class RetryRunnable : Runnable {
    /**
     * run sets its state after doWork returns or throws.
     */
    internal val operation = OperationImpl()

    abstract fun doWork()

    override fun run() {
        try {
            doWork()
            operation.markState(Operation.State.SUCCESS)
        } catch (throwable: Throwable) {
            operation.markState(Operation.State.FAILURE(throwable))
            Logger.get().error(TAG, "RetryRunnable get error ", throwable)
        }
    }

    /**
     * taskId names the rebuilt request and taskSpecId the stored spec it copies; an empty retryTag
     * adds no tag.
     */
    data class RetryParams(
        val taskId: String,
        val taskSpecId: String,
        val retryTag: String
    )

    companion object {
        fun retryTasks(
            taskManagerImpl: TaskManagerImpl,
            retryParamsList: List<RetryParams>
        ) {
            val db = taskManagerImpl.taskDataStore
            val retryList = mutableListOf<TaskRequest>()

            retryParamsList.forEach {
                val taskId = it.taskId
                val specId = it.taskSpecId
                val retryTag = it.retryTag
                // find some information
                // 1, specId to find taskSpec => get (taskClass & input data)
                // 2, get tags by specId
                val taskSpecDao = db.taskSpecDao
                val taskInfoDao = db.taskTagDao
                val taskSpec = taskSpecDao.getTaskSpec(specId)
                val tags = ArrayList<String>()
                tags.addAll(taskInfoDao.getTags(specId))
                if (retryTag.isNotEmpty()) {
                    tags.add(retryTag)
                }
                // Specs that are missing or in any other state are skipped, with nothing logged.
                if (taskSpec != null &&
                    (taskSpec.state == TaskInfo.State.FAILED || taskSpec.state == TaskInfo.State.CANCELLED)
                ) {
                    // construct the retryRequest
                    val clz = Class.forName(taskSpec.taskerClassName) as Class<out Tasker<*>>
                    val builder = TaskRequest.Builder(
                        clz,
                        taskId
                    )
                    builder.setInputData(taskSpec.input)
                    builder.addTags(*tags.toTypedArray())
                    // The retry flags go on a copy of the builder's spec.
                    builder.taskSpec = builder.taskSpec.copy(isRetry = true, isManualRetry = true)
                    val retryRequest = TaskRequest(builder)
                    retryList.add(retryRequest)
                }
            }
            // For example, three params with only one FAILED spec enqueue a single request; none
            // qualifying means no enqueue call.
            if (retryList.isNotEmpty()) {
                taskManagerImpl.enqueue(retryList)
            }
        }
        private val TAG = Logger.tagWithPrefix("RetryRunnable")
    }
}
