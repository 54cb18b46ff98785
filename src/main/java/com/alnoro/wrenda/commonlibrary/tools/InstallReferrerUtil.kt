/*
 * Starts a one-time install referrer lookup. In a coroutine on the IO dispatcher it does nothing
 * once the persisted is_referrer_updated flag is true; otherwise it builds an
 * InstallReferrerClient and connects with a ReferrerStateListener. Outcomes and failure messages
 * are collected in the shared referrerInfo map.
 */
package com.alnoro.wrenda.commonlibrary.tools

import androidx.compose.runtime.internal.StabilityInferred
import com.android.installreferrer.api.InstallReferrerClient
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.PersistData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object InstallReferrerUtil
{

    interface Callback{
        fun onComplete()
    }

    @JvmField
    val referrerInfo: HashMap<String, Any> = HashMap()

    @JvmStatic
    public fun tryUpdateReferrerInfo(callback: Callback? = null) {
        // Captured before launching and passed to the listener, so the measured duration includes
        // coroutine scheduling and connection setup.
        val timeSpan = System.currentTimeMillis()
        GlobalScope.launch() {

            withContext(Dispatchers.IO) {
                val isReferrerUpdated = PersistData.instance().getBoolean("is_referrer_updated", false)
                // When the flag is already set, the callback is never invoked.
                if (!isReferrerUpdated) {
                    val referrerClient = InstallReferrerClient.newBuilder(
                        AppInfo.getApplication()
                    ).build()
                    try {
                        referrerClient.startConnection(
                            ReferrerStateListener(callback, referrerClient, timeSpan)
                        )
                    } catch (e: Exception) {
                        referrerInfo.put("referrer_result", e.message ?: "Unknown error")
                        callback?.onComplete()
                    }
                }
            }
        }
    }
}
