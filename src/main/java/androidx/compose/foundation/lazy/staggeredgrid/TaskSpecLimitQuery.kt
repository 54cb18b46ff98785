package androidx.compose.foundation.lazy.staggeredgrid

import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.impl.datastore.db.TaskSpecReader

/**
 * A task store read by a limit, run on the connection that Room's performBlocking hands in; [code]
 * 13 is DbTaskSpecDao.getEligibleTaskSpecs (queued specs not yet handed to the scheduler) and 14
 * getPendingTaskSpecs (all queued specs); higher priority first, then oldest first, at most [limit].
 */
class TaskSpecLimitQuery(@JvmField val limit: Int, @JvmField val code: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return when (code) {
            13 -> TaskSpecReader.query(
                connection,
                "SELECT * FROM taskspec WHERE state=0 AND scheduled_at=0 ORDER BY priority DESC, create_at LIMIT ?",
                limit
            )
            14 -> TaskSpecReader.query(
                connection,
                "SELECT * FROM taskspec WHERE state=0 ORDER BY priority DESC, create_at LIMIT ?",
                limit
            )
            else -> throw IllegalArgumentException("Unknown query code $code")
        }
    }
}
