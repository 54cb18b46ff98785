/*
 * Installs analytics listeners on Android views, and checks for each ListenerType whether one is
 * already present. hasListener uses public getters where they exist and reads private View and
 * TextView fields by reflection where they do not. attachListener sends touch, click, focus, key
 * and item events to the shared EventCoordinator, and sends text changes to a new
 * JalvafenTextWatcher fed with the input collector's data. Setting a touch, click, focus, key or
 * item listener replaces whatever the view had before, while text watchers are added beside
 * existing ones.
 */
package com.jalvafen.api.internal.analytics.setters

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectorData
import com.jalvafen.api.internal.analytics.managers.CollectorRegistry
import com.jalvafen.api.internal.analytics.managers.EventCoordinator
import com.jalvafen.api.internal.analytics.setters.ListenerType.CLICK
import com.jalvafen.api.internal.analytics.setters.ListenerType.FOCUS
import com.jalvafen.api.internal.analytics.setters.ListenerType.ITEM_CLICK
import com.jalvafen.api.internal.analytics.setters.ListenerType.ITEM_SELECTED
import com.jalvafen.api.internal.analytics.setters.ListenerType.KEY
import com.jalvafen.api.internal.analytics.setters.ListenerType.TEXT_CHANGED
import com.jalvafen.api.internal.analytics.setters.ListenerType.TOUCH
import com.jalvafen.api.internal.analytics.watchers.JalvafenTextWatcher

/**
 * eventCoordinator may be null. Attaching with null clears the view's listener of that kind
 * instead of installing one.
 */
internal class ViewListenerSetterImpl(
    val context: Context,
    val eventCoordinator: EventCoordinator?
) : ViewListenerSetter {

    val listenerStrategy = DefaultListenerStrategy()

    companion object {
        @JvmStatic
        fun hasListener(view: View, type: ListenerType): Boolean {
            return when (type) {
                TOUCH -> {
                    // The touch listener has no public getter, so it is read from View's private listener info
                    try {
                        // Reflection errors, such as the field being absent, are caught below and
                        // count as no listener.
                        val field = View::class.java.getDeclaredField("mListenerInfo")
                        field.isAccessible = true
                        // A null holder counts as no touch listener; otherwise the holder's own
                        // mOnTouchListener field decides.
                        field.get(view) != null && field.get(view)
                            ?.javaClass
                            ?.getDeclaredField("mOnTouchListener")
                            ?.apply { isAccessible = true }
                            ?.get(field.get(view)) != null
                    } catch (e: Exception) { false }
                }
                // Public API check that turns true once any click listener has been set.
                CLICK -> view.hasOnClickListeners()
                FOCUS -> view.onFocusChangeListener != null
                TEXT_CHANGED -> {
                    // Watchers are added beside the app's own, so only an analytics watcher counts.
                    // TextView keeps them in a private list; a failure to read it counts as none.
                    try {
                        val field = TextView::class.java.getDeclaredField("mListeners")
                        field.isAccessible = true
                        (field.get(view) as? List<*>)?.any { it is JalvafenTextWatcher } == true
                    } catch (e: Exception) { false }
                }
                KEY -> false
                // The as? cast gives null for other view classes, so those views report false.
                ITEM_CLICK -> (view as? AutoCompleteTextView)?.onItemClickListener != null
                ITEM_SELECTED -> (view as? Spinner)?.onItemSelectedListener != null
            }
        }
    }

    /**
     * Each branch acts only on views of the matching widget class; for other classes the as? cast
     * makes the call do nothing.
     */
    fun attachListener(view: View, type: ListenerType) {
        val ctx = context
        val coord = eventCoordinator
        when (type) {
            TOUCH ->
                view.setOnTouchListener(coord)
            CLICK ->
                view.setOnClickListener(coord)
            FOCUS ->
                view.onFocusChangeListener = coord
            TEXT_CHANGED -> {
                val collector = CollectorRegistry.getInputCollector(ctx)
                // The watcher keeps this data object as it is at attach time, so a later
                // reassignment of collectorData is not seen by this watcher.
                val data = collector.collectorData ?: AnalyticsCollectorData()
                // Only EditText views get the watcher; a plain TextView is skipped.
                val watcher = JalvafenTextWatcher(ctx, data)
                (view as? EditText)?.addTextChangedListener(watcher)
            }
            KEY -> {
                // Key listeners are set only when the device configuration reports some keyboard;
                // KEYBOARD_NOKEYS means it has none.
                if (ctx.resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS) {
                    view.setOnKeyListener(coord)
                }
            }
            ITEM_CLICK ->
                (view as? AutoCompleteTextView)?.setOnItemClickListener(coord)
            ITEM_SELECTED ->
                (view as? Spinner)?.let { it.onItemSelectedListener = coord }
        }
    }

}
