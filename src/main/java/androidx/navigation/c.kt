/*
 * Tests whether a key is missing from a Bundle, reading it directly in mode 0 or through a Ref
 * holder in any other mode; true means the key is absent.
 */
package androidx.navigation

import android.os.Bundle
import androidx.savedstate.read
import kotlin.jvm.internal.Ref

public class c(
    public val source: Any?,
    public val mode: Int,
) : (String) -> Boolean {
    override fun invoke(key: String): Boolean {
        when (mode) {
            0 -> {
                val bundle = source as Bundle
                return !bundle.read { contains(key) }
            }

            else -> {
                val arguments = source as Ref.ObjectRef<Bundle?>
                val bundle = arguments.element
                // A null Bundle in the holder counts as missing every key, so the result is true.
                return bundle == null || !bundle.read { contains(key) }
            }
        }
    }
}
