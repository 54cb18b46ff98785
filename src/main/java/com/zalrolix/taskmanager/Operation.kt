package com.zalrolix.taskmanager

import androidx.lifecycle.LiveData
import com.google.common.util.concurrent.ListenableFuture

/**
 * The outcome of a request made to the task manager (enqueue, cancel, retry): [state] follows it
 * as it runs, [result] completes when it has succeeded and fails with the error when it failed.
 */
interface Operation {

    val state: LiveData<State>

    val result: ListenableFuture<State.SUCCESS>

    sealed class State {
        object IN_PROGRESS : State() {
            override fun toString(): String = "IN_PROGRESS"
        }

        object SUCCESS : State() {
            override fun toString(): String = "SUCCESS"
        }

        class FAILURE(val throwable: Throwable) : State() {
            override fun toString(): String = "FAILURE (${throwable.message})"
        }
    }
}
