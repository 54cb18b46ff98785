package com.zalrolix.taskmanager

/**
 * The task manager's settings: maxSchedulerLimit is how many eligible tasks are handed to the
 * scheduler at once (per category when maxSchedulerLimitStrategy is set).
 */
class TaskConfiguration private constructor(builder: Builder) {

    val maxSchedulerLimit: Int = builder.maxSchedulerLimit
    val maxSchedulerLimitStrategy: MaxSchedulerLimitStrategy? = builder.limitStrategy

    class Builder {
        var maxSchedulerLimit: Int = DEFAULT_MAX_SCHEDULER_LIMIT
        var limitStrategy: MaxSchedulerLimitStrategy? = null

        fun build(): TaskConfiguration = TaskConfiguration(this)
    }

    companion object {
        const val DEFAULT_MAX_SCHEDULER_LIMIT = 20
    }
}
