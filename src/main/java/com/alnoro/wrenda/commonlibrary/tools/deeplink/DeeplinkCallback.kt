package com.alnoro.wrenda.commonlibrary.tools.deeplink

/** Told the deeplink a launch resolved to, or that there is none. */
interface DeeplinkCallback {
    fun onDeeplinkResolved(deeplinkParams: DeeplinkParams)

    fun onFinish()
}
