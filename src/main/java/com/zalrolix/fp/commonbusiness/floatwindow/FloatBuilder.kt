package com.zalrolix.fp.commonbusiness.floatwindow

import android.app.Activity
import android.view.View

/**
 * What a float window shows and where: its [contentView], its top-left [position] on screen (in
 * pixels), the [draggable] that moves it, whether the unread badge is [visible], the [activity] it is
 * over and the [listener] a tap on it calls.
 */
class FloatBuilder {
    var contentView: View? = null
    var position: Pair<Int, Int> = 0 to 0
    var draggable: BaseDraggable? = null
    var visible: Boolean = false
    var activity: Activity? = null
    var listener: View.OnClickListener? = null
}
