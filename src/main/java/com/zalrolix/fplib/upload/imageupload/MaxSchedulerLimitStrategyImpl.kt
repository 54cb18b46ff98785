package com.zalrolix.fplib.upload.imageupload

import com.zalrolix.taskmanager.Category
import com.zalrolix.taskmanager.MaxSchedulerLimitStrategy
import com.zalrolix.taskmanager.TaskConfiguration

/** The photo library's scheduler limit: every category gets the task manager's default limit. */
class MaxSchedulerLimitStrategyImpl : MaxSchedulerLimitStrategy {
    override fun getMaxSchedulerLimit(category: Category): Int = TaskConfiguration.DEFAULT_MAX_SCHEDULER_LIMIT
}
