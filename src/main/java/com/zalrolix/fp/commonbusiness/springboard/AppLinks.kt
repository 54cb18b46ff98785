package com.zalrolix.fp.commonbusiness.springboard

import android.content.Context

import com.alnoro.jallator.tools.IntentUtils
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil

/**
 * The family apps' links as SpringBoardHelper keeps them, keyed by package name
 * (AppZoneDataHelper.EAppZoneType.appKey).
 */
object AppLinks {
    /**
     * The short name each app's link keys of the app config start with, as the account payload
     * names the drawer link texts ("pclink_text", "pblink_text", "fglink_text" for the gifts app ...).
     */
    private fun linkPrefix(type: AppZoneDataHelper.EAppZoneType): String = when (type) {
        AppZoneDataHelper.EAppZoneType.GIFT -> "fg"
        else -> type.name.lowercase()
    }

    /** Package name -> config key, one entry per app of the zone, "<app>link" + [suffix]. */
    private fun linkKeys(suffix: String): Map<String, String> {
        val keys = LinkedHashMap<String, String>()
        for (type in AppZoneDataHelper.EAppZoneType.values()) {
            keys[type.appKey] = linkPrefix(type) + "link" + suffix
        }
        return keys
    }

    /** The link opened for an app (e.g. "pclink"). */
    val defaultLinkKeys: Map<String, String> by lazy { linkKeys("") }

    /** The link opened when the app is installed (e.g. "pclink_installed"). */
    val installedLinkKeys: Map<String, String> by lazy { linkKeys("_installed") }

    /** Another link of the app (e.g. "pclink_alias"). */
    val aliasLinkKeys: Map<String, String> by lazy { linkKeys("_alias") }

    /** The link opened when neither of the others applies, the store page (e.g. "pclink_fallback"). */
    val fallbackLinkKeys: Map<String, String> by lazy { linkKeys("_fallback") }

    /** Whether the app with this package name is installed on the device. */
    @JvmStatic
    fun hasInstall(packageName: String?): Boolean {
        return PackageUtil.isAppInstalled(AppInfo.getApplication(), packageName)
    }
}

/**
 * Opens the app of this zone: its installed-app link when the app is installed and one is known,
 * otherwise its fallback link (the store page), as the order detail's springboard rows do. Nothing
 * opens when no link is known.
 */
fun AppZoneDataHelper.EAppZoneType.openAppStoreLoading(context: Context) {
    val appKey = this.appKey
    val installedLink = SpringBoardHelper.installedLinkMap[appKey] ?: ""
    val link = if (AppLinks.hasInstall(appKey) && installedLink.isNotEmpty()) {
        installedLink
    } else {
        SpringBoardHelper.fallbackLinkMap[appKey] ?: ""
    }
    IntentUtils.openLink(context, link)
}
