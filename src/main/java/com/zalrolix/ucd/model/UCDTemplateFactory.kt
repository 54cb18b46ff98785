package com.zalrolix.ucd.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * For [UCDTemplate]: the server keeps an item's template as the text the app sends it (file_data,
 * [UCDTemplate.toXmlJson]) and may send it back as that text; the text is read as the template.
 * An empty text is no template.
 */
class UCDTemplateFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != UCDTemplate::class.java) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T? {
                val json = elements.read(reader)
                if (json == null || !json.isJsonPrimitive || !json.asJsonPrimitive.isString) return delegate.fromJsonTree(json)
                val text = json.asString
                return if (text.isBlank()) null else delegate.fromJsonTree(JsonParser.parseString(text))
            }
        }
    }
}
