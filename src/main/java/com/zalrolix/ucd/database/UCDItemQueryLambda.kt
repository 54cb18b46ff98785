/*
 * Runs one prepared SQL query on a SQLiteConnection and turns its rows into a list of
 * UCDQueryData. invoke binds the positional arguments in a fixed order: a zero, then the offset,
 * then the item ids, then week. It then looks up the three result columns by name and reads rows
 * until step() returns false. Both branches of the ids switch do the same work, and the statement
 * is closed in finally whether reading succeeds or throws.
 */
package com.zalrolix.ucd.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * count holds the SQL text, not a number. itemCount must equal the number of ids in itemIds,
 * because itemCount alone decides where week is bound.
 */
class UCDItemQueryLambda(@JvmField val count: String, @JvmField val offset: Int, @JvmField val itemIds: List<String>?, @JvmField val itemCount: Int, @JvmField val week: String, @JvmField val ids: Int) : Function1<SQLiteConnection, List<UCDQueryData>> {

    override fun invoke(connection: SQLiteConnection): List<UCDQueryData> {
        // Every value of ids, including 0, runs the same bind and read sequence.
        return when (ids){
            0 -> {
                val sql = count
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    // Index 1 is always bound to 0, whatever the instance holds.
                    stmt.bindLong(_argIndex, 0L)
                    _argIndex = 2
                    stmt.bindLong(_argIndex, offset.toLong())
                    _argIndex = 3
                    // A null list binds a single NULL at index 3. A non-null list fills one index
                    // per id, starting at 3 and counting up.
                    if (itemIds == null) {
                        stmt.bindNull(_argIndex)
                    } else {
                        itemIds.forEach { _item: String ->
                            stmt.bindText(_argIndex, _item)
                            _argIndex++
                        }
                    }
                    // week goes right after the ids. With two ids bound at 3 and 4, itemCount 2
                    // puts week at 5. The index comes from itemCount, not from _argIndex, so a
                    // count that differs from the list size binds week to a different slot.
                    _argIndex = itemCount + 3
                    stmt.bindText(_argIndex, week)
                    // Columns are resolved by name, so a result without one of them throws before
                    // any row is read.
                    val _columnIndexOfItemId: Int = getColumnIndexOrThrow(stmt, "item_id")
                    val _columnIndexOfSaveTimes: Int = getColumnIndexOrThrow(stmt, "save_times")
                    val _columnIndexOfClientLocalItemVersion: Int = getColumnIndexOrThrow(stmt, "client_local_item_version")
                    val _result: MutableList<UCDQueryData> = mutableListOf<UCDQueryData>()
                    while (stmt.step()) {
                        val _item_1: UCDQueryData
                        val _tmpItemId: String?
                        if (stmt.isNull(_columnIndexOfItemId)) {
                            _tmpItemId = null
                        } else {
                            _tmpItemId = stmt.getText(_columnIndexOfItemId)
                        }
                        val _tmpSaveTimes: Int
                        // save_times is read without a null check and narrowed with toInt, which
                        // keeps only the low 32 bits of the stored long.
                        _tmpSaveTimes = stmt.getLong(_columnIndexOfSaveTimes).toInt()
                        val _tmpClientLocalItemVersion: Int?
                        if (stmt.isNull(_columnIndexOfClientLocalItemVersion)) {
                            _tmpClientLocalItemVersion = null
                        } else {
                            _tmpClientLocalItemVersion = stmt.getLong(_columnIndexOfClientLocalItemVersion).toInt()
                        }
                        _item_1 = UCDQueryData(_tmpItemId,_tmpSaveTimes,_tmpClientLocalItemVersion)
                        _result.add(_item_1)
                    }
                    _result
                } finally {
                    // This runs after a normal return and after any exception, so the prepared
                    // statement is released before invoke exits.
                    stmt.close()
                }
            }
            else -> {
                // The steps here match the 0 branch one for one.
                val sql = count
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, 0L)
                    _argIndex = 2
                    stmt.bindLong(_argIndex, offset.toLong())
                    _argIndex = 3
                    if (itemIds == null) {
                        stmt.bindNull(_argIndex)
                    } else {
                        itemIds.forEach { _item: String ->
                            stmt.bindText(_argIndex, _item)
                            _argIndex++
                        }
                    }
                    _argIndex = itemCount + 3
                    stmt.bindText(_argIndex, week)
                    val _columnIndexOfItemId: Int = getColumnIndexOrThrow(stmt, "item_id")
                    val _columnIndexOfSaveTimes: Int = getColumnIndexOrThrow(stmt, "save_times")
                    val _columnIndexOfClientLocalItemVersion: Int = getColumnIndexOrThrow(stmt, "client_local_item_version")
                    val _result: MutableList<UCDQueryData> = mutableListOf<UCDQueryData>()
                    while (stmt.step()) {
                        val _item_1: UCDQueryData
                        val _tmpItemId: String?
                        if (stmt.isNull(_columnIndexOfItemId)) {
                            _tmpItemId = null
                        } else {
                            _tmpItemId = stmt.getText(_columnIndexOfItemId)
                        }
                        val _tmpSaveTimes: Int
                        _tmpSaveTimes = stmt.getLong(_columnIndexOfSaveTimes).toInt()
                        val _tmpClientLocalItemVersion: Int?
                        if (stmt.isNull(_columnIndexOfClientLocalItemVersion)) {
                            _tmpClientLocalItemVersion = null
                        } else {
                            _tmpClientLocalItemVersion = stmt.getLong(_columnIndexOfClientLocalItemVersion).toInt()
                        }
                        _item_1 = UCDQueryData(_tmpItemId,_tmpSaveTimes,_tmpClientLocalItemVersion)
                        _result.add(_item_1)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
        }
    }

}
