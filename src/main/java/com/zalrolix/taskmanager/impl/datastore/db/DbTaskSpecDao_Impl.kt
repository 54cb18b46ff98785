/*
 * Implements DbTaskSpecDao on top of a RoomDatabase. Each DAO method wraps its arguments in a
 * block object and hands it to Room's performBlocking, which supplies a connection and runs the
 * block. Reads pass isReadOnly = true with no transaction, writes pass isReadOnly = false inside a
 * transaction, and getWithRelationsByTaskId reads inside a transaction. Methods that take a
 * variable number of ids build their SQL here, with one placeholder per argument. The three
 * load…Into helpers fill a caller-owned ArrayMap keyed by task spec id from the TaskIdInfo,
 * TaskTag and TaskProgress tables.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.collection.ArrayMap
import androidx.compose.foundation.lazy.staggeredgrid.TaskSpecLimitQuery
import androidx.compose.foundation.text.input.internal.TaskSpecCategoryQuery
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.callbacks.DeleteCallable
import app.callbacks.SwitchingCallback
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.model.TaskSpec
import com.zalrolix.taskmanager.impl.model.TaskTag
import com.zalrolix.ucd.database.DatabaseFilter
import com.zalrolix.ucd.exp.LambdaDispatcher
import sharedlambdas.DefaultChildrenCallback
import app.database.statements.SqlStatementAction

/**
 * Both properties are assigned in init, not in the constructor, so the constructor parameter __db
 * is copied into the property of the same name there.
 */
@Suppress("CanBeVal", "LocalVariableName", "SpellCheckingInspection", "UnnecessaryVariable", "UNCHECKED_CAST")
public class DbTaskSpecDao_Impl(
  __db: RoomDatabase,
) : DbTaskSpecDao {
    /**
     * Every DAO method below runs through performBlocking against this database; it is set once in
     * init.
     */
    public val __db: RoomDatabase

    /**
     * Uses INSERT OR IGNORE, so a TaskSpec row that conflicts with an existing one is skipped
     * without raising an error.
     */
    public val taskSpecInsertAdapter: EntityInsertAdapter<TaskSpec>

    /**
     * Passes the id and a fixed number to a DatabaseFilter block, which runs as a write in a
     * transaction; nothing is returned.
     */
    override fun resetRunAttemptCount(`id`: String) {
        val _e_x = DatabaseFilter(id, 24)
        performBlocking(__db, false, true, _e_x)
    }

    override fun deleteFinishedByTags(`tags`: List<String>) {
        val _sb: StringBuilder = StringBuilder()
        // Deletes only rows whose state is 2, 3 or 4 and whose id appears in the subquery of specs
        // carrying at least one of the given tags.
        _sb.append("DELETE FROM taskspec WHERE state IN (2, 3, 4) AND id IN (SELECT task_spec_id FROM tasktag WHERE tag IN (")
        // Adds one placeholder per tag; for example, two tags end as "tag IN (?,?))" after the
        // closing parentheses are appended.
        appendPlaceholders(_sb, tags.size)
        // The two closing parentheses end both the tag list and the subquery.
        val _sql: String = _sb.append("))").toString()
        val _e_x = DeleteCallable(_sql, tags, 5)
        performBlocking(__db, false, true, _e_x)
    }

    /**
     * The four set…At methods differ only in the number given to SqlStatementAction; each runs as
     * a transactional write.
     */
    override fun setUpdateAt(`time`: Long, `id`: String) {
        val _e_x = SqlStatementAction(3, id, time)
        performBlocking(__db, false, true, _e_x)
    }

    /**
     * The Data value is passed as it is to the block, together with the id and the number.
     */
    override fun setOutput(`id`: String, `output`: Data) {
        val _e_x = LambdaDispatcher(17, output, id)
        performBlocking(__db, false, true, _e_x)
    }

    override fun setScheduledAt(`time`: Long, `id`: String) {
        val _e_x = SqlStatementAction(2, id, time)
        performBlocking(__db, false, true, _e_x)
    }

    override fun setFinishedAt(`time`: Long, `id`: String) {
        val _e_x = SqlStatementAction(1, id, time)
        performBlocking(__db, false, true, _e_x)
    }

    override fun setStartAt(`time`: Long, `id`: String) {
        val _e_x = SqlStatementAction(4, id, time)
        performBlocking(__db, false, true, _e_x)
    }

    override fun resetRunningTasks() {
        val _e_x = DefaultChildrenCallback(4)
        performBlocking(__db, false, true, _e_x)
    }

    /**
     * Runs as a read on a read-only connection without a transaction; a null result passes the
     * cast to TaskSpec? and is returned as null.
     */
    override fun getTaskSpec(`id`: String): TaskSpec? {
        val _e_x = DatabaseFilter(id, 22)
        return performBlocking(__db, true, false, _e_x) as TaskSpec?
    }

    /**
     * The cast to List<TaskSpec> is unchecked, so the element type is not verified at runtime.
     */
    override fun getRunningTaskSpecs(): List<TaskSpec> {
        val _e_x = DefaultChildrenCallback(3)
        return performBlocking(__db, true, false, _e_x) as List<TaskSpec>
    }

    override fun incrementRunAttemptCount(`id`: String) {
        val _e_x = DatabaseFilter(id, 27)
        performBlocking(__db, false, true, _e_x)
    }

    override fun getSpecIdsByTaskId(`taskId`: String): List<String> {
        val _e_x = DatabaseFilter(taskId, 29)
        return performBlocking(__db, true, false, _e_x) as List<String>
    }

    /**
     * Passes this DAO to the block so that it can reach this object's members. The read runs
     * inside a transaction, so all queries it makes see one consistent database state.
     */
    override fun getWithRelationsByTaskId(`taskId`: String): List<TaskSpec.TaskInfoPojo> {
        val _e_x = LambdaDispatcher(15, taskId, this)
        return performBlocking(__db, true, true, _e_x) as List<TaskSpec.TaskInfoPojo>
    }

    override fun getState(`id`: String): TaskInfo.State? {
        val _e_x = DatabaseFilter(id, 26)
        return performBlocking(__db, true, false, _e_x) as TaskInfo.State?
    }

    /**
     * The state takes the first placeholder, so the statement has ids.size + 1 of them; for
     * example, three ids give "UPDATE taskspec SET state=? WHERE id IN (?,?,?)".
     */
    override fun setState(`state`: TaskInfo.State, vararg ids: String) {
        val _sb: StringBuilder = StringBuilder("UPDATE taskspec SET state=? WHERE id IN (")
        appendPlaceholders(_sb, ids.size)
        val _sql: String = _sb.append(")").toString()
        val _e_x = SwitchingCallback(_sql, 29, state, ids)
        // Hands the block over as a method reference to its invoke.
        performBlocking(__db, false, true, _e_x::invoke)
    }

    override fun getSpecIdsByTag(`tag`: String): List<String> {
        val _e_x = DatabaseFilter(tag, 21)
        return performBlocking(__db, true, false, _e_x) as List<String>
    }

    override fun getTagsByTaskId(`taskId`: String): List<String> {
        val _e_x = DatabaseFilter(taskId, 23)
        return performBlocking(__db, true, false, _e_x) as List<String>
    }

    override fun getTaskIdsByTag(`tag`: String): List<String> {
        val _e_x = DatabaseFilter(tag, 25)
        return performBlocking(__db, true, false, _e_x) as List<String>
    }

    /**
     * Passes this DAO and the entity to the block, which runs as a write in a transaction.
     */
    override fun insert(taskSpec: TaskSpec) {
        val _e_x = LambdaDispatcher(16, this, taskSpec)
        performBlocking(__db, false, true, _e_x)
    }

    override fun getAllTaskSpecs(): List<TaskSpec> {
        val _e_x = DefaultChildrenCallback(5)
        return performBlocking(__db, true, false, _e_x) as List<TaskSpec>
    }

    override fun delete(`id`: String) {
        val _e_x = DatabaseFilter(id, 28)
        performBlocking(__db, false, true, _e_x)
    }

    override fun getScheduledTaskSpecs(): List<TaskSpec> {
        val _e_x = DefaultChildrenCallback(6)
        return performBlocking(__db, true, false, _e_x) as List<TaskSpec>
    }

    /**
     * The block receives category before limit, the reverse of this method's parameter order.
     */
    override fun getTaskSpecsByCategory(`limit`: Int, `category`: String): List<TaskSpec> {
        val _e_x = TaskSpecCategoryQuery(category, limit, 3)
        return performBlocking(__db, true, false, _e_x) as List<TaskSpec>
    }

    /**
     * Shares TaskSpecLimitQuery with getEligibleTaskSpecs; only the number passed with the limit
     * differs.
     */
    override fun getPendingTaskSpecs(`limit`: Int): List<TaskSpec> {
        val _e_x = TaskSpecLimitQuery(limit, 14)
        return performBlocking(__db, true, false, _e_x) as List<TaskSpec>
    }

    override fun getEligibleTaskSpecs(`limit`: Int): List<TaskSpec> {
        val _e_x = TaskSpecLimitQuery(limit, 13)
        return performBlocking(__db, true, false, _e_x) as List<TaskSpec>
    }

    /**
     * Fills each value with the task_id of the TaskIdInfo row whose task_spec_id equals the key.
     * Keys with no matching row keep the value the caller put in.
     */
    fun loadTaskIdsInto(_tmpConnection: SQLiteConnection, _map: ArrayMap<String, String?>) {
        if (_map.isEmpty()) {
            return
        }
        // Maps larger than 999 keys are split by recursiveFetchArrayMap, and each chunk re-enters
        // this method. Passing false tells it the values are replaced rather than collections
        // filled in place.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadTaskIdsInto(_tmpConnection, _tmpMap)
            }
            return
        }
        val _sb: StringBuilder = StringBuilder()
        // task_id is selected first, so it is read from column 0.
        _sb.append("SELECT `task_id`,`task_spec_id` FROM `TaskIdInfo` WHERE `task_spec_id` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_sb, _inputSize)
        _sb.append(")")
        val _stmt: String = _sb.toString()
        val _stmt_1: SQLiteStatement = _tmpConnection.prepare(_stmt)
        // Placeholders are 1-based and are bound in the order of the map's keys.
        var _argIndex: Int = 1
        for (_item_1: String in _map.keys) {
            _stmt_1.bindText(_argIndex, _item_1)
            _argIndex++
        }
        try {
            val _itemKeyIndex_1: Int = getColumnIndex(_stmt_1, "task_spec_id")
            // If the key column is missing, nothing is filled; the finally block still closes the
            // statement.
            if (_itemKeyIndex_1 == -1) {
                return
            }
            val _cursorIndexOfContainsNullKey: Int = 0
            while (_stmt_1.step()) {
                val _tmpKey: String = _stmt_1.getText(_itemKeyIndex_1)
                // Rows for keys that are not in the map are ignored, and a later row for the same
                // key overwrites an earlier one.
                if (_map.containsKey(_tmpKey)) {
                    val _item_2: String
                    _item_2 = _stmt_1.getText(_cursorIndexOfContainsNullKey)
                    _map[_tmpKey] = _item_2
                }
            }
        } finally {
            _stmt_1.close()
        }
    }

    /**
     * Appends one TaskTag for each TaskTag row whose task_spec_id is a key. The caller must supply
     * a list for every key, because rows whose key maps to no list are dropped.
     */
    fun loadTagsInto(_tmpConnection: SQLiteConnection, _map: ArrayMap<String, ArrayList<TaskTag>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // Passing true marks the values as collections that are filled in place, not replaced.
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                loadTagsInto(_tmpConnection, _tmpMap)
            }
            return
        }
        val _sb: StringBuilder = StringBuilder()
        _sb.append("SELECT `tag`,`task_spec_id` FROM `TaskTag` WHERE `task_spec_id` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_sb, _inputSize)
        _sb.append(")")
        val _stmt: String = _sb.toString()
        val _stmt_1: SQLiteStatement = _tmpConnection.prepare(_stmt)
        var _argIndex: Int = 1
        for (_item_1: String in _map.keys) {
            _stmt_1.bindText(_argIndex, _item_1)
            _argIndex++
        }
        try {
            val _itemKeyIndex_1: Int = getColumnIndex(_stmt_1, "task_spec_id")
            if (_itemKeyIndex_1 == -1) {
                return
            }
            val _cursorIndexOfContainsNullKey: Int = 0
            while (_stmt_1.step()) {
                val _tmpKey: String = _stmt_1.getText(_itemKeyIndex_1)
                // A key missing from the map yields null here, so its rows are skipped.
                val _collection: ArrayList<TaskTag>? = _map[_tmpKey]
                if (_collection != null) {
                    val _item_2: String
                    _item_2 = _stmt_1.getText(_cursorIndexOfContainsNullKey)
                    // The tag comes from column 0 and the spec id from the row's key; a spec with
                    // several tags gets several entries.
                    _collection.add(TaskTag(_item_2, _tmpKey))
                }
            }
        } finally {
            _stmt_1.close()
        }
    }

    /**
     * Sets each key's value to the decoded progress blob of its TaskProgress row; keys without a
     * row keep their existing value.
     */
    fun loadProgressInto(_tmpConnection: SQLiteConnection, _map: ArrayMap<String, Data?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadProgressInto(_tmpConnection, _tmpMap)
            }
            return
        }
        val _sb: StringBuilder = StringBuilder()
        _sb.append("SELECT `progress`,`task_spec_id` FROM `TaskProgress` WHERE `task_spec_id` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_sb, _inputSize)
        _sb.append(")")
        val _stmt: String = _sb.toString()
        val _stmt_1: SQLiteStatement = _tmpConnection.prepare(_stmt)
        var _argIndex: Int = 1
        for (_item_1: String in _map.keys) {
            _stmt_1.bindText(_argIndex, _item_1)
            _argIndex++
        }
        try {
            val _itemKeyIndex_1: Int = getColumnIndex(_stmt_1, "task_spec_id")
            if (_itemKeyIndex_1 == -1) {
                return
            }
            val _cursorIndexOfContainsNullKey: Int = 0
            while (_stmt_1.step()) {
                val _tmpKey: String = _stmt_1.getText(_itemKeyIndex_1)
                if (_map.containsKey(_tmpKey)) {
                    val _item_2: Data?
                    _item_2 = if (_stmt_1.isNull(_cursorIndexOfContainsNullKey)) {
                        null
                    } else {
                        Data.fromByteArray(_stmt_1.getBlob(_cursorIndexOfContainsNullKey))
                    }
                    _map[_tmpKey] = _item_2
                }
            }
        } finally {
            _stmt_1.close()
        }
    }

    /**
     * Runs after the property declarations and gives both of them their only values.
     */
    init {
        this.__db = __db
        this.taskSpecInsertAdapter = object : EntityInsertAdapter<TaskSpec>() {
            // There are sixteen columns; the bind indexes 1 to 16 below must follow this column
            // order.
            override fun createQuery(): String = "INSERT OR IGNORE INTO `TaskSpec` (`id`,`tasker_class_name`,`state`,`input`,`output`,`run_attempt_count`,`max_attempt_count`,`is_retry`,`is_manual_retry`,`priority`,`category`,`create_at`,`scheduled_at`,`start_at`,`finished_at`,`update_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: TaskSpec) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.taskerClassName)
                // The state is stored as the Int from TaskTypeConverters.stateToInt, widened to a
                // long.
                statement.bindLong(3, TaskTypeConverters.stateToInt(entity.state).toLong())
                statement.bindBlob(4, Data.toByteArray(entity.input))
                statement.bindBlob(5, Data.toByteArray(entity.output))
                statement.bindLong(6, entity.runAttemptCount.toLong())
                statement.bindLong(7, entity.maxAttemptCount.toLong())
                // Booleans are stored as 1 or 0; for example, isRetry = true binds 1 to index 8.
                val _tmp: Int = if (entity.isRetry) 1 else 0
                statement.bindLong(8, _tmp.toLong())
                val _tmp_1: Int = if (entity.isManualRetry) 1 else 0
                statement.bindLong(9, _tmp_1.toLong())
                statement.bindLong(10, entity.priority.toLong())
                val _tmpCategory: String? = entity.category
                // Category is the only nullable column here, and a null binds SQL NULL.
                if (_tmpCategory == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpCategory)
                }
                // Timestamps are bound as raw longs, without conversion.
                statement.bindLong(12, entity.createAt)
                statement.bindLong(13, entity.scheduledAt)
                statement.bindLong(14, entity.startAt)
                statement.bindLong(15, entity.finishedAt)
                statement.bindLong(16, entity.updateAt)
            }
        }
    }

    public companion object
}
