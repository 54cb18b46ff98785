package com.zalrolix.taskmanager.impl.datastore.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.sqlite.db.SimpleSQLiteQuery
import com.zalrolix.taskmanager.TaskInfo

@Dao
interface DbRawTaskInfoDao {
    fun queryRaw(query: SimpleSQLiteQuery): List<TaskInfo>
    fun observeRawQuery(query: SimpleSQLiteQuery): LiveData<List<TaskInfo>>
}
