package com.zalrolix.taskmanager

import com.zalrolix.taskmanager.impl.model.TaskSpec
import java.util.UUID

/**
 * One request to run a [Tasker]: [id] is the task id that callers cancel and retry by, [taskSpec]
 * the run that the store keeps (its own id; a retry is a new spec under the same task id) and
 * [tags] the tags stored with it. Built with [Builder].
 */
class TaskRequest(builder: Builder) {

    val id: String = builder.taskId

    val taskSpec: TaskSpec = builder.taskSpec

    val tags: Set<String> = LinkedHashSet(builder.tags)

    override fun toString(): String = "TaskRequest{$id, spec ${taskSpec.id}, tags $tags}"

    /**
     * Starts a request for the tasker class; without a task id a new random one is used.
     */
    class Builder @JvmOverloads constructor(
        taskerClass: Class<out Tasker<*>>,
        val taskId: String = UUID.randomUUID().toString(),
    ) {
        var taskSpec: TaskSpec = TaskSpec(
            id = UUID.randomUUID().toString(),
            taskerClassName = taskerClass.name,
            createAt = System.currentTimeMillis(),
        )

        val tags: MutableSet<String> = LinkedHashSet()

        fun setInputData(inputData: Data): Builder {
            taskSpec = taskSpec.copy(input = inputData)
            return this
        }

        fun addTags(vararg tags: String): Builder {
            this.tags.addAll(tags)
            return this
        }
    }
}
