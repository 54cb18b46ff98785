package com.zalrolix.swbusiness.utils

import com.google.gson.ToNumberStrategy
import com.google.gson.stream.JsonReader

/**
 * Gson's number strategy for untyped JSON (maps and lists of Any): a whole number becomes an Int
 * (a Long when it does not fit), any other number a Double, so the shop's category rows can be
 * read with `as? Int`.
 */
class ToIntPolicy : ToNumberStrategy {
    override fun readNumber(reader: JsonReader): Number {
        val text = reader.nextString()
        return text.toIntOrNull() ?: text.toLongOrNull() ?: text.toDouble()
    }
}
