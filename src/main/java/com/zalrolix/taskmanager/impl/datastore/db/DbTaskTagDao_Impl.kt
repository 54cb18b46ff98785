/*
 * Implements DbTaskTagDao through Room's performBlocking. getTags runs a QueryBlock read-only
 * outside a transaction and casts its result to a list of strings. insert hands this DAO and the
 * tag to a block that runs as a transactional write. The insert adapter is a TaskTagInsertAdapter
 * created once in init.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

import blocks.QueryBlock
import com.zalrolix.taskmanager.impl.model.TaskTag
import com.zalrolix.ucd.exp.LambdaDispatcher

@Suppress("CanBeVal", "LocalVariableName", "SpellCheckingInspection", "UnnecessaryVariable", "UNCHECKED_CAST")
public class DbTaskTagDao_Impl(
  __db: RoomDatabase,
) : DbTaskTagDao {
    public val __db: RoomDatabase

    public val taskTagInsertAdapter: EntityInsertAdapter<TaskTag>

    override fun getTags(`id`: String): List<String> {
        val _e_x = QueryBlock(id, 0)
        return performBlocking(__db, true, false, _e_x) as List<String>
    }

    override fun insert(`taskTag`: TaskTag) {
        val _e_x = LambdaDispatcher(18, this, taskTag)
        performBlocking(__db, false, true, _e_x)
    }

    init {
        this.__db = __db
        this.taskTagInsertAdapter = TaskTagInsertAdapter()
    }

    public companion object
}
