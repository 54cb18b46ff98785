package com.zalrolix.fplib

import androidx.activity.result.contract.ActivityResultContracts
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME

/**
 * The photo library's settings from the app: its name, and the keys and redirect urls of the
 * photo sources (Dropbox, Google, Instagram, OneDrive). Built with Builder, handed to FPLib.init.
 */
class FPLibConfig(builder: Builder) {

    val appName: APP_NAME? = builder.appName
    val dropboxAppKey: String? = builder.dropboxAppKey
    /** The Google console API key; no separate OAuth client id is configured. */
    val googleApiKey: String? = builder.googleId
    val googleClientId: String? = null
    val googleRedirectUrl: String? = builder.googleRedirectUrl
    val oauthCallbackUrl: String? = builder.oauthCallbackUrl
    val instagramAppId: String? = builder.instagramAppId
    val instagramRedirectUrl: String? = builder.instagramRedirectUrl
    val oneDriveClientId: String? = builder.oneDriveClientId
    private val enabled: Boolean = builder.enabled

    /** Whether the library works (and logs) for the app; on unless the builder turned it off. */
    fun isEnabled(): Boolean = enabled

    companion object {
        /** True when the device has the system photo picker; the designers then pick photos with it. */
        @JvmStatic
        fun isPhotoPickerEnabled(): Boolean =
            ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(AppInfo.getApplication())
    }

    class Builder {
        var appName: APP_NAME? = null
            private set
        var dropboxAppKey: String? = null
            private set
        var googleId: String? = null
            private set
        var googleRedirectUrl: String? = null
            private set
        var oauthCallbackUrl: String? = null
            private set
        var instagramAppId: String? = null
            private set
        var instagramRedirectUrl: String? = null
            private set
        var oneDriveClientId: String? = null
            private set
        var enabled: Boolean = true
            private set

        fun appName(value: APP_NAME?) = apply { appName = value }
        fun dropboxAppKey(value: String?) = apply { dropboxAppKey = value }
        fun googleId(value: String?) = apply { googleId = value }
        fun googleRedirectUrl(value: String?) = apply { googleRedirectUrl = value }
        fun oauthCallbackUrl(value: String?) = apply { oauthCallbackUrl = value }
        fun instagramAppId(value: String?) = apply { instagramAppId = value }
        fun instagramRedirectUrl(value: String?) = apply { instagramRedirectUrl = value }
        fun oneDriveClientId(value: String?) = apply { oneDriveClientId = value }
    }
}
