package com.zalrolix.screens.mydeals.upsell.autolaunch

/** Hands the deep links of auto launches to the one screen that listens for them. */
object DeepLinkManager {

    /** Told of each auto-launch deep link; the app drops it when it terminates. */
    @JvmField
    var listener: ((String) -> Unit)? = null
}
