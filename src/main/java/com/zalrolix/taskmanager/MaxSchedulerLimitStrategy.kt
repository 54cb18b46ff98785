package com.zalrolix.taskmanager

/** How many tasks of a category may be handed to the scheduler at once. */
fun interface MaxSchedulerLimitStrategy {
    fun getMaxSchedulerLimit(category: Category): Int
}
