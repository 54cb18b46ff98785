/*
 * Streams the bytes behind a content Uri as an OkHttp request body, opening it through the
 * application's ContentResolver only when written; length and media type are reported as the
 * caller gave them.
 */
package com.alnoro.wrenda.commonlibrary.retrofit.requestbody

import android.net.Uri
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source

class UriRequestBody(
    val uri: Uri, private val contentLength: Long, private val mediaType: MediaType?
) : RequestBody() {
    private val contentResolver = AppInfo.getApplication().contentResolver

    override fun contentLength(): Long {
        return contentLength
    }

    override fun contentType(): MediaType? {
        return mediaType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A null stream writes nothing; use closes the source after writeAll copies it into the
        // sink.
        contentResolver.openInputStream(uri)?.source()?.buffer()
            ?.use { source ->
                sink.buffer.writeAll(source)
            }
    }
}
