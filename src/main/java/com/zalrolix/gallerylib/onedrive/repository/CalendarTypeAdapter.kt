package com.zalrolix.gallerylib.onedrive.repository

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Reads and writes Calendar fields as the ISO 8601 UTC timestamps OneDrive uses
 * ("2024-05-01T10:20:30.000Z"; the milliseconds may be absent when read). null stays null.
 */
class CalendarTypeAdapter : TypeAdapter<Calendar>() {

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun write(out: JsonWriter, value: Calendar?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(format(WITH_MILLIS).format(value.time))
        }
    }

    override fun read(reader: JsonReader): Calendar? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        val date = runCatching { format(WITH_MILLIS).parse(text) }.getOrNull()
            ?: format(WITHOUT_MILLIS).parse(text)
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = date!! }
    }

    private companion object {
        const val WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
