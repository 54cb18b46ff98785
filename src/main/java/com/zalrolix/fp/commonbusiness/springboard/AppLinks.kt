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
