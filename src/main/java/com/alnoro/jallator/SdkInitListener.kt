package com.alnoro.jallator

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.SDKAppKeys

/** Told when the server changed the analytics key; the new key is used from the next start. */
class SdkInitListener(private val app: PurpleRainApp) : SDKAppKeys.OnSDKAppKeysListener {
    override fun onAppKeysChanged() {
        Log.i("SdkInitListener", "app keys changed for ${app.packageName}")
    }
}
