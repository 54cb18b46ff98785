package com.alnoro.wrenda.commonlibrary.retrofit

import okhttp3.FormBody
import okhttp3.Request

object InterceptorUtils {
    /**
     * The request with the fields added: to the form body of a form POST (a POST without a body
     * gets a new form body), to the query of any other request.
     */
    @JvmStatic
    fun addFields(request: Request, fields: Map<String, String>): Request {
        if (fields.isEmpty()) return request
        val body = request.body
        if (request.method == "POST" && (body == null || body is FormBody)) {
            val builder = FormBody.Builder()
            if (body is FormBody) {
                for (i in 0 until body.size) builder.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            fields.forEach { (k, v) -> builder.add(k, v) }
            return request.newBuilder().post(builder.build()).build()
        }
        val url = request.url.newBuilder()
        fields.forEach { (k, v) -> url.addQueryParameter(k, v) }
        return request.newBuilder().url(url.build()).build()
    }
}
