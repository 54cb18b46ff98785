package com.zalrolix.taskmanager.impl.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.zalrolix.taskmanager.Data

/**
 * The last progress a running task reported, one row per task spec.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = TaskSpec::class,
        parentColumns = ["id"],
        childColumns = ["task_spec_id"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )]
)
data class TaskProgress(
    @PrimaryKey @ColumnInfo(name = "task_spec_id") val taskSpecId: String,
    @ColumnInfo(name = "progress") val progress: Data,
)
