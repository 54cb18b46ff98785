package androidx.compose.foundation.text.selection

// Runs the wrapped block; kind 1 discards its result.
internal class BlockCallLambda(
    val block: () -> Any?,
    val kind: Int
) : (Any) -> Any? {
    /**
     * The argument is never read; only kind decides what is returned.
     */
    override fun invoke(it: Any): Any? = when (kind) {
        1 -> {
            block()
            Unit
        }
        else -> block()
    }
}
