/*
 * Scroll semantics action that launches the scroll for an (x, y) amount as a coroutine on the
 * node's i2() scope and returns true at once, before that coroutine finishes. Selector 0 expects a
 * Scrollable2DNode and any other value expects a ScrollableNode; a node of the other type fails
 * the cast.
 */
package androidx.compose.foundation.gestures

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class k(
    @JvmField val b: DragGestureNode,
    @JvmField val a: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?, y: Any?): Any? {
        when (this.a) {
            0 -> {
                val node = this.b as Scrollable2DNode
                val xValue = x as Float
                val yValue = y as Float
                node.i2().launch(
                    block = `Scrollable2DNode$setScrollSemanticsActions$1$1`(node, xValue, yValue, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                val node = this.b as ScrollableNode
                val xValue = x as Float
                val yValue = y as Float
                node.i2().launch(
                    block = `ScrollableNode$setScrollSemanticsActions$1$1`(node, xValue, yValue, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }
        return true
    }
}
