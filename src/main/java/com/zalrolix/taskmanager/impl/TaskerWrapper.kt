package com.zalrolix.taskmanager.impl

import androidx.camera.core.processing.SwitchRunnable
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.Tasker
import com.zalrolix.taskmanager.impl.datastore.db.TaskDatabase
import kotlin.jvm.internal.Ref

/**
 * Runs one stored task: [taskId] is the id of its spec. The run starts only when the spec is still
 * ENQUEUED (SwitchRunnable kind 27 moves it to RUNNING in one transaction); then the tasker's work
 * runs, its result completes the tasker's future, and the spec ends SUCCEEDED (a Data result is
 * kept as its output) or FAILED.
 */
class TaskerWrapper(
    val taskId: String,
    private val tasker: Tasker<Any?>,
    private val dataStore: TaskDatabase,
) : Runnable {

    override fun run() {
        val started = Ref.BooleanRef()
        dataStore.runInTransaction(SwitchRunnable(dataStore.taskSpecDao, 27, this, started))
        if (!started.element) {
            return
        }
        val taskSpecDao = dataStore.taskSpecDao
        taskSpecDao.setStartAt(System.currentTimeMillis(), taskId)
        taskSpecDao.incrementRunAttemptCount(taskId)
        try {
            val result = tasker.doInBackground()
            if (result is Data) {
                taskSpecDao.setOutput(taskId, result)
            }
            finish(TaskInfo.State.SUCCEEDED)
            tasker.realFuture.set(result)
        } catch (throwable: Throwable) {
            finish(TaskInfo.State.FAILED)
            tasker.realFuture.setException(throwable)
        }
    }

    private fun finish(state: TaskInfo.State) {
        val now = System.currentTimeMillis()
        dataStore.runInTransaction {
            dataStore.taskSpecDao.setState(state, taskId)
            dataStore.taskSpecDao.setFinishedAt(now, taskId)
            dataStore.taskSpecDao.setUpdateAt(now, taskId)
        }
    }
}
