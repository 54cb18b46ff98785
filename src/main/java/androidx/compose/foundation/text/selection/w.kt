package androidx.compose.foundation.text.selection

import androidx.compose.foundation.Magnifier_androidKt
import androidx.compose.foundation.PlatformMagnifierFactory
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

/** Bodies of three one-argument lambdas; [id] picks the body that runs. */
class w(@JvmField val id: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                val density = first as Density
                val sizeState = second as MutableState<Any?>
                val center = p1 as Function0<*>
                val sourceCenter = BlockCallLambda(center, 0)
                // The magnifier reports its size through this updater, which writes the state the
                // center provider reads.
                val sizeUpdater = w(1, density, sizeState)
                PlatformMagnifierFactory.Companion.a()
                Magnifier_androidKt.`magnifier_jPUL71Q$default`(Modifier.Companion.a, sourceCenter, null, sizeUpdater, 0.0f, true,
                        0L, 0.0f, 0.0f, false, PlatformMagnifierFactoryApi29Impl.a, 490, null)
            }
            1 -> {
                val density = first as Density
                val sizeState = second as MutableState<Any?>
                val size = p1 as DpSize
                // Width in the high 32 bits, height in the low 32 bits
                sizeState.value = IntSize.box_impl(IntSize.constructor_impl(
                        (density.o1(DpSize.getWidth_D9Ej5fM(size.a)).toLong() shl 32)
                                or (density.o1(DpSize.getHeight_D9Ej5fM(size.a)).toLong() and 0xffffffffL)))
                Unit
            }
            else -> {
                val action = first as Function0<*>
                val closesMenu = second as Function0<*>?
                val session = p1 as TextContextMenuSession
                // The action runs before any close check, so it still runs when the menu stays
                // open.
                action.invoke()
                // Close when there is no check, or when the check returns true.
                if (closesMenu == null || closesMenu.invoke() as Boolean) {
                    session.close()
                }
                Unit
            }
        }
    }
}
