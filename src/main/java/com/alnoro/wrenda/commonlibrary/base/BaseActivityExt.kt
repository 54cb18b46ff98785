package com.alnoro.wrenda.commonlibrary.base

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alnoro.wrenda.commonlibrary.data.AppInfo

/** The activity exists and is neither finishing nor destroyed (as [BaseActivityExt.isAlive]). */
fun Activity?.isAlive(): Boolean = BaseActivityExt.isAlive(this)

object BaseActivityExt {
    /** The activity exists and is neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Registers the listener for as long as the owner lives. */
    @JvmStatic
    fun addAppStateChangeListener(owner: LifecycleOwner, listener: AppInfo.AppStateChangeListener) {
        AppInfo.registerAppStateChangeListener(listener)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                AppInfo.unregisterAppStateChangeListener(listener)
            }
        })
    }
}
