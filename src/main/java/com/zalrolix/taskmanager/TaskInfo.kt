package com.zalrolix.taskmanager

/**
 * What the task manager reports about a task.
 */
class TaskInfo {
    /**
     * The store keeps a state as its ordinal (see TaskTypeConverters); SUCCEEDED, FAILED and
     * CANCELLED (2, 3 and 4) are the finished states that the prune and cleanup SQL delete.
     */
    enum class State {
        ENQUEUED,
        RUNNING,
        SUCCEEDED,
        FAILED,
        CANCELLED;

        val isFinished: Boolean
            get() = this == SUCCEEDED || this == FAILED || this == CANCELLED
    }
}
