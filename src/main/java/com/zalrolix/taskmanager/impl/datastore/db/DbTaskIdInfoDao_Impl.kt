/*
 * Stores and looks up the pairing of a task id with a task spec id in the TaskIdInfo table.
 * Inserts use the adapter built in init, whose INSERT OR IGNORE skips a row that conflicts with an
 * existing one and keeps the old row. Both methods run through DBUtil.performBlocking: the insert
 * as a write inside a transaction, the lookup read-only without one.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.zalrolix.taskmanager.impl.model.TaskIdInfo
import com.zalrolix.ucd.database.DatabaseFilter
import com.zalrolix.ucd.exp.LambdaDispatcher

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class DbTaskIdInfoDao_Impl(
    __db: RoomDatabase,
) : DbTaskIdInfoDao {
    public companion object

    public val __db: RoomDatabase

    public val insertAdapter: EntityInsertAdapter<TaskIdInfo>

    init {
        this.__db = __db
        this.insertAdapter = object : EntityInsertAdapter<TaskIdInfo>() {
            public override fun bind(statement: SQLiteStatement, entity: TaskIdInfo) {
                // The bind positions follow the column order in createQuery: task_id at 1 and
                // task_spec_id at 2.
                statement.bindText(1, entity.taskId)
                statement.bindText(2, entity.taskSpecId)
            }

            public override fun createQuery(): String = "INSERT OR IGNORE INTO `TaskIdInfo` (`task_id`,`task_spec_id`) VALUES (?,?)"
        }
    }

    public override fun insert(taskIdInfo: TaskIdInfo) {
        performBlocking(
            __db,
            false,
            true,
            LambdaDispatcher(13, this, taskIdInfo),
        )
    }

    public override fun findTaskId(taskSpecId: String): String? {
        // The lookup block is a DatabaseFilter holding the spec id and the code 19, and its
        // untyped result is cast to String?.
        val tabbedLocation = DatabaseFilter(taskSpecId, 19)
        return performBlocking(
            __db,
            true,
            false,
            tabbedLocation,
        ) as String?
    }
}
