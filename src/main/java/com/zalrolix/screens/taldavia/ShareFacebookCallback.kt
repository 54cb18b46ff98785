package com.zalrolix.screens.taldavia

import android.widget.Toast
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/**
 * Hears how the Facebook share started from [activity]'s share menu ended (registered on its
 * facebookCallback): like TaldaviaActivity's own share callback, a success or a cancel needs
 * nothing, and an error shows its message.
 */
class ShareFacebookCallback(private val activity: MDShareActivity) : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result) {}

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        try {
            val message = error.localizedMessage
            if (message != null && message.isNotEmpty()) {
                SafeToast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
        }
    }
}
