/*
 * Base touch listener holding a lazily made FloatBuilder and its window link.
 */
package com.zalrolix.fp.commonbusiness.floatwindow

import android.view.View

abstract class BaseDraggable : View.OnTouchListener {
    val builder by lazy { FloatBuilder() }
    var floatWindow: FloatWindowImpl? = null
}
