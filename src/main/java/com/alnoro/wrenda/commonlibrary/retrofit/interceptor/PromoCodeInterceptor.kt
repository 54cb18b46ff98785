/*
 * Attaches pending promo codes to every outgoing request and checks each response for a flag that
 * clears them. intercept builds the request through addPromoCodes, which gathers codes from
 * PromoCodeHelper's callback plus the saved or currently edited user code. It then sends the
 * request and passes the response through handlePromoResponse. Both halves share PromoCodeHelper
 * state: the request side reads promoCode and savedPromoCode, and the response side blanks them
 * and notifies the callback.
 */
package com.alnoro.wrenda.commonlibrary.retrofit.interceptor

import com.alnoro.wrenda.commonlibrary.retrofit.InterceptorUtils
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.utils.CodeType
import com.zalrolix.utils.OperationType
import com.zalrolix.utils.PromoCodeHelper
import com.zalrolix.utils.PromoCodeInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 所有网络请求均进行拦截：请求中附加优惠码，结果中检查优惠码处理状态
 */
class PromoCodeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val url = originRequest.url

        // If adding codes throws, the original request is sent without promo fields. Once the
        // request has gone out, a failure is passed on and the request is not sent again.
        var sent = false
        return try {
            val request = addPromoCodes(originRequest)
            // Set before proceed, so an exception from the network call or from
            // handlePromoResponse counts as after sending and is rethrown.
            sent = true
            val response = chain.proceed(request)
            handlePromoResponse(response)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            if (sent) throw e
            chain.proceed(originRequest)
        }
    }

    companion object {
        @JvmStatic
        fun addPromoCodes(request: Request): Request {
            val fields = JSONArray()

            val promoCodes = ArrayList<PromoCodeInfo>()
            // Callback codes come first; entries that are not PromoCodeInfo are dropped, and a
            // null callback or list leaves the list empty.
            PromoCodeHelper.callBack?.getPromoCodes()?.filterIsInstance<PromoCodeInfo>()?.let { promoCodes.addAll(it) }

            val savedPromoCode = PromoCodeHelper.savedPromoCode
            val editingPromoCode = PromoCodeHelper.promoCode
            // A saved code wins and is sent as REMOVE; only when none is saved is the edited code
            // sent as REPLACE, so at most one user code is added.
            if (savedPromoCode != null && savedPromoCode.isNotEmpty()) {
                promoCodes.add(
                    PromoCodeInfo.valueOf(savedPromoCode, CodeType.USER, OperationType.REMOVE))
            } else if (editingPromoCode != null && editingPromoCode.isNotEmpty()) {
                promoCodes.add(
                    PromoCodeInfo.valueOf(
                        editingPromoCode,
                        CodeType.USER,
                        OperationType.REPLACE
                    )
                )
            }

            promoCodes.forEach {
                val promoCodeJson = JSONObject()
                promoCodeJson.put("source_type", it.sourceType.value)
                promoCodeJson.put("operation_type", it.operationType.value)
                promoCodeJson.put("code", it.code)

                // Optional keys are written only when they carry a value: timestamp above 0, a
                // non-empty note under end_time, a discount above 0 under valid_window (a discount
                // of 0 omits valid_window).
                if (it.timestamp > 0) {
                    promoCodeJson.put("po_display_time", it.timestamp)
                }
                if (!it.note.isNullOrEmpty()) {
                    promoCodeJson.put("end_time", it.note)
                }
                it.discount?.apply {
                    if (this.toDouble() > 0) {
                        promoCodeJson.put("valid_window", this.toDouble())
                    }
                }

                fields.put(promoCodeJson)
            }

            // With no codes the request passes through unchanged; otherwise the whole array is
            // serialized into the single promo_array field.
            if (fields.length() == 0) return request
            val fieldMap: MutableMap<String, String> = LinkedHashMap()
            fieldMap["promo_array"] = fields.toString()
            return InterceptorUtils.addFields(request, fieldMap)
        }

        /**
         * 处理优惠码Response
         * promo_array_handle为1时清空优惠码并通知回调
         */
        @JvmStatic
        fun handlePromoResponse(response: Response): Response {
            // Reads the whole body into memory; a body that is not JSON (a page, a file) is passed
            // on byte for byte.
            val bytes = response.body?.bytes() ?: return response
            var body = String(bytes)
            // Text that fails to parse becomes an empty JSONObject, so optString returns an empty
            // string and nothing is cleared.
            val bodyJson = runCatching { JSONObject(body) }.getOrDefault(JSONObject())
            // Only the string "1" matches; a JSON number 1 also matches because optString turns it
            // into "1".
            val isHandleResponse = bodyJson.optString("promo_array_handle") == "1"
            if (isHandleResponse) {
                // Both codes are blanked before the callback runs, so onPromoCodesUpdated sees the
                // cleared state and the next addPromoCodes adds no user code.
                PromoCodeHelper.promoCode = ""
                PromoCodeHelper.savedPromoCode = ""
                PromoCodeHelper.callBack?.onPromoCodesUpdated()
            }
            /**
             *  ResponseBody can be read only once，读完后需要构建新的
             */
            val newResponseBody = bytes.toResponseBody(
                response.body?.contentType()
            )
            // Status and headers stay from the original response; only the body is swapped for one
            // built from the same bytes and content type.
            return response.newBuilder().body(newResponseBody).build()
        }
    }
}
