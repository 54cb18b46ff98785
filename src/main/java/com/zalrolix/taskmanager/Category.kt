package com.zalrolix.taskmanager

/** The category a task was enqueued under (its name as stored with the task spec). */
data class Category(val name: String) {
    companion object {
        @JvmStatic
        fun fromName(name: String): Category = Category(name)
    }
}
