package com.zalrolix.taskmanager.impl

import com.zalrolix.taskmanager.Operation
import com.zalrolix.taskmanager.TaskRequest
import com.zalrolix.taskmanager.impl.datastore.db.TaskDatabase
import com.zalrolix.taskmanager.impl.model.TaskIdInfo
import com.zalrolix.taskmanager.impl.model.TaskTag
import java.util.Collections

/**
 * The task manager's engine over its store [taskDataStore]: [enqueue] writes each request's spec,
 * tags and task id pairing, and keeps the requests in [pendingTasks] until they are handed on; the
 * cancel runnables drop cancelled requests from that list.
 */
class TaskManagerImpl(val taskDataStore: TaskDatabase) {

    /** Requests enqueued and not handed on yet; the list locks itself for each call. */
    val pendingTasks: MutableList<TaskRequest> = Collections.synchronizedList(ArrayList())

    /**
     * Stores all requests in one transaction: nothing is stored, and nothing queued, when one
     * of them fails. The operation reports the outcome.
     */
    fun enqueue(requests: List<TaskRequest>): Operation {
        val operation = OperationImpl()
        try {
            taskDataStore.runInTransaction {
                for (request in requests) {
                    val specId = request.taskSpec.id
                    taskDataStore.taskSpecDao.insert(request.taskSpec)
                    for (tag in request.tags) {
                        taskDataStore.taskTagDao.insert(TaskTag(tag, specId))
                    }
                    taskDataStore.taskIdInfoDao.insert(TaskIdInfo(request.id, specId))
                }
            }
            pendingTasks.addAll(requests)
            operation.markState(Operation.State.SUCCESS)
        } catch (throwable: Throwable) {
            operation.markState(Operation.State.FAILURE(throwable))
        }
        return operation
    }

    companion object {
        /** Held while the store's tasks are stopped or rescheduled. */
        @JvmField
        val LOCK = Any()
    }
}
