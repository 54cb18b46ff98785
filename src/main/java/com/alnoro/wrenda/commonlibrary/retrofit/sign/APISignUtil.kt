/*
 * Signs requests by setting headers on an HttpURLConnection. applySignHeaders parses the URL query
 * into a map and passes it to ApiClient.getSign for _sign, and with the form fields to APISignV2
 * for sign plus sign-ver 1. Each header is set only when its signature is non-empty.
 */
package com.alnoro.wrenda.commonlibrary.retrofit.sign

import android.text.TextUtils
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import java.net.HttpURLConnection
import java.net.URLDecoder

/**
 * 负责API请求签名
 */
object APISignUtil {

    private val signV2 = APISignV2()

    /**
     * 为请求添加签名header
     */
    @JvmStatic
    fun applySignHeaders(
        requestURL: String,
        httpConn: HttpURLConnection,
        fieldMap: HashMap<String, String>
    ) {
        //_sign
        val sign: String = ApiClient.getSign(parseQueryParams(requestURL))
        if (!TextUtils.isEmpty(sign)) {
            httpConn.setRequestProperty("_sign", sign)
        }

        //v2
        val signV2 = signV2.sign(parseQueryParams(requestURL), fieldMap)
        if (!TextUtils.isEmpty(signV2)) {
            httpConn.setRequestProperty("sign", signV2)
            httpConn.setRequestProperty("sign-ver", "1")
        }
    }

    @JvmStatic
    fun parseQueryParams(url: String): HashMap<String, String> {
        val params: HashMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(url)) {
            val regexQues = "\\?".toRegex()
            val arrQues = url.split(regexQues).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Takes the text after the last '?'; without a '?' the whole URL is parsed, which
            // yields no pairs unless it contains '='.
            val queryString = arrQues[arrQues.size - 1]
            val regexAnd = "&".toRegex()
            val arrParams = queryString.split(regexAnd).dropLastWhile { it.isEmpty() }.toTypedArray()
            val regexEqual = "=".toRegex()
            for (i in arrParams.indices) {
                val param = arrParams[i]
                val arrParam = param.split(regexEqual).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Only parts that split into exactly two pieces are kept: "a=" and "a=b=c" are
                // skipped, so empty values and values with a raw '=' are not signed.
                if (arrParam.size == 2) {
                    val key = arrParam[0]
                    var value = arrParam[1]
                    try {
                        // A malformed escape leaves the raw encoded value; a repeated key keeps
                        // its last value.
                        value = URLDecoder.decode(value, "UTF-8")
                    } catch (e: Exception) {
                        LoggerUtil.logException("exception:", e)
                    }
                    params[key] = value
                }
            }
        }
        return params
    }
}
