/*
 * Maps a view to the listener kinds analytics should hook on it, chosen by its widget class. Every
 * list starts with TOUCH, so each view gets at least a touch hook. ViewListenerSetterImpl keeps
 * one instance as listenerStrategy.
 */
package com.jalvafen.api.internal.analytics.setters

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.jalvafen.api.internal.analytics.setters.ListenerType.CLICK
import com.jalvafen.api.internal.analytics.setters.ListenerType.FOCUS
import com.jalvafen.api.internal.analytics.setters.ListenerType.ITEM_CLICK
import com.jalvafen.api.internal.analytics.setters.ListenerType.ITEM_SELECTED
import com.jalvafen.api.internal.analytics.setters.ListenerType.TEXT_CHANGED
import com.jalvafen.api.internal.analytics.setters.ListenerType.TOUCH

class DefaultListenerStrategy : ListenerStrategy {
    /**
     * Builds a new list on each call. The else branch covers plain Views and any widget not
     * matched above, so a ViewGroup gets TOUCH and CLICK. A CompoundButton such as a CheckBox gets
     * only TOUCH, and a Spinner gets ITEM_SELECTED but no CLICK.
     */
    fun listenersFor(view: View): List<ListenerType> {
        // The first matching branch wins, so a subclass must come before its parent:
        // AutoCompleteTextView before EditText, CompoundButton before Button, and Button before TextView.
        return when (view) {
            is AutoCompleteTextView -> listOf(TOUCH, FOCUS, TEXT_CHANGED, ITEM_CLICK)
            is EditText -> listOf(TOUCH, FOCUS, TEXT_CHANGED)
            is CompoundButton -> listOf(TOUCH)
            is Button -> listOf(TOUCH, CLICK)
            is TextView -> listOf(TOUCH, CLICK)
            is ImageView -> listOf(TOUCH, CLICK)
            is ProgressBar -> listOf(TOUCH)
            is Spinner -> listOf(TOUCH, ITEM_SELECTED)
            else -> listOf(TOUCH, CLICK)
        }
    }
}
