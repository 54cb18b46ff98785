package com.zalrolix.ucd.database

import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.impl.datastore.db.TaskSpecReader
import com.zalrolix.taskmanager.impl.datastore.db.TaskTypeConverters

/**
 * The one-key queries of the task store's DAOs, run on the connection that Room's performBlocking
 * hands in; [code] picks the query and [key] is bound to its one placeholder. Codes 6 and 7 are
 * UCDUploadPhotoDao_Impl's, 19 to 29 the task store's (DbTaskIdInfoDao_Impl, DbTaskProgressDao_Impl,
 * DbTaskSpecDao_Impl).
 */
class DatabaseFilter(@JvmField val key: String, @JvmField val code: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return when (code) {
            // UCDUploadPhotoDao.getPhotoByFileName / getPhotoById: the first such photo, or null.
            6 -> UCDUploadPhotoDao_Impl.queryPhotos(connection, "SELECT * FROM ucd_upload_photo WHERE file_name = ?", key).firstOrNull()
            7 -> UCDUploadPhotoDao_Impl.queryPhotos(connection, "SELECT * FROM ucd_upload_photo WHERE photo_id = ?", key).firstOrNull()
            // DbTaskIdInfoDao.findTaskId: the task id of a spec, or null.
            19 -> TaskSpecReader.texts(connection, "SELECT task_id FROM taskidinfo WHERE task_spec_id=?", key).firstOrNull()
            // DbTaskProgressDao.delete: the progress row of a spec.
            20 -> TaskSpecReader.execute(connection, "DELETE FROM taskprogress WHERE task_spec_id=?", key)
            // DbTaskSpecDao.getSpecIdsByTag
            21 -> TaskSpecReader.texts(connection, "SELECT task_spec_id FROM tasktag WHERE tag=?", key)
            // DbTaskSpecDao.getTaskSpec: the spec, or null.
            22 -> TaskSpecReader.query(connection, "SELECT * FROM taskspec WHERE id=?", key).firstOrNull()
            // DbTaskSpecDao.getTagsByTaskId: the tags of every spec run under the task id.
            23 -> TaskSpecReader.texts(
                connection,
                "SELECT DISTINCT tag FROM tasktag WHERE task_spec_id IN (SELECT task_spec_id FROM taskidinfo WHERE task_id=?)",
                key
            )
            // DbTaskSpecDao.resetRunAttemptCount
            24 -> TaskSpecReader.execute(connection, "UPDATE taskspec SET run_attempt_count=0 WHERE id=?", key)
            // DbTaskSpecDao.getTaskIdsByTag: the task ids whose specs carry the tag.
            25 -> TaskSpecReader.texts(
                connection,
                "SELECT DISTINCT task_id FROM taskidinfo WHERE task_spec_id IN (SELECT task_spec_id FROM tasktag WHERE tag=?)",
                key
            )
            // DbTaskSpecDao.getState: the state, or null when there is no such spec.
            26 -> {
                val statement = connection.prepare("SELECT state FROM taskspec WHERE id=?")
                try {
                    statement.bindText(1, key)
                    if (statement.step() && !statement.isNull(0)) {
                        TaskTypeConverters.intToState(statement.getLong(0).toInt())
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            // DbTaskSpecDao.incrementRunAttemptCount
            27 -> TaskSpecReader.execute(connection, "UPDATE taskspec SET run_attempt_count=run_attempt_count+1 WHERE id=?", key)
            // DbTaskSpecDao.delete: the spec; its tags, task id pairing and progress go with it
            // (foreign keys ON DELETE CASCADE).
            28 -> TaskSpecReader.execute(connection, "DELETE FROM taskspec WHERE id=?", key)
            // DbTaskSpecDao.getSpecIdsByTaskId
            29 -> TaskSpecReader.texts(connection, "SELECT task_spec_id FROM taskidinfo WHERE task_id=?", key)
            else -> throw IllegalArgumentException("Unknown query code $code")
        }
    }
}
