package com.zalrolix.ucd.model

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

/**
 * For lists of the UCD models (a template's pages, slots and objects): the server sends a list of
 * one as that one element, which is read as a list of one. Arrays and null are read as they are.
 */
class UCDArrayElementFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!List::class.java.isAssignableFrom(type.rawType)) return null
        val argument = (type.type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        val element = (if (argument is WildcardType) argument.upperBounds.firstOrNull() else argument) as? Class<*> ?: return null
        if (!element.name.startsWith(UCDArrayElementFactory::class.java.`package`!!.name + ".")) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                val json = elements.read(reader)
                return delegate.fromJsonTree(if (json != null && json.isJsonObject) JsonArray().apply { add(json) } else json)
            }
        }
    }
}
