package com.zalrolix.taskmanager.impl.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Pairs the task id that callers know with the spec id of each run of that task (a retry is a
 * new spec under the same task id).
 */
@Entity(
    primaryKeys = ["task_id", "task_spec_id"],
    foreignKeys = [ForeignKey(
        entity = TaskSpec::class,
        parentColumns = ["id"],
        childColumns = ["task_spec_id"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [Index("task_spec_id")]
)
data class TaskIdInfo(
    @ColumnInfo(name = "task_id") val taskId: String,
    @ColumnInfo(name = "task_spec_id") val taskSpecId: String,
)
