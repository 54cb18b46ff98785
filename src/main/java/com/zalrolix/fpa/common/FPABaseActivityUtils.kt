/*
 * Extension helpers for launching and securing activities. addBundle merges a non-null bundle into
 * an Intent and returns that Intent for chaining. Both setSecureWindow variants set or clear
 * FLAG_SECURE on the window, unless the app config allows screenshots.
 */
@file:JvmName("FPABaseActivityKt")

package com.zalrolix.fpa.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.zalrolix.config.AppConfigManager

/**
 * Add Activity Args Extension Or Intent Open
 * */
fun Intent.addBundle(bundle: Bundle?): Intent {
    if (bundle != null) {
        this.putExtras(bundle)
    }

    return this
}

/**
 * Set Activity Prevent Screen Shot Extension
 * */
fun Activity.setSecureWindow(secure: Boolean = true) {
    // When screenshots are allowed the call returns before touching the flags, so even secure =
    // false leaves an existing FLAG_SECURE in place.
    if (AppConfigManager.getConfig().allowScreenshot) return

    if (secure) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

/**
 * Set Activity Prevent Screen Shot Extension For Fragment Scene
 * */
fun Fragment.setSecureWindow(secure: Boolean = true) {
    // The window is reached through the fragment's activity. With no activity attached, the
    // null-checked calls do nothing.
    if (AppConfigManager.getConfig().allowScreenshot) return

    if (secure) {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    } else {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
