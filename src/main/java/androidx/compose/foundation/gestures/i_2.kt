/*
 * Runs one step of a mouse-wheel scroll. It sums the queued wheel events and, when there are any,
 * updates the remaining delta and scrolls by it. It then stores the scrolled amount in c and, in
 * e, whether its difference from the previous value is not a low delta. Returns true only if
 * events were summed.
 */
package androidx.compose.foundation.gestures

import kotlin.jvm.internal.Ref

class i_2(
    @JvmField val a: MouseWheelScrollingLogic,
    @JvmField val b: Ref.ObjectRef<MouseWheelScrollingLogic.MouseWheelScrollDelta>,
    @JvmField val c: Ref.FloatRef,
    @JvmField val d: ScrollingLogic,
    @JvmField val e: Ref.BooleanRef
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val prevValue = value as Float
        val mouseWheelData = this.a
        val sumOfScrollEvents = MouseWheelScrollingLogic.`access$sumOrNull`(mouseWheelData, mouseWheelData.e)
        // With no pending events, none of the refs are written and false is returned.
        if (sumOfScrollEvents != null) {
            mouseWheelData.c(sumOfScrollEvents)
            val remainingScroll = this.b
            val remaining = remainingScroll.element.a(sumOfScrollEvents)
            remainingScroll.element = remaining
            val remainingDelta = remaining.a
            val scrollingLogic = this.d
            val scrolledBy = scrollingLogic.k(scrollingLogic.g(remainingDelta))
            c.element = scrolledBy
            e.element = !MouseWheelScrollableKt.`_access$isLowScrollingDelta`(scrolledBy - prevValue)
        }
        return sumOfScrollEvents != null
    }
}
