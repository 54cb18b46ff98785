package com.alnoro.wrenda.commonlibrary.retrofit.requestbody

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** Wraps a body and reports upload progress: bytes written and percent done. */
class ProgressRequestBody(private val delegate: RequestBody, private val listener: ProgressListener?) : RequestBody() {
    interface ProgressListener {
        fun onProgress(progress: Int, percent: Int)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                val percent = if (total > 0) (written * 100 / total).toInt() else 0
                listener?.onProgress(written.toInt(), percent)
            }
        }.buffer()
        delegate.writeTo(counting)
        counting.flush()
    }
}
