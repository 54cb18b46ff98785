package daolambdas

import androidx.collection.ArrayMap
import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.datastore.db.DbRawTaskInfoDao_Impl
import com.zalrolix.taskmanager.impl.datastore.db.TaskTypeConverters

/**
 * The read of DbRawTaskInfoDao_Impl's raw task queries, on the connection Room hands in: mode 0
 * is queryRaw (run once), mode 1 observeRawQuery (run again on every change of the task tables);
 * both give the same list. The query must select the spec's `id` and `state`; `output` is read
 * when selected. Tags, progress and task id come from their tables by spec id.
 */
class SizeTypeKeyPredicate(
    @JvmField val sql: String,
    @JvmField val rawQuery: RoomRawQuery,
    @JvmField val dao: DbRawTaskInfoDao_Impl,
    @JvmField val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        val statement = connection.prepare(sql)
        try {
            rawQuery.getBindingFunction().invoke(statement)
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val stateIndex = getColumnIndexOrThrow(statement, "state")
            val outputIndex = getColumnIndex(statement, "output")
            // The first pass collects the spec ids so that the relations are loaded in bulk.
            val tags = ArrayMap<String, MutableList<String?>>()
            val progress = ArrayMap<String, Data?>()
            val taskIds = ArrayMap<String, String?>()
            while (statement.step()) {
                val id = statement.getText(idIndex)
                if (!tags.containsKey(id)) {
                    tags[id] = ArrayList()
                }
                progress[id] = null
                taskIds[id] = null
            }
            statement.reset()
            dao.loadTags(tags, connection)
            dao.loadProgress(progress, connection)
            dao.loadTaskIds(taskIds, connection)
            val result = ArrayList<TaskInfo>()
            while (statement.step()) {
                val id = statement.getText(idIndex)
                val output = if (outputIndex == -1 || statement.isNull(outputIndex)) {
                    Data.EMPTY
                } else {
                    Data.fromByteArray(statement.getBlob(outputIndex))
                }
                result.add(
                    TaskInfo(
                        id,
                        TaskTypeConverters.intToState(statement.getLong(stateIndex).toInt()),
                        taskIds[id],
                        tags.getValue(id).filterNotNull().toSet(),
                        output,
                        progress[id] ?: Data.EMPTY,
                    )
                )
            }
            return result
        } finally {
            statement.close()
        }
    }
}
