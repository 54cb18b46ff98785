// Stand-in for the maker's native key-unwrapping library (com.zalrolix.shadowshield), which no
// registry serves. It decodes nothing: fklhsf hands its argument back as given, and sdadsac loads
// no model.
package com.zalrolix.shadowshield

import android.content.Context
import java.nio.ByteBuffer

object ShadowShield {

    @JvmStatic
    fun fklhsf(value: String): String = value

    @JvmStatic
    fun sdadsac(context: Context, modelName: String): ByteBuffer? = null
}
