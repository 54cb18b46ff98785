package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.Dao
import com.zalrolix.taskmanager.impl.model.TaskTag

@Dao
interface DbTaskTagDao {
    fun getTags(id: String): List<String>
    fun insert(taskTag: TaskTag)
}
