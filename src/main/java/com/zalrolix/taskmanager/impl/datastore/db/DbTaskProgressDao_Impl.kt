/*
 * Writes, deletes and clears rows of the TaskProgress table, keyed by task spec id. The insert
 * adapter encodes progress with Data.toByteArray, the same form the progress loader in
 * DbRawTaskInfoDao_Impl decodes with Data.fromByteArray. Its INSERT OR REPLACE lets a new row take
 * the place of one it conflicts with. Every method runs through DBUtil.performBlocking as a write
 * inside a transaction.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.impl.model.TaskProgress
import com.zalrolix.ucd.database.DatabaseFilter
import com.zalrolix.ucd.exp.LambdaDispatcher

import sharedlambdas.DefaultChildrenCallback

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class DbTaskProgressDao_Impl(
    __db: RoomDatabase,
) : DbTaskProgressDao {
    public companion object

    public val __db: RoomDatabase

    public val insertAdapter: EntityInsertAdapter<TaskProgress>

    init {
        this.__db = __db
        this.insertAdapter = object : EntityInsertAdapter<TaskProgress>() {
            public override fun bind(statement: SQLiteStatement, entity: TaskProgress) {
                statement.bindText(1, entity.taskSpecId)
                // The progress is stored as a blob in column 2, after the spec id, in the order
                // createQuery lists them.
                val bytes = Data.Companion.toByteArray(entity.progress)
                statement.bindBlob(2, bytes)
            }

            public override fun createQuery(): String = "INSERT OR REPLACE INTO `TaskProgress` (`task_spec_id`,`progress`) VALUES (?,?)"
        }
    }

    public override fun insert(progress: TaskProgress) {
        performBlocking(
            __db,
            false,
            true,
            LambdaDispatcher(14, this, progress),
        )
    }

    public override fun delete(taskSpecId: String) {
        // The delete block is a DatabaseFilter holding the spec id and code 20, the same type
        // findTaskId uses with code 19.
        performBlocking(
            __db,
            false,
            true,
            DatabaseFilter(taskSpecId, 20),
        )
    }

    public override fun clear() {
        // Unlike insert and delete, the clear block takes no key or entity, only the code 2.
        performBlocking(
            __db,
            false,
            true,
            DefaultChildrenCallback(2),
        )
    }
}
