// Stand-in for the Microsoft Clarity Android SDK (com.microsoft.clarity:clarity), which no registry
// here serves. Only the members the app calls: it records which views are masked and the custom
// tags set; nothing is recorded or sent anywhere.
package com.microsoft.clarity

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

object Clarity {
    private val maskedViews: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())
    private val customTags = LinkedHashMap<String, String>()

    @JvmStatic
    fun maskView(view: View): Boolean = synchronized(maskedViews) { maskedViews.add(view); true }

    @JvmStatic
    fun unmaskView(view: View): Boolean = synchronized(maskedViews) { maskedViews.remove(view); true }

    @JvmStatic
    fun setCustomTag(key: String, value: String): Boolean = synchronized(customTags) { customTags[key] = value; true }
}
