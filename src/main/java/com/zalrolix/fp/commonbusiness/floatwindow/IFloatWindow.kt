package com.zalrolix.fp.commonbusiness.floatwindow

import android.app.Activity

/** A floating window that follows the foreground activity: attach puts it over [activity]. */
interface IFloatWindow {
    fun attach(activity: Activity)
}
