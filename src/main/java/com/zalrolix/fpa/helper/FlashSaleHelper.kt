/*
 * Reports the user's answer to a flash-sale prompt. Each handler logs an analytics event, then
 * posts the promo with a cta of "yes" or "no" to the FPA service's updatePOInfo in a coroutine.
 * Only the accept path acts afterwards: it opens the FPA workflow if the activity is still alive.
 * Work runs in the activity's lifecycle scope when it has one, otherwise in a shared main-thread
 * scope.
 */
package com.zalrolix.fpa.helper

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.base.BaseActivityExt
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.common.add
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.manager.FPAManager
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object FlashSaleHelper {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; this fallback scope is
     * never cancelled here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun handleFlashSaleOpen(activity: Activity?, promo: String) {
        AmplitudeEventHelper.sendAmplitudeEvent("FlashSale.PO.CTA.Clicked")
        val lifecycleScope = activity?.let { (it as? LifecycleOwner)?.lifecycleScope } ?: scope
        lifecycleScope.launch {
            val result = runCatching {
                val body = LinkedHashMap<String, String>().add("promo", promo).add("cta", "yes")
                ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java).updatePOInfo(body)
            }
            // Success and failure lead to the same result, so the workflow opens whatever the
            // request's outcome.
            if (result.isSuccess && activity != null && BaseActivityExt.isAlive(activity)) {
                FPAManager.startFPAWorkflow(activity)
            }
            if (result.exceptionOrNull() != null && activity != null && BaseActivityExt.isAlive(activity)) {
                FPAManager.startFPAWorkflow(activity)
            }
        }
    }

    fun handleFlashSaleExit(activity: Activity, promo: String) {
        AmplitudeEventHelper.sendAmplitudeEvent("FlashSale.PO.NoThanks.Clicked")
        val lifecycleScope = (activity as? LifecycleOwner)?.lifecycleScope ?: scope
        lifecycleScope.launch {
            // The decline path drops the result, including any failure.
            runCatching {
                val body = LinkedHashMap<String, String>().add("promo", promo).add("cta", "no")
                ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java).updatePOInfo(body)
            }
        }
    }
}
