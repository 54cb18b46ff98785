package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.Dao
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.model.TaskSpec

/**
 * The queries live in DbTaskSpecDao_Impl.
 */
@Dao
interface DbTaskSpecDao {
    fun resetRunAttemptCount(id: String)
    fun deleteFinishedByTags(tags: List<String>)
    fun setUpdateAt(time: Long, id: String)
    fun setOutput(id: String, output: Data)
    fun setScheduledAt(time: Long, id: String)
    fun setFinishedAt(time: Long, id: String)
    fun setStartAt(time: Long, id: String)
    fun resetRunningTasks()
    fun getTaskSpec(id: String): TaskSpec?
    fun getRunningTaskSpecs(): List<TaskSpec>
    fun incrementRunAttemptCount(id: String)
    fun getSpecIdsByTaskId(taskId: String): List<String>
    fun getWithRelationsByTaskId(taskId: String): List<TaskSpec.TaskInfoPojo>
    fun getState(id: String): TaskInfo.State?
    fun setState(state: TaskInfo.State, vararg ids: String)
    fun getSpecIdsByTag(tag: String): List<String>
    fun getTagsByTaskId(taskId: String): List<String>
    fun getTaskIdsByTag(tag: String): List<String>
    fun insert(taskSpec: TaskSpec)
    fun getAllTaskSpecs(): List<TaskSpec>
    fun delete(id: String)
    fun getScheduledTaskSpecs(): List<TaskSpec>
    fun getTaskSpecsByCategory(limit: Int, category: String): List<TaskSpec>
    fun getPendingTaskSpecs(limit: Int): List<TaskSpec>
    fun getEligibleTaskSpecs(limit: Int): List<TaskSpec>
}
