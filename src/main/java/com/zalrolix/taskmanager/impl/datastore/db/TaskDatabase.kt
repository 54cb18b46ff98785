/*
 * Declares the Room database over the four task tables, with TaskTypeConverters for column
 * conversion and abstract DAO properties that Room implements.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zalrolix.taskmanager.impl.model.TaskIdInfo
import com.zalrolix.taskmanager.impl.model.TaskProgress
import com.zalrolix.taskmanager.impl.model.TaskSpec
import com.zalrolix.taskmanager.impl.model.TaskTag

import java.util.concurrent.TimeUnit

/**
 * Schema version 1, and exportSchema is off, so no schema file is written.
 */
@Database(
        entities = [TaskSpec::class, TaskTag::class, TaskIdInfo::class, TaskProgress::class],
        version = 1,
        exportSchema = false)
@TypeConverters(TaskTypeConverters::class)
abstract class TaskDatabase : RoomDatabase() {
    abstract val taskSpecDao: DbTaskSpecDao
    abstract val taskTagDao: DbTaskTagDao
    abstract val taskIdInfoDao: DbTaskIdInfoDao
    abstract val taskProgressDao: DbTaskProgressDao
    abstract val rawTaskInfoDao: DbRawTaskInfoDao

    /**
     * pruneSQL is a getter, so its cutoff is recomputed from the clock on every read. For example,
     * with now = 1,000,000,000,000 ms and 604,800,000 ms of retention, rows scheduled before
     * 999,395,200,000 qualify.
     */
    companion object {
        /**
         * 任务在数据库中的保留时长 (7 天，单位毫秒)
         */
        val retentionMillis = TimeUnit.DAYS.toMillis(7)

        // 删除状态为 2、3、4 且 scheduled_at 早于保留期限的任务
        internal val pruneSQL: String
            get() = "DELETE FROM taskspec WHERE state IN (2, 3, 4)AND scheduled_at < " +
                    (System.currentTimeMillis() - retentionMillis)
    }
}
