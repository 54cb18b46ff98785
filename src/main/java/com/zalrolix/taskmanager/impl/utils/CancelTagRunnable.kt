/*
 * Cancels the tasks under one tag: a TaskCancelTransaction runs inside the data store's
 * transaction, then entries chosen by a DispatchPredicate built from the tag are removed from
 * pendingTasks.
 */
package com.zalrolix.taskmanager.impl.utils

import androidx.camera.core.impl.utils.futures.TaskCancelTransaction
import com.jallator.shippingaddress.view.fragment.DispatchPredicate
import com.zalrolix.gallerylib.bestphoto.database.BestPhotoQuery
import com.zalrolix.taskmanager.impl.TaskManagerImpl

internal class CancelTagRunnable(
    private val taskManager: TaskManagerImpl,
    private val tag: String,
    private val flag: Boolean
) : CancelTaskRunnable() {

    override fun doWork() {
        taskManager.taskDataStore.runInTransaction(TaskCancelTransaction(taskManager.taskDataStore, tag, flag, this, taskManager, 3))
        // This runs only after runInTransaction returns, so a transaction that throws leaves
        // pendingTasks untouched.
        taskManager.pendingTasks.removeIf(DispatchPredicate(BestPhotoQuery(tag, 26), 26))
    }
}
