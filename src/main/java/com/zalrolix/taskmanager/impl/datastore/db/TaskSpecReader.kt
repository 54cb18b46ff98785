package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.impl.model.TaskSpec

/**
 * Reads the TaskSpec rows of a `SELECT * FROM taskspec ...` query, the columns in the order the
 * insert adapter of DbTaskSpecDao_Impl writes them. The statement is closed afterwards.
 */
internal object TaskSpecReader {

    fun readAll(statement: SQLiteStatement): List<TaskSpec> {
        try {
            val id = getColumnIndexOrThrow(statement, "id")
            val taskerClassName = getColumnIndexOrThrow(statement, "tasker_class_name")
            val state = getColumnIndexOrThrow(statement, "state")
            val input = getColumnIndexOrThrow(statement, "input")
            val output = getColumnIndexOrThrow(statement, "output")
            val runAttemptCount = getColumnIndexOrThrow(statement, "run_attempt_count")
            val maxAttemptCount = getColumnIndexOrThrow(statement, "max_attempt_count")
            val isRetry = getColumnIndexOrThrow(statement, "is_retry")
            val isManualRetry = getColumnIndexOrThrow(statement, "is_manual_retry")
            val priority = getColumnIndexOrThrow(statement, "priority")
            val category = getColumnIndexOrThrow(statement, "category")
            val createAt = getColumnIndexOrThrow(statement, "create_at")
            val scheduledAt = getColumnIndexOrThrow(statement, "scheduled_at")
            val startAt = getColumnIndexOrThrow(statement, "start_at")
            val finishedAt = getColumnIndexOrThrow(statement, "finished_at")
            val updateAt = getColumnIndexOrThrow(statement, "update_at")
            val result = ArrayList<TaskSpec>()
            while (statement.step()) {
                result.add(
                    TaskSpec(
                        id = statement.getText(id),
                        taskerClassName = statement.getText(taskerClassName),
                        state = TaskTypeConverters.intToState(statement.getLong(state).toInt()),
                        input = Data.fromByteArray(statement.getBlob(input)),
                        output = Data.fromByteArray(statement.getBlob(output)),
                        runAttemptCount = statement.getLong(runAttemptCount).toInt(),
                        maxAttemptCount = statement.getLong(maxAttemptCount).toInt(),
                        isRetry = statement.getLong(isRetry).toInt() != 0,
                        isManualRetry = statement.getLong(isManualRetry).toInt() != 0,
                        priority = statement.getLong(priority).toInt(),
                        category = if (statement.isNull(category)) null else statement.getText(category),
                        createAt = statement.getLong(createAt),
                        scheduledAt = statement.getLong(scheduledAt),
                        startAt = statement.getLong(startAt),
                        finishedAt = statement.getLong(finishedAt),
                        updateAt = statement.getLong(updateAt),
                    )
                )
            }
            return result
        } finally {
            statement.close()
        }
    }

    /** Runs [sql] with each of [args] bound as text, from index 1, and reads the rows. */
    fun query(connection: SQLiteConnection, sql: String, vararg args: Any): List<TaskSpec> {
        val statement = connection.prepare(sql)
        args.forEachIndexed { i, arg ->
            when (arg) {
                is Int -> statement.bindLong(i + 1, arg.toLong())
                is Long -> statement.bindLong(i + 1, arg)
                else -> statement.bindText(i + 1, arg.toString())
            }
        }
        return readAll(statement)
    }

    /** Runs [sql] with [arg] bound at index 1 and gives the text of column 0 of every row. */
    fun texts(connection: SQLiteConnection, sql: String, arg: String): List<String> {
        val statement = connection.prepare(sql)
        try {
            statement.bindText(1, arg)
            val result = ArrayList<String>()
            while (statement.step()) {
                result.add(statement.getText(0))
            }
            return result
        } finally {
            statement.close()
        }
    }

    /** Runs the one-argument update or delete [sql] with [arg] bound at index 1. */
    fun execute(connection: SQLiteConnection, sql: String, arg: String?) {
        val statement = connection.prepare(sql)
        try {
            if (arg != null) statement.bindText(1, arg)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
