package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.TypeConverter
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo

/**
 * A state is stored as its ordinal: ENQUEUED 0, RUNNING 1, SUCCEEDED 2, FAILED 3, CANCELLED 4.
 */
object TaskTypeConverters {
    @JvmStatic
    @TypeConverter
    fun stateToInt(state: TaskInfo.State): Int = state.ordinal

    @JvmStatic
    @TypeConverter
    fun intToState(value: Int): TaskInfo.State =
        TaskInfo.State.entries.getOrNull(value)
            ?: throw IllegalArgumentException("Could not convert $value to State")

    @JvmStatic
    @TypeConverter
    fun dataToBytes(data: Data): ByteArray = Data.toByteArray(data)

    @JvmStatic
    @TypeConverter
    fun bytesToData(bytes: ByteArray): Data = Data.fromByteArray(bytes)
}
