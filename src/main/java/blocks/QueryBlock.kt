package blocks

import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.impl.datastore.db.TaskSpecReader

/**
 * A one-key read of the task store run on the connection that Room's performBlocking hands in;
 * [code] 0 is DbTaskTagDao.getTags: the tags of the spec [key].
 */
class QueryBlock(@JvmField val key: String, @JvmField val code: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return when (code) {
            0 -> TaskSpecReader.texts(connection, "SELECT DISTINCT tag FROM tasktag WHERE task_spec_id=?", key)
            else -> throw IllegalArgumentException("Unknown query code $code")
        }
    }
}
