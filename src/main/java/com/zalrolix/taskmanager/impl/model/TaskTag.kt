package com.zalrolix.taskmanager.impl.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * A tag of a task spec; a spec has any number of tags.
 */
@Entity(
    primaryKeys = ["tag", "task_spec_id"],
    foreignKeys = [ForeignKey(
        entity = TaskSpec::class,
        parentColumns = ["id"],
        childColumns = ["task_spec_id"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [Index("task_spec_id")]
)
data class TaskTag(
    @ColumnInfo(name = "tag") val tag: String,
    @ColumnInfo(name = "task_spec_id") val taskSpecId: String,
)
