package com.zalrolix.swbusiness.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A view model that loads one piece of data from the network: the data, whether it is loading,
 * and the last error, each as a flow the screens collect (LoadingStateContainer).
 */
abstract class NetworkViewModel<T> : ViewModel() {

    protected val mutableData = MutableStateFlow<T?>(null)
    val data: StateFlow<T?> = mutableData

    private val loadingFlow = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingFlow

    private val errorFlow = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = errorFlow

    /** Loads the first data of the screen. */
    open fun fetchInitialData() {}

    fun showLoading() {
        loadingFlow.value = true
    }

    fun hideLoading() {
        loadingFlow.value = false
    }

    /** The data arrived: it replaces the current data and the loading ends. */
    open fun onSuccess(data: T) {
        mutableData.value = data
        hideLoading()
    }

    /** The request failed: the error is shown and the loading ends. */
    open fun onError(error: Throwable) {
        showError(error)
    }

    fun showError(error: Throwable) {
        hideLoading()
        errorFlow.value = error
    }

    fun clearError() {
        errorFlow.value = null
    }

    /** Runs [request] off the main thread and hands its answer to onSuccess, or its error to onError. */
    inline fun runApiRequest(crossinline request: suspend () -> T) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) { request() }
                onSuccess(result)
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }
}
