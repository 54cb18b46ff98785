/*
 * Joins two unrelated jobs behind one Function1 and picks between them by mode. The query modes
 * bind arguments and read item rows from a SQLiteConnection. The layout mode places three
 * placeables inside a Placeable.PlacementScope. The chosen constructor fixes what each field
 * means, and invoke casts p1 and the fields back to the types that mode expects. Query modes
 * return a List of UCDQueryData, and layout mode returns Unit.
 */
package com.zalrolix.ucd.database

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.layout.Placeable
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Modes 0 and 1 run an item query on a [SQLiteConnection]; mode 2 places a start,
 * a center and an end [Placeable] in a row. The layout mode reuses the query fields
 * for its placeables and sizes.
 */
class UCDQueryLayoutLambda : Function1<Any?, Any?> {
    /**
     * Only the constructors set this. 0 and 1 select the query path, and every other value selects
     * layout.
     */
    @JvmField val mode: Int

    /** SQL text, or the start placeable in layout mode. */
    @JvmField val sqlOrStartPlaceable: Any?

    /** Bound at index 2, or the start placeable's height in layout mode. */
    @JvmField val offset: Int

    /** Item ids, or the end placeable in layout mode. */
    @JvmField val itemIds: Any?

    /** Number of item ids, or the available height in layout mode. */
    @JvmField val itemCount: Int

    /** Text argument after the item ids, or the center placeable in layout mode. */
    @JvmField val week: Any?

    /** Integer argument after the text, or the center placeable's x in layout mode. */
    @JvmField val limit: Int

    /** Last integer argument, or the end placeable's height in layout mode. */
    @JvmField val pageOffset: Int

    /**
     * Always sets mode to 2. The placeables and sizes go into fields named for query arguments, in
     * the slots the layout branch later casts them back from.
     */
    constructor(startPlaceable: Placeable?, startHeight: Int, height: Int, centerPlaceable: Placeable?, centerX: Int, endPlaceable: Placeable?, endHeight: Int) {
        mode = 2
        sqlOrStartPlaceable = startPlaceable
        offset = startHeight
        itemCount = height
        week = centerPlaceable
        limit = centerX
        itemIds = endPlaceable
        pageOffset = endHeight
    }

    /**
     * mode should be 0 or 1 here. Any other value sends the String and List fields into the layout
     * branch, where the Placeable casts throw ClassCastException.
     */
    constructor(sql: String, offset: Int, itemIds: List<String>?, itemCount: Int, week: String, limit: Int, pageOffset: Int, mode: Int) {
        this.mode = mode
        sqlOrStartPlaceable = sql
        this.offset = offset
        this.itemIds = itemIds
        this.itemCount = itemCount
        this.week = week
        this.limit = limit
        this.pageOffset = pageOffset
    }

    /**
     * Generic erasure means the cast of itemIds to List<String> cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val sql = sqlOrStartPlaceable as String
                val ids = itemIds as List<String>?
                val text = week as String
                // The cast throws if the caller passes anything other than a SQLiteConnection.
                val connection = p1 as SQLiteConnection
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, 0L)
                    _argIndex = 2
                    stmt.bindLong(_argIndex, offset.toLong())
                    _argIndex = 3
                    // A null list binds one NULL at index 3. Otherwise each id takes the next
                    // index, starting from 3.
                    if (ids == null) {
                        stmt.bindNull(_argIndex)
                    } else {
                        ids.forEach { _item: String ->
                            stmt.bindText(_argIndex, _item)
                            _argIndex++
                        }
                    }
                    // The trailing arguments sit at fixed offsets from itemCount. With itemCount
                    // 2, the ids are at 3 and 4, week at 5, limit at 6 and pageOffset at 7. They
                    // line up only if itemCount matches the number of ids bound.
                    _argIndex = itemCount + 3
                    stmt.bindText(_argIndex, text)
                    _argIndex = itemCount + 4
                    stmt.bindLong(_argIndex, limit.toLong())
                    _argIndex = itemCount + 5
                    stmt.bindLong(_argIndex, pageOffset.toLong())
                    // Columns resolve by name and throw if the query result lacks one.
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
                        // save_times has no null check and is narrowed from long to Int by toInt.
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
            // Mode 1 repeats the mode 0 steps exactly.
            1 -> {
                val sql = sqlOrStartPlaceable as String
                val ids = itemIds as List<String>?
                val text = week as String
                val connection = p1 as SQLiteConnection
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, 0L)
                    _argIndex = 2
                    stmt.bindLong(_argIndex, offset.toLong())
                    _argIndex = 3
                    if (ids == null) {
                        stmt.bindNull(_argIndex)
                    } else {
                        ids.forEach { _item: String ->
                            stmt.bindText(_argIndex, _item)
                            _argIndex++
                        }
                    }
                    _argIndex = itemCount + 3
                    stmt.bindText(_argIndex, text)
                    _argIndex = itemCount + 4
                    stmt.bindLong(_argIndex, limit.toLong())
                    _argIndex = itemCount + 5
                    stmt.bindLong(_argIndex, pageOffset.toLong())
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
            else -> {
                // The placeables are read back from the fields the layout constructor stored them
                // in: start from sqlOrStartPlaceable, center from week and end from itemIds.
                val startPlaceable = sqlOrStartPlaceable as Placeable?
                val centerPlaceable = week as Placeable?
                val endPlaceable = itemIds as Placeable?
                val scope = p1 as Placeable.PlacementScope
                val height = itemCount
                // CenterVertically is a BiasAlignment.Vertical with bias 0. Its align(size, space)
                // returns the offset that centers size in space, so a start height of 20 in a
                // height of 100 gives y = 40.
                val alignment: BiasAlignment.Vertical = Alignment.CenterVertically as BiasAlignment.Vertical
                with(scope) {
                    if (startPlaceable != null) {
                        // The start placeable sits at x 0, centered vertically by its stored
                        // height. placeRelative mirrors x in right-to-left layouts.
                        startPlaceable.placeRelative(0, alignment.align(offset, height))
                    }
                    val centerX = limit
                    // The center placeable is required. A null one throws here, after the start
                    // placeable has already been placed. It is pinned to the top at x = centerX.
                    centerPlaceable!!.placeRelative(centerX, 0)
                    if (endPlaceable != null) {
                        // The end placeable starts where the center one ends. For example, centerX
                        // 30 with a center width of 50 puts it at x = 80. It is centered
                        // vertically by its stored height.
                        endPlaceable.placeRelative(centerX + centerPlaceable.width, alignment.align(pageOffset, height))
                    }
                }
                // Returning Unit lets the layout path share the Any? result type with the query
                // paths.
                Unit
            }
        }
    }

}
