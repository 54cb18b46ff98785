package androidx.compose.foundation.text.selection

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

/** Bodies of two no-argument lambdas; [id] picks the body that runs. */
class t : Function0<Any?> {
    @JvmField val id: Int
    @JvmField val receiver: Any?
    @JvmField val payload: Any?

    constructor(manager: TextFieldSelectionManager, sizeState: MutableState<*>) {
        id = 1
        receiver = manager
        payload = sizeState
    }

    /**
     * Launcher form: runs a suspending menu action in the given scope.
     */
    constructor(scope: CoroutineScope, action: Function1<*, *>) {
        id = 0
        receiver = scope
        payload = action as SuspendLambda
    }

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val scope = receiver as CoroutineScope
                val action = payload as SuspendLambda
                // UNDISPATCHED starts the action on the calling thread right away, up to its first
                // suspension, instead of waiting for the scope's dispatcher.
                BuildersKt.`launch$default`(scope, null, CoroutineStart.UNDISPATCHED,
                        `TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$textFieldSuspendItem$1$1`(action as Function1<*, *>,
                        null), 1, null)
                Unit
            }
            else -> Offset.box_impl(TextFieldSelectionManagerKt.calculateSelectionMagnifierCenterAndroid_O0kMr_c(receiver as TextFieldSelectionManager,
                    ((payload as MutableState<*>).value as IntSize).a))
        }
    }
}
