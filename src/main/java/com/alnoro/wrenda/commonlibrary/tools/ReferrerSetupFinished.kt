/*
 * Finishes a referrer lookup for a connected client. It reads the client's referrer, but a
 * non-empty value stored under key_install_referrer wins. It records the elapsed seconds and the
 * outcome in InstallReferrerUtil.referrerInfo, saves a found referrer under installer_referrer,
 * and sets is_referrer_updated even after a null result. The connection is ended in every case.
 */
package com.alnoro.wrenda.commonlibrary.tools

import com.android.installreferrer.api.InstallReferrerClient
import com.alnoro.wrenda.commonlibrary.data.PersistData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun referrerSetupFinished(referrerClient: InstallReferrerClient,
timeSpan: Long,
callback: InstallReferrerUtil.Callback?
) {
    try {
        val result = withContext(Dispatchers.IO) {
            // A failing getInstallReferrer becomes null, so a stored referrer can still be
            // returned.
            val referrer = try {
                referrerClient.getInstallReferrer()
            } catch (e: Exception) {
                null
            }

            // A stored referrer takes precedence over the one from the client
            val installReferrer = PersistData.instance().getString("key_install_referrer", null)
            if (!installReferrer.isNullOrEmpty()) {
                return@withContext installReferrer
            }

            return@withContext referrer?.installReferrer
        }



        val timeElapsed = System.currentTimeMillis() - timeSpan
        // For example, a start 2500 ms ago gives 2.5 seconds.
        val timeElapsedSeconds = timeElapsed / 1000.0
        InstallReferrerUtil.referrerInfo["duration_seconds"] = timeElapsedSeconds

        when (result) {
            // Reached when neither source produced a referrer; the flag is still set below, so no
            // retry follows.
            null -> {
                InstallReferrerUtil.referrerInfo["referrer_result"] = "null_referrer"
                callback?.onComplete()
            }

            else -> {
                PersistData.instance().putString("installer_referrer", result)
                InstallReferrerUtil.referrerInfo["referrer_url"] = result
                InstallReferrerUtil.referrerInfo["referrer_result"] = "success"
                callback?.onComplete()
            }
        }
        PersistData.instance().putBoolean("is_referrer_updated", true)

    } catch (e: Exception) {
        callback?.onComplete()
        InstallReferrerUtil.referrerInfo.put("referrer_result", e.message ?: "Unknown error")
    } finally {
        try {
            referrerClient.endConnection()
        } catch (_: Exception) {}
    }



}
