package androidx.compose.foundation.text.selection

import androidx.compose.ui.text.TextRange

/**
 * Kind 0 reads the flag, kind 1 selects all, and any other kind runs the optional callback.
 */
internal class x_2(
    val selectionManager: TextFieldSelectionManager,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                // Negation of the manager's flag.
                !selectionManager.C
            }

            // The range from 0 to the text length covers every character. A 5-character text gives
            // TextRange(0, 5); an empty one gives TextRange(0, 0).
            1 -> {
                // Builds and applies a value with the whole text selected.
                val newValue = TextFieldSelectionManager.g(
                    selectionManager.q().a,
                    TextRange(0, selectionManager.q().a.b.length)
                )
                selectionManager.c(newValue)
                selectionManager.x = newValue.selection

                // copy keeps every other field and replaces only the selection.
                selectionManager.v = selectionManager.v.copy(
                    selection = newValue.selection
                )

                selectionManager.j(true)
                Unit
            }

            else -> {
                // Calls the optional callback when one is set.
                selectionManager.g?.invoke()
                Unit
            }
        }
    }
}
