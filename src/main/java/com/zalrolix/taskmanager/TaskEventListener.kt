package com.zalrolix.taskmanager

import java.util.UUID

/**
 * Hears about the events of one task of the [TaskManager]; a [Factory] hands out the listener for a
 * task id.
 */
interface TaskEventListener {

    /** Gives the listener for the task with the given id. */
    fun interface Factory {
        fun create(taskId: UUID): TaskEventListener
    }
}
