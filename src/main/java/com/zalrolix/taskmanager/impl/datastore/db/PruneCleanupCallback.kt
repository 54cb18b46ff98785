package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs TaskDatabase.pruneSQL when this callback fires, removing tasks older than retention.
 */
internal class PruneCleanupCallback : RoomDatabase.Callback() {
    override fun b(db: SupportSQLiteDatabase) {
        super.b(db)
        db.k()
        // The finally makes sure the closing call runs even when the delete throws.
        try {
            db.j0(TaskDatabase.pruneSQL)
            db.u0()
        } finally {
            db.y0()
        }
    }
}
