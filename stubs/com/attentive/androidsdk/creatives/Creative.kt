// Stand-in for the Attentive Android SDK (com.attentive:attentive-android-sdk), which the registry
// does not serve (0.6.0, 0.6.2, 1.0.0, 1.0.1 tried): only the members the app calls, with plain
// local work and no network.
package com.attentive.androidsdk.creatives

import android.app.Activity
import android.view.View
import com.attentive.androidsdk.AttentiveConfig

/** There are no creatives to load here: a trigger never opens one. */
class Creative(
    private val attentiveConfig: AttentiveConfig?,
    private var parentView: View?,
    private var activity: Activity?
) {
    fun trigger(callback: CreativeTriggerCallback?) {
        callback?.onCreativeNotOpened()
    }

    fun destroy() {
        parentView = null
        activity = null
    }
}
