package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.Dao
import com.zalrolix.taskmanager.impl.model.TaskProgress

@Dao
interface DbTaskProgressDao {
    fun insert(progress: TaskProgress)
    fun delete(taskSpecId: String)
    fun clear()
}
