/*
 * Binds a TaskTag's tag and task spec id to an INSERT OR IGNORE into TaskTag, so a conflicting
 * duplicate row is skipped without error.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.zalrolix.taskmanager.impl.model.TaskTag

internal class TaskTagInsertAdapter : EntityInsertAdapter<TaskTag>() {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `TaskTag` (`tag`,`task_spec_id`) VALUES (?,?)"
    }

    /**
     * Indexes are 1-based and follow the column order in createQuery.
     */
    override fun bind(statement: SQLiteStatement, entity: TaskTag) {
        statement.bindText(1, entity.tag)
        statement.bindText(2, entity.taskSpecId)
    }
}
