package daolambdas

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.impl.datastore.db.DbRawTaskInfoDao_Impl

/**
 * One batch of a relation load of DbRawTaskInfoDao_Impl when more than 999 spec ids are asked
 * for: mode 0 loads task ids, 1 tags and 2 progress into the batch's map, on [connection].
 */
class RelationFetchBlock(
    @JvmField val dao: DbRawTaskInfoDao_Impl,
    @JvmField val connection: SQLiteConnection,
    @JvmField val mode: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> dao.loadTaskIds(p1 as ArrayMap<String, String?>, connection)
            1 -> dao.loadTags(p1 as ArrayMap<String, MutableList<String?>>, connection)
            else -> dao.loadProgress(p1 as ArrayMap<String, Data?>, connection)
        }
    }
}
