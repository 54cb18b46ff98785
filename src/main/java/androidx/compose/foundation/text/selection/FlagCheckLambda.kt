/*
 * Wraps the shared flag found as a one-argument function whose behaviour depends on mode: mode 1
 * raises the flag when the JSON input has "isUucd" true, and any other mode tests the flag and
 * raises it on null input.
 */
package androidx.compose.foundation.text.selection

import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FlagCheckLambda(ref: Ref.BooleanRef, mode: Int) : (Any?) -> Any {
    val mode: Int = mode
    val found: Ref.BooleanRef = ref

    override fun invoke(it: Any?): Any {
        var result = true
        when (mode) {
            1 -> {
                val json = it as JSONObject?
                val repository = UCDTemplateRepository
                if (JSONUtil.optBoolean(json, "isUucd", false)) {
                    found.element = true
                }
                return Unit
            }
            else -> {
                // Only the first null seen while found is still false returns false; every later
                // call, null or not, returns true.
                if (!found.element && it == null) {
                    found.element = true
                    result = false
                }
                return result
            }
        }
    }
}
