/*
 * Runs raw SQL queries that return TaskInfo lists, either once and blocking or as
 * RoomLambdaTrackingLiveData. It also fills caller-supplied maps, keyed by task_spec_id, with
 * related values from the TaskTag, TaskProgress and TaskIdInfo tables. Both query methods copy the
 * incoming query, then hand the SQL and a RoomRawQuery to a SizeTypeKeyPredicate built with this
 * DAO and a mode number. The three loaders share one pattern. They return at once on an empty map
 * and fall back to RelationUtil batching above 999 keys. Otherwise they bind every key into one IN
 * list and write the matched rows back into the map in place.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.StatementBindLambda
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SimpleSQLiteQuery

import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo

import daolambdas.RelationFetchBlock
import daolambdas.SizeTypeKeyPredicate

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class DbRawTaskInfoDao_Impl(
    __db: RoomDatabase,
) : DbRawTaskInfoDao {
    public companion object

    public val __db: RoomDatabase

    init {
        this.__db = __db
    }

    /**
     * The query and its bound arguments are copied into a RoomSQLiteQuery. The query then runs
     * through DBUtil.performBlocking as a read-only call outside a transaction, with
     * SizeTypeKeyPredicate mode 0 as the block. The untyped result is cast to List<TaskInfo>.
     */
    public override fun queryRaw(query: SimpleSQLiteQuery): List<TaskInfo> {
        val acquire = RoomSQLiteQuery.copyFrom(query)
        val sql = acquire.sql
        return performBlocking(
            __db,
            true,
            false,
            SizeTypeKeyPredicate(sql, RoomRawQuery(sql, StatementBindLambda(acquire, 4)), this, 0),
        ) as List<TaskInfo>
    }

    /**
     * Builds the same RoomRawQuery as queryRaw but passes it to the database with
     * SizeTypeKeyPredicate mode 1 instead of running it here.
     */
    public override fun observeRawQuery(query: SimpleSQLiteQuery): LiveData<List<TaskInfo>> {
        val acquire = RoomSQLiteQuery.copyFrom(query)
        val sql = acquire.sql
        val rawQuery = RoomRawQuery(sql, StatementBindLambda(acquire, 4))
        // The table array names TaskSpec together with the three tables that the loaders below
        // read.
        return this.__db
            .invalidationTracker
            .createLiveData(
                arrayOf(
                    "TaskTag",
                    "TaskProgress",
                    "TaskIdInfo",
                    "TaskSpec",
                ),
                false,
                SizeTypeKeyPredicate(sql, rawQuery, this, 1),
            ) as LiveData<List<TaskInfo>>
    }

    /**
     * Each TaskTag row whose task_spec_id is a key appends its tag to the list already stored
     * under that key. The caller must put a list for every key first, and a key with no rows keeps
     * its list unchanged. Several rows for one key add several entries.
     */
    public fun loadTags(map: ArrayMap<String, MutableList<String?>>, databaseConnection: SQLiteConnection) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Too many keys for the bind arguments of one statement: fetch in batches.
        if (map.size > 999) {
            // Passing true marks the map values as collections, unlike the single-value loaders
            // below.
            recursiveFetchArrayMap(
                map,
                true,
                RelationFetchBlock(this, databaseConnection, 1),
            )
            return
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("SELECT `tag`,`task_spec_id` FROM `TaskTag` WHERE `task_spec_id` IN (")
        // For example, keys {"a","b"} give "IN (?,?)", with "a" bound at index 1 and "b" at index
        // 2, since bind indexes start at 1.
        appendPlaceholders(stringBuilder, keySet.size)
        stringBuilder.append(")")
        val prepare = databaseConnection.prepare(stringBuilder.toString())
        var index = 1
        for (string in keySet) {
            prepare.bindText(index, string)
            index++
        }
        try {
            val columnIndex = getColumnIndex(prepare, "task_spec_id")
            // Returning inside the try still runs the finally block, so the statement is closed
            // even when the key column is missing.
            if (columnIndex == -1) return
            while (prepare.step()) {
                // Column 0 is tag, following the SELECT order. When a row's task_spec_id is not a
                // key, get yields null and the row is skipped.
                val list = map.get(prepare.getText(columnIndex))
                if (list != null) {
                    list.add(prepare.getText(0))
                }
            }
        } finally {
            prepare.close()
        }
    }

    /**
     * Replaces the value under each matching key with the progress decoded from the TaskProgress
     * blob. Keys with no row keep whatever value the caller stored. If several rows share a key,
     * the last one stepped wins.
     */
    public fun loadProgress(map: ArrayMap<String, Data?>, databaseConnection: SQLiteConnection) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Too many keys for the bind arguments of one statement: fetch in batches.
        if (map.size > 999) {
            recursiveFetchArrayMap(
                map,
                false,
                RelationFetchBlock(this, databaseConnection, 2),
            )
            return
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("SELECT `progress`,`task_spec_id` FROM `TaskProgress` WHERE `task_spec_id` IN (")
        val size = keySet.size
        appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")
        val sql = stringBuilder.toString()
        val prepare = databaseConnection.prepare(sql)
        var index = 1
        for (_item in keySet) {
            prepare.bindText(index, _item)
            index++
        }
        try {
            val columnIndex = getColumnIndex(prepare, "task_spec_id")
            if (columnIndex == -1) return
            while (prepare.step()) {
                val string = prepare.getText(columnIndex)
                if (map.containsKey(string)) {
                    // A NULL blob maps to a null Data rather than going through fromByteArray.
                    val orNull = if (prepare.isNull(0)) null else prepare.getBlob(0)
                    map.put(string, if (orNull == null) null else Data.Companion.fromByteArray(orNull))
                }
            }
        } finally {
            prepare.close()
        }
    }

    /**
     * Stores the task_id of the matching TaskIdInfo row as each key's value, under the same rules
     * as loadProgress: unmatched keys are left as they were, and the last row for a key wins.
     */
    public fun loadTaskIds(map: ArrayMap<String, String?>, databaseConnection: SQLiteConnection) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Too many keys for the bind arguments of one statement: fetch in batches.
        if (map.size > 999) {
            recursiveFetchArrayMap(
                map,
                false,
                RelationFetchBlock(this, databaseConnection, 0),
            )
            return
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("SELECT `task_id`,`task_spec_id` FROM `TaskIdInfo` WHERE `task_spec_id` IN (")
        val size = keySet.size
        appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")
        val sql = stringBuilder.toString()
        val prepare = databaseConnection.prepare(sql)
        var index = 1
        for (_item in keySet) {
            prepare.bindText(index, _item)
            index++
        }
        try {
            val columnIndex = getColumnIndex(prepare, "task_spec_id")
            if (columnIndex == -1) return
            while (prepare.step()) {
                val string = prepare.getText(columnIndex)
                if (map.containsKey(string)) {
                    map.put(string, prepare.getText(0))
                }
            }
        } finally {
            prepare.close()
        }
    }
}
