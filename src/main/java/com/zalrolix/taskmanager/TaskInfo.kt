package com.zalrolix.taskmanager

/**
 * What the task manager reports about a task: the run [id] (its spec id) and the [taskId] it runs
 * under, its [state], [tags], [outputData] and last [progress], as the store's raw queries read them.
 */
class TaskInfo(
    val id: String,
    val state: State,
    val taskId: String?,
    val tags: Set<String>,
    val outputData: Data,
    val progress: Data,
) {
    override fun toString(): String = "TaskInfo{id='$id', taskId='$taskId', state=$state, tags=$tags, outputData=$outputData, progress=$progress}"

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
