package com.zalrolix.gallerylib.widget

/** A page whose list can be scrolled to a position from outside, e.g. when it is opened. */
interface Scrollable {
    fun scrollToPosition(position: Int)
}
