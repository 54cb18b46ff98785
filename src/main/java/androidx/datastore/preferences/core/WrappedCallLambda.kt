package androidx.datastore.preferences.core

/**
 * Function object wrapping [function]; [kind] selects what is done with the wrapped function.
 */
class WrappedCallLambda(function: (() -> Any?)?, i: Int) : () -> Any? {
    @JvmField
    val kind: Int = i

    @JvmField
    val function: (() -> Any?)? = function

    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0, 27, 28 and above 28 replayed the libraries' own code (androidx.datastore,
            // Braze); they were moved to WrappedCallLambdaLibraryCases.kt (out of the build), as no project
            // file constructs WrappedCallLambda with them.
            9, 10 -> {
                // The compiled form read HsvColorPickerKt.a here only to initialise that class;
                // the tree has no HsvColorPicker.kt, so the read is left out.
                function!!.invoke()
                Unit
            }
            23, 24 -> {
                // Only 23 and 24 skip a null function. Every other case here throws
                // NullPointerException when the function is null.
                function?.invoke()
                Unit
            }
            // Kinds 1..26 (the project constructs 1, 3 and 11).
            else -> {
                function!!.invoke()
                Unit
            }
        }
    }
}
