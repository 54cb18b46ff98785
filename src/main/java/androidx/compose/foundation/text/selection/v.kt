package androidx.compose.foundation.text.selection

import android.content.Context
import androidx.compose.foundation.text.ContextMenu_androidKt
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Bodies of two one-argument lambdas; [id] picks the body that runs. */
class v(
    @JvmField val first: Any?,
    @JvmField val id: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                val manager = first as TextFieldSelectionManager
                val scope = second as CoroutineScope
                val context = third as Context
                val builder = p1 as TextContextMenuBuilderScope
                builder.a()
                val cutItem = TextContextMenuItems.Cut
                // Enabled flags are read once, when the menu is built; they do not change while
                // the menu is open.
                val cutEnabled = manager.c()
                val cutAction = `TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$1`(manager,
                        null)
                // Cut, copy and paste run as coroutines in this scope, so a suspending clipboard
                // action does not block the menu.
                val cut = t(scope, cutAction)
                // A null close check means the menu always closes after cut.
                ContextMenu_androidKt.textItem(builder, context.resources, cutItem, cutEnabled, w(2, cut, null))
                val copyItem = TextContextMenuItems.Copy
                val copyEnabled = manager.b()
                val copyAction = `TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$2`(manager,
                        null)
                val copy = t(scope, copyAction)
                ContextMenu_androidKt.textItem(builder, context.resources, copyItem, copyEnabled, w(2, copy, null))
                val pasteItem = TextContextMenuItems.Paste
                val pasteEnabled = manager.d()
                val pasteAction = `TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$3`(manager,
                        null)
                val paste = t(scope, pasteAction)
                ContextMenu_androidKt.textItem(builder, context.resources, pasteItem, pasteEnabled, w(2, paste, null))
                val selectAllItem = TextContextMenuItems.SelectAll
                val selectAllEnabled = manager.e()
                val selectAllCloses = x_2(manager, 0)
                val selectAll = x_2(manager, 1)
                // Select all is the only item here whose closing depends on a check: the menu
                // stays open when that check returns false.
                ContextMenu_androidKt.textItem(builder, context.resources, selectAllItem, selectAllEnabled,
                        w(2, selectAll, selectAllCloses))
                val autofillItem = TextContextMenuItems.Autofill
                val autofillEnabled = manager.a()
                val autofill = x_2(manager, 2)
                ContextMenu_androidKt.textItem(builder, context.resources, autofillItem, autofillEnabled,
                        w(2, autofill, null))
                builder.a()
                Unit
            }
            else -> {
                val observer = first as MouseSelectionObserver
                val adjustment = second as SelectionAdjustment
                val consumed = third as Ref.BooleanRef
                val change = p1 as PointerInputChange
                // Only an accepted change is handled, and the shared flag tells the caller that at
                // least one change was.
                if (observer.a(change.c, adjustment)) {
                    change.a()
                    consumed.element = true
                }
                Unit
            }
        }
    }
}
