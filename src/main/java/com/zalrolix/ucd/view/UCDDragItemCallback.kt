/*
 * Forwards a text or photo object from a drag item to the adapter's callback. It passes the
 * position minus one and the top sub-template of the calendar view held in viewObjectRef. Ordinal
 * 0 fills the text slot, and every other ordinal fills the photo slot.
 */
package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import kotlin.jvm.internal.Ref

class UCDDragItemCallback(
    val uCDDragAdapter: UCDDragAdapter,

    val position: Int,

    val viewObjectRef: Ref.ObjectRef<*>,

    /*
     * The ordinal of the currently processing callback.
     * 0    -> Forward a text object
     * else -> Forward a photo object
     */
    val ordinal: Int

) : (Any?) -> Unit {
    /**
     * The view is read from the ref on every access; an element that is null or not a
     * UCDCalendarView makes the cast throw.
     */
    private val view: UCDCalendarView
        get() = viewObjectRef.element as UCDCalendarView

    override fun invoke(p0: Any?) {
        when (ordinal) {
            // Position 3 is passed on as 2; the photo slot is null and the text goes third.
            0 -> uCDDragAdapter.callback?.invoke(
                position - 1,
                null,
                p0 as TextObject?,
                view.getTopSubTemplate()
            )
            // Ordinal 1 and the else branch do the same thing.
            1 -> uCDDragAdapter.callback?.invoke(
                position - 1,
                p0 as PhotoObject?,
                null,
                view.getTopSubTemplate()
            )
            else -> uCDDragAdapter.callback?.invoke(
                position - 1,
                p0 as PhotoObject?,
                null,
                view.getTopSubTemplate()
            )
        }
    }
}
