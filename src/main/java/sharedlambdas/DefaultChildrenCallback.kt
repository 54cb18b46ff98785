package sharedlambdas

import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.impl.datastore.db.TaskSpecReader

/**
 * The task store's queries that take no argument, run on the connection that Room's
 * performBlocking hands in; [code] picks the query (DbTaskProgressDao_Impl: 2, DbTaskSpecDao_Impl:
 * 3 to 6). State numbers are TaskInfo.State ordinals: 0 ENQUEUED, 1 RUNNING.
 */
class DefaultChildrenCallback(@JvmField val code: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return when (code) {
            // DbTaskProgressDao.clear
            2 -> TaskSpecReader.execute(connection, "DELETE FROM taskprogress", null)
            // DbTaskSpecDao.getRunningTaskSpecs
            3 -> TaskSpecReader.query(connection, "SELECT * FROM taskspec WHERE state=1")
            // DbTaskSpecDao.resetRunningTasks: tasks left RUNNING (the process ended) are queued
            // again and wait to be scheduled anew.
            4 -> TaskSpecReader.execute(connection, "UPDATE taskspec SET state=0, scheduled_at=0 WHERE state=1", null)
            // DbTaskSpecDao.getAllTaskSpecs
            5 -> TaskSpecReader.query(connection, "SELECT * FROM taskspec")
            // DbTaskSpecDao.getScheduledTaskSpecs: queued specs already handed to the scheduler.
            6 -> TaskSpecReader.query(connection, "SELECT * FROM taskspec WHERE state=0 AND scheduled_at<>0")
            else -> throw IllegalArgumentException("Unknown query code $code")
        }
    }
}
