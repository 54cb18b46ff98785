/*
 * Cancels a list of task ids: one TaskCancelTransaction covers every id inside a single data store
 * transaction, after which each id's matching entries are removed from pendingTasks.
 */
package com.zalrolix.taskmanager.impl.utils

import androidx.camera.core.impl.utils.futures.TaskCancelTransaction
import com.jallator.shippingaddress.view.fragment.DispatchPredicate
import com.zalrolix.gallerylib.bestphoto.database.BestPhotoQuery
import com.zalrolix.taskmanager.impl.TaskManagerImpl

internal class CancelTaskIdsRunnable(
    private val taskManager: TaskManagerImpl,
    private val taskIds: ArrayList<String>,
    private val flag: Boolean
) : CancelTaskRunnable() {

    override fun doWork() {
        taskManager.taskDataStore.runInTransaction(TaskCancelTransaction(taskManager.taskDataStore, taskIds, flag, this, taskManager, 4))
        // Each id gets its own removeIf pass over pendingTasks; an empty list still runs the
        // transaction but removes nothing.
        taskIds.forEach { taskManager.pendingTasks.removeIf(DispatchPredicate(BestPhotoQuery(it, 27), 27)) }
    }
}
