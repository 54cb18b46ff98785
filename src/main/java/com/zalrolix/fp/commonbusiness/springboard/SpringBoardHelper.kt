/*
 * Holds per-package link strings read from a JSON object and picks which link to return for a
 * package. It also wraps AppConfigManager flags that decide whether links appear in the drawer or
 * in the order screen. The maps are shared state in this object, so getLink returns only "" until
 * loadLinks has filled them. loadLinks only adds or replaces entries, so a later load keeps keys
 * that the new JSON lacks. getLink prefers the installed link when AppLinks reports the package
 * installed, and otherwise uses the default link.
 */
package com.zalrolix.fp.commonbusiness.springboard

import com.zalrolix.config.AppConfigManager
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper.EAppZoneType

import java.util.LinkedHashMap

import org.json.JSONObject

object SpringBoardHelper
{
    val defaultLinkMap = LinkedHashMap<String, String>()
    val aliasLinkMap = LinkedHashMap<String, String>()
    val installedLinkMap = LinkedHashMap<String, String>()
    val fallbackLinkMap = LinkedHashMap<String, String>()

    fun getLink(packageName: String?): String
    {
        // A null or empty package name yields "" instead of a lookup.
        if (packageName.isNullOrEmpty()) {
            return ""
        }

        var installedLink: String? = installedLinkMap[packageName]
        if (installedLink == null) {
            installedLink = ""
        }

        // If the package is installed and has link "x", the result is "x". If it is installed but
        // has no installed link, or is not installed, the default link is used.
        if (AppLinks.hasInstall(packageName) && installedLink.isNotEmpty()) {
            return installedLink
        }

        // A missing default gives "", so callers never receive null.
        return defaultLinkMap[packageName] ?: ""
    }

    fun loadLinks(jsonObject: JSONObject?)
    {
        // A null object leaves every map as it was.
        if (jsonObject == null) {
            return
        }

        // optString returns "" for an absent key, so absent or empty values are skipped and any
        // earlier entry for that package stays.
        for ((packageName, key) in AppLinks.defaultLinkKeys)
        {
            val linkString = jsonObject.optString(key)
            if (linkString.isNullOrEmpty()) {
                continue
            }

            defaultLinkMap[packageName] = jsonObject.optString(key)
        }

        // Same skip rule, filling the installed-link map used by getLink.
        for ((packageName, key) in AppLinks.installedLinkKeys)
        {
            val linkString = jsonObject.optString(key)
            if (linkString.isNullOrEmpty()) {
                continue
            }

            installedLinkMap[packageName] = jsonObject.optString(key)
        }

        // Same skip rule for the alias map.
        for ((packageName, key) in AppLinks.aliasLinkKeys)
        {
            val linkString = jsonObject.optString(key)
            if (linkString.isNullOrEmpty()) {
                continue
            }

            aliasLinkMap[packageName] = jsonObject.optString(key)
        }

        // Same skip rule for the fallback map.
        for ((packageName, key) in AppLinks.fallbackLinkKeys)
        {
            val linkString = jsonObject.optString(key)
            if (linkString.isNullOrEmpty()) {
                continue
            }

            fallbackLinkMap[packageName] = jsonObject.optString(key)
        }
    }

    @JvmStatic
    fun showFCLinkInMyOrder(): Boolean
    {
        // Each flag is read from the current config on every call, so config changes take effect
        // without any caching here.
        return AppConfigManager.getConfig().showFCLinkInMyOrder
    }

    @JvmStatic
    fun showFPLinkInMyOrder(): Boolean
    {
        return AppConfigManager.getConfig().showFPLinkInMyOrder
    }

    @JvmStatic
    fun showGiftLinkInMyOrder(): Boolean
    {
        return AppConfigManager.getConfig().showGiftLinkInMyOrder
    }

    @JvmStatic
    fun showInkLinkInMyOrder(): Boolean
    {
        return AppConfigManager.getConfig().showInkLinkInMyOrder
    }

    @JvmStatic
    fun showLinkInDrawer(appZoneType: EAppZoneType): Boolean
    {
        // Branches follow the declaration order of EAppZoneType
        return when (appZoneType.ordinal)
        {
            // Only ordinals 0 to 9 are mapped; an EAppZoneType constant at ordinal 10 or later
            // makes this throw NoWhenBranchMatchedException.
            0 -> AppConfigManager.getConfig().showFPLinkInDrawer
            1 -> AppConfigManager.getConfig().showPBLinkInDrawer
            2 -> AppConfigManager.getConfig().showPTLinkInDrawer
            3 -> AppConfigManager.getConfig().showETLinkInDrawer
            4 -> AppConfigManager.getConfig().showFPALinkInDrawer
            5 -> AppConfigManager.getConfig().showFCLinkInDrawer
            6 -> AppConfigManager.getConfig().showInkLinkInDrawer
            7 -> AppConfigManager.getConfig().showGiftLinkInDrawer
            8 -> AppConfigManager.getConfig().showPCLinkInDrawer
            9 -> AppConfigManager.getConfig().showPGLinkInDrawer
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun showPBLinkInMyOrder(): Boolean
    {
        return AppConfigManager.getConfig().showPBLinkInMyOrder
    }

    @JvmStatic
    fun showPTLinkInMyOrder(): Boolean
    {
        return AppConfigManager.getConfig().showPTLinkInMyOrder
    }
}
