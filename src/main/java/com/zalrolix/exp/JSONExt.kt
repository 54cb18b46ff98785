package com.zalrolix.exp

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.OutputStream

/**
 * Helpers over org.json that do not throw for the common cases.
 */
object JSONExt {

    /** The objects of [array] (with their index) that [predicate] keeps; non-objects are skipped. */
    @JvmStatic
    fun filter(array: JSONArray, predicate: (JSONObject, Int) -> Boolean): JSONArray {
        val result = JSONArray()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            if (predicate(item, i)) {
                result.put(item)
            }
        }
        return result
    }

    /** Puts the value; a value JSON cannot hold (like NaN) is left out instead of throwing. */
    @JvmStatic
    fun safePut(json: JSONObject, key: String, value: Any?): JSONObject {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /** Writes the JSON text of [json] to [output] in UTF-8. */
    @JvmStatic
    fun writeJSONString(json: JSONObject, output: OutputStream) {
        output.write(json.toString().toByteArray(Charsets.UTF_8))
        output.flush()
    }

    /** Puts every key of [from] into [into]; a key both hold takes the value of [from]. */
    @JvmStatic
    fun mergeJSONObjects(into: JSONObject, from: JSONObject): JSONObject {
        val keys = from.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            safePut(into, key, from.opt(key))
        }
        return into
    }
}
