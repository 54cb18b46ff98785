package com.jalvafen.api.internal.network.utils

import com.google.gson.Gson
import com.jalvafen.api.internal.utils.SdkLog

/**
 * This is the JSON formatter for the network call. It uses the
 * com.google.gson.Gson library.
 */
internal class JsonConverter {

    companion object {

        /**
         * @param any The object to be converted.
         * @return The JSON string, or an empty string for null input or on failure.
         */
        fun toJson2(any: Any?): String {
            // Callers get "" for null input or a failed conversion, never an exception.
            return if (any == null) {
                ""
            } else try {
                Gson().toJson(any).toString()
            } catch (e: Exception) {
                // Logged under the companion's simple class name, "Companion".
                SdkLog.recordException(e, JsonConverter.Companion::class.java.simpleName)
                ""
            }

        }
    }
}
