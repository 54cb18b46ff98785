/*
 * Maps short codes and deeplink schemes to app-install type models, and opens app links as view
 * intents from the current activity. Each short code and its matching scheme point to the same
 * model instance, so a lookup in either map returns the same object.
 */
package com.zalrolix.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri

import appinstall.AppInstallTypeModel

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.deeplink.DeeplinkScheme

object BaseAppInstallHelper {

    private val fpType = AppInstallTypeModel(5)
    @JvmField
    val pbType = AppInstallTypeModel(6)
    private val ptType = AppInstallTypeModel(7)
    @JvmField
    val fgType = AppInstallTypeModel(8)
    private val fcType = AppInstallTypeModel(9)
    private val inkType = AppInstallTypeModel(10)

    @JvmField
    val shortCodeMap = mutableMapOf(
        "fp" to fpType,
        "pb" to pbType,
        "pt" to ptType,
        "fg" to fgType,
        "fc" to fcType,
        "ink" to inkType
    )

    @JvmField
    val schemeMap = mutableMapOf(
        DeeplinkScheme.FP to fpType,
        DeeplinkScheme.PB to pbType,
        DeeplinkScheme.PT to ptType,
        DeeplinkScheme.FG to fgType,
        DeeplinkScheme.FC to fcType,
        DeeplinkScheme.INK to inkType
    )

    @JvmStatic
    fun openAppLink(appLink: String) {
        // Any exception thrown while parsing the link or starting the activity is caught and
        // ignored, so the caller gets no signal.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(appLink)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val thisActivity: Activity? = AppInfo.getThisActivity()
            // If there is no current activity, the intent is never started.
            thisActivity?.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
