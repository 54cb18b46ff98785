package androidx.datastore.preferences.core

import java.io.File

import com.braze.p
import com.braze.s
import com.braze.support.BrazeLogger
import com.zalrolix.fpa.composeview.picker.HsvColorPickerKt

/**
 * Function object wrapping [b]; [a] selects what is done with the wrapped function.
 */
class a_2(function: (() -> Any?)?, i: Int) : () -> Any? {
    @JvmField
    val a: Int = i

    @JvmField
    val b: (() -> Any?)? = function

    override fun invoke(): Any? {
        val function = b
        return when (a) {
            0 -> {
                val file = function!!.invoke() as File
                // The extension is taken without its dot and compared case-sensitively, so
                // "a.preferences_pb" passes and "a.PREFERENCES_PB" fails.
                if (file.extension != "preferences_pb") {
                    val message = "File extension for file: " + file +
                        " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(message.toString())
                }
                // Only the absolute form of a file that passed the check is returned.
                file.absoluteFile
            }
            9, 10 -> {
                HsvColorPickerKt.a
                function!!.invoke()
                Unit
            }
            23, 24 -> {
                // Only 23 and 24 skip a null function. Every other case here throws
                // NullPointerException when the function is null.
                function?.invoke()
                Unit
            }
            27 -> p.a(function)
            28 -> s.a(function)
            in 1..26 -> {
                function!!.invoke()
                Unit
            }
            else -> BrazeLogger.a(function)
        }
    }
}
