/*
 * Two-argument callbacks that turn an absolute scroll target into incremental scroll calls by
 * keeping a running total in a captured ref. Selector 0 handles a float delta, 1 handles a 2D
 * offset, and any other value dispatches a nested scroll with NestedScrollSource.a. Every case
 * returns Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import java.io.Serializable
import kotlin.jvm.internal.Ref

class j(
    @JvmField val a: Int,
    @JvmField val b: Serializable?,
    @JvmField val c: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(delta: Any?, velocity: Any?): Any? {
        when (this.a) {
            0 -> {
                val accumulator = this.b as Ref.FloatRef
                val scrollScope = this.c as ScrollScope
                val deltaValue = delta as Float
                val previous = accumulator.element
                // Only the part beyond the running total is passed on, and the total becomes the
                // scope's result plus the previous total. Example: with a total of 10f and a delta
                // of 25f, 15f is sent, and if 15f comes back the total becomes 25f.
                accumulator.element = scrollScope.d(deltaValue - previous) + previous
            }
            1 -> {
                val accumulator = this.b as Ref.LongRef
                val scroll2DScope = this.c as Scroll2DScope
                val offset = delta as Offset
                val previous = accumulator.element
                accumulator.element = Offset.plus_MK_Hz9U(previous, scroll2DScope.a(Offset.minus_MK_Hz9U(offset.a, previous)))
            }
            else -> {
                val fakeScrollAccumulator = this.b as Ref.LongRef
                val innerScope = this.c as NestedScrollScope
                val scroll = delta as Offset
                val remaining = Offset.minus_MK_Hz9U(scroll.a, fakeScrollAccumulator.element)
                val consumed = innerScope.b(NestedScrollSource.a, remaining)
                fakeScrollAccumulator.element = Offset.plus_MK_Hz9U(fakeScrollAccumulator.element, consumed)
            }
        }
        return Unit
    }
}
