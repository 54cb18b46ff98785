/*
 * Each time the database opens, deletes old task specs with pruneSQL inside a transaction. The
 * transaction commits only if execSQL returns without throwing; otherwise endTransaction rolls it
 * back.
 */
package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

internal class PruneCleanupCallback : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        db.beginTransaction()
        try {
            db.execSQL(TaskDatabase.pruneSQL)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
