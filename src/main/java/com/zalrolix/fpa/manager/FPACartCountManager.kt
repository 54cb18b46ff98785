package com.zalrolix.fpa.manager

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the last known number of items in the shopping cart and the views that show it.
 */
object FPACartCountManager {

    interface CartCountListener {
        fun onCountChanged(count: Int)
    }

    var count: Int = 0

    // A copy-on-write list, so a listener may remove itself while the list is being walked.
    val listeners: MutableList<CartCountListener> = CopyOnWriteArrayList()
}
