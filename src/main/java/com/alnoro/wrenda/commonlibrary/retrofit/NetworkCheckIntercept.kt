/*
 * An OkHttp interceptor that fails a call before it is sent whenever the device reports no usable
 * network.
 */
package com.alnoro.wrenda.commonlibrary.retrofit

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil
import com.zalrolix.photoart.R
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** 没网时直接抛出IOException，不再发起请求 */
class NetworkCheckIntercept : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtil.isNetworkAvailable(AppInfo.getApplication())) {
            // Throwing IOException makes OkHttp report the call as failed with a localized
            // message, so chain.proceed is never reached.
            throw IOException(Localize.getString(R.string.DLG_TEXT_PAYPAL_NETWORK_ERROR))
        }
        return chain.proceed(chain.request())
    }
}
