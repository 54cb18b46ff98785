package com.alnoro.wrenda.commonlibrary.tools

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reads the install referrer once the connection is up; a failed setup or a lost connection
 * records why and completes.
 */
internal class ReferrerStateListener(
    private val callback: InstallReferrerUtil.Callback?,
    private val referrerClient: InstallReferrerClient,
    private val timeSpan: Long
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            GlobalScope.launch(Dispatchers.IO) {
                referrerSetupFinished(referrerClient, timeSpan, callback)
            }
        } else {
            InstallReferrerUtil.referrerInfo["referrer_result"] = "setup_failed_$responseCode"
            callback?.onComplete()
            runCatching { referrerClient.endConnection() }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        InstallReferrerUtil.referrerInfo["referrer_result"] = "service_disconnected"
    }
}
