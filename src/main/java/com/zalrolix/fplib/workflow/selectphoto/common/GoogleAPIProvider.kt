package com.zalrolix.fplib.workflow.selectphoto.common

/**
 * The app's Google client id and API key, given by FPLib.init; the sign-in requests read them.
 */
object GoogleAPIProvider {
    @JvmField
    var kGoogleClientId: String = ""

    @JvmField
    var kGoogleApiKey: String = ""

    @JvmStatic
    fun init(googleClientId: String?, googleApiKey: String?) {
        kGoogleClientId = googleClientId ?: ""
        kGoogleApiKey = googleApiKey ?: ""
    }
}
