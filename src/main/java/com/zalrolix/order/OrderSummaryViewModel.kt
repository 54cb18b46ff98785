/*
 * Runs an invoice request on viewModelScope by turning its callback into a suspend call. Afterward
 * it runs and clears pendingAction on the main thread, whether the request succeeded or failed.
 */
package com.zalrolix.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class OrderSummaryViewModel : ViewModel() {
    /**
     * Set by the caller before saveInvoice; it is invoked at most once and then cleared.
     */
    var pendingAction: (() -> Unit)? = null

    fun saveInvoice(request: (ApiCallback<JSONObject>) -> Unit) {
        viewModelScope.launch {
            // runCatching swallows any failure, so the follow-up always runs; the returned invoice
            // is discarded.
            runCatching { getInvoice(request) }
            hideProgressOnMain()
        }
    }

    // Suspends until the callback handed to [request] reports the invoice or an error
    private suspend fun getInvoice(request: (ApiCallback<JSONObject>) -> Unit): JSONObject =
        suspendCoroutine { continuation ->
            request(object : ApiCallback<JSONObject>() {
                override fun onSuccess(model: JSONObject) {
                    continuation.resume(model)
                }

                // A null error becomes an exception with a null message.
                override fun onFailure(error: String?) {
                    continuation.resumeWithException(Exception(error))
                }

                override fun onFinish() {
                }
            })
        }

    private fun hideProgressOnMain() {
        viewModelScope.launch(Dispatchers.Main) {
            pendingAction?.invoke()
            pendingAction = null
        }
    }
}
