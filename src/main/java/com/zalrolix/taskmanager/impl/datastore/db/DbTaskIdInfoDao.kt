package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.Dao
import com.zalrolix.taskmanager.impl.model.TaskIdInfo

@Dao
interface DbTaskIdInfoDao {
    fun insert(taskIdInfo: TaskIdInfo)
    fun findTaskId(taskSpecId: String): String?
}
