package com.zalrolix.taskmanager.impl

import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import com.zalrolix.taskmanager.Operation

/**
 * An [Operation] whose runner reports its progress with [markState]; it starts IN_PROGRESS.
 */
class OperationImpl : Operation {

    private val operationState = MutableLiveData<Operation.State>()

    private val operationFuture: ResolvableFuture<Operation.State.SUCCESS> = ResolvableFuture.create()

    init {
        markState(Operation.State.IN_PROGRESS)
    }

    override val state: MutableLiveData<Operation.State>
        get() = operationState

    override val result: ListenableFuture<Operation.State.SUCCESS>
        get() = operationFuture

    /** Posts the state; SUCCESS completes [result] and FAILURE fails it with the error. */
    fun markState(state: Operation.State) {
        operationState.postValue(state)
        if (state is Operation.State.SUCCESS) {
            operationFuture.set(state)
        } else if (state is Operation.State.FAILURE) {
            operationFuture.setException(state.throwable)
        }
    }
}
