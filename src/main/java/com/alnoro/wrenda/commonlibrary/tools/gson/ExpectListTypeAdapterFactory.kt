package com.alnoro.wrenda.commonlibrary.tools.gson

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType

/**
 * For lists of elementClass: a single object where a list is expected is read as a list of one,
 * and null or any other value as an empty list.
 */
class ExpectListTypeAdapterFactory(private val elementClass: Class<*>) : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!List::class.java.isAssignableFrom(type.rawType)) return null
        val t = type.type as? ParameterizedType ?: return null
        if (t.actualTypeArguments.firstOrNull() != elementClass) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                val element = elements.read(reader)
                val array = when {
                    element == null || element.isJsonNull -> JsonArray()
                    element.isJsonArray -> element.asJsonArray
                    element.isJsonObject -> JsonArray().apply { add(element) }
                    else -> JsonArray()
                }
                return delegate.fromJsonTree(array)
            }
        }
    }
}
