package androidx.camera.core.impl.utils.futures

import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.TaskManagerImpl
import com.zalrolix.taskmanager.impl.datastore.db.TaskDatabase
import com.zalrolix.taskmanager.impl.utils.CancelTaskRunnable

/**
 * The store transaction of the task manager's cancel runnables: kind 3 cancels the runs carrying
 * the tag [target] (CancelTagRunnable), kind 4 the runs of each task id in the list [target]
 * (CancelTaskIdsRunnable). A run that has not finished becomes CANCELLED; finished runs keep their
 * state. With [removeRecords] the finished runs of the tag or task ids are then deleted from the store (their tags, task
 * id pairing and progress go with them).
 */
internal class TaskCancelTransaction(
    private val store: TaskDatabase,
    private val target: Any?,
    private val removeRecords: Boolean,
    private val runnable: CancelTaskRunnable,
    private val taskManager: TaskManagerImpl,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val taskSpecDao = store.taskSpecDao
        val specIds = when (kind) {
            3 -> taskSpecDao.getSpecIdsByTag(target as String)
            else -> (target as List<*>).flatMap { taskSpecDao.getSpecIdsByTaskId(it as String) }
        }
        val now = System.currentTimeMillis()
        for (specId in specIds) {
            val state = taskSpecDao.getState(specId)
            if (state != null && !state.isFinished) {
                taskSpecDao.setState(TaskInfo.State.CANCELLED, specId)
                taskSpecDao.setUpdateAt(now, specId)
            }
        }
        if (removeRecords) {
            when (kind) {
                3 -> taskSpecDao.deleteFinishedByTags(listOf(target as String))
                else -> specIds.forEach { taskSpecDao.delete(it) }
            }
        }
    }
}
