package com.zalrolix.taskmanager.impl.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo

/**
 * One run of a task as the store keeps it. Times are epoch milliseconds, 0 while not reached.
 */
@Entity(indices = [Index("scheduled_at"), Index("state")])
data class TaskSpec(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "tasker_class_name") val taskerClassName: String,
    @ColumnInfo(name = "state") val state: TaskInfo.State = TaskInfo.State.ENQUEUED,
    @ColumnInfo(name = "input") val input: Data = Data.EMPTY,
    @ColumnInfo(name = "output") val output: Data = Data.EMPTY,
    @ColumnInfo(name = "run_attempt_count") val runAttemptCount: Int = 0,
    @ColumnInfo(name = "max_attempt_count") val maxAttemptCount: Int = 0,
    @ColumnInfo(name = "is_retry") val isRetry: Boolean = false,
    @ColumnInfo(name = "is_manual_retry") val isManualRetry: Boolean = false,
    @ColumnInfo(name = "priority") val priority: Int = 0,
    @ColumnInfo(name = "category") val category: String? = null,
    @ColumnInfo(name = "create_at") val createAt: Long = 0,
    @ColumnInfo(name = "scheduled_at") val scheduledAt: Long = 0,
    @ColumnInfo(name = "start_at") val startAt: Long = 0,
    @ColumnInfo(name = "finished_at") val finishedAt: Long = 0,
    @ColumnInfo(name = "update_at") val updateAt: Long = 0,
) {
    /**
     * A spec read together with its tags, last progress and task id.
     */
    data class TaskInfoPojo(
        val id: String,
        val state: TaskInfo.State,
        val input: Data,
        val output: Data,
        val isRetry: Boolean,
        val isManualRetry: Boolean,
        val category: String?,
        val createAt: Long,
        val tags: List<TaskTag>,
        val progress: Data?,
        val taskId: String,
    ) {
        /** The report of this run; a run without progress reports empty progress. */
        fun toTaskInfo(): TaskInfo =
            TaskInfo(id, state, taskId, tags.map { it.tag }.toSet(), output, progress ?: Data.EMPTY)
    }
}
