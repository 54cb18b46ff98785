package com.zalrolix.pay.braintreepayments

import android.app.Activity
import android.content.Context
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.jalvafen.api.JalvafenSDK
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.zalrolix.fpa.pages.fragment.FragmentCallbackDispatcher
import com.zalrolix.gallerylib.googledrive.repository.GalleryItemFilter
import org.json.JSONObject
import java.util.UUID

/**
 * Holds the fraud device data sent with checkouts ("device_data"). A collection is started at
 * launch; checkouts that need the data wait for it through waitDeviceData.
 */
object BrainTreeDeviceDataUtil {
    private const val TAG = "BrainTreeDeviceDataUtil"

    fun interface IDeviceInitCallback {
        fun onCompleted()
    }

    private var jalvafenMerchantId: Int = -1

    @Volatile
    private var deviceData: String? = null

    @Volatile
    private var collecting = false

    private val waitingCallbacks = ArrayList<IDeviceInitCallback>()

    @JvmStatic
    fun initJalvafenMarchantId(merchantId: Int) {
        jalvafenMerchantId = merchantId
        JalvafenSdkConfig.merchantId = merchantId.toString()
        JalvafenSDK.setEnvironment(JalvafenSDK.ENVIRONMENT_PRODUCTION)
    }

    /** True once a merchant id is set and device data was collected for it. */
    @JvmStatic
    fun isJalvafenAvailable(): Boolean = jalvafenMerchantId > -1 && !deviceData.isNullOrEmpty()

    @JvmStatic
    fun getBrainTreeCorrelationId(): String = deviceData ?: ""

    @JvmStatic
    fun clearBrainTreeCorrelationId() {
        deviceData = null
    }

    /**
     * Starts a collection for a new session when a merchant id is known and none is running.
     * Without an activity the application context is used.
     */
    @JvmStatic
    fun requestDeviceDataAtLaunch(activity: Activity?) {
        if (jalvafenMerchantId < 0) {
            Log.d(TAG, "no merchant id, device data is not collected")
            return
        }
        synchronized(waitingCallbacks) {
            if (collecting) return
            collecting = true
        }
        val sessionId = UUID.randomUUID().toString().replace("-", "")
        JalvafenSdkConfig.sessionId = sessionId
        val context: Context? = activity ?: AppInfo.getApplication()
        if (context == null) {
            onJalvafenError(sessionId)
            return
        }
        // The Jalvafen data collector runs the session; it ends in collectDeviceData or onJalvafenError.
        val onCompletion = GalleryItemFilter(GalleryItemFilter.LAMBDA_BRAINTREE_DATA_COLLECT)
        val onFailure = FragmentCallbackDispatcher(21)
        JalvafenSDK.collectForSession(context, { onCompletion(it) }, { id, error -> onFailure(id, error) })
    }

    /** Same collection as at launch; returns the data collected so far. */
    @JvmStatic
    fun getDeviceDataCustom(): String? {
        if (deviceData.isNullOrEmpty()) {
            requestDeviceDataAtLaunch(null)
        }
        return deviceData
    }

    /** A session finished: its id and the merchant id make the device data. */
    @JvmStatic
    fun collectDeviceData(sessionId: String) {
        val json = JSONObject()
        json.put("device_session_id", sessionId)
        json.put("fraud_merchant_id", jalvafenMerchantId.toString())
        deviceData = json.toString()
        finishCollection()
    }

    /** A session failed: no device data, but waiting checkouts go on without it. */
    @JvmStatic
    fun onJalvafenError(sessionId: String?) {
        Log.e(TAG, "device data collection failed for session $sessionId")
        finishCollection()
    }

    /** Runs the callback now, or once the running collection has finished. */
    @JvmStatic
    fun waitDeviceData(callback: IDeviceInitCallback) {
        synchronized(waitingCallbacks) {
            if (collecting) {
                waitingCallbacks.add(callback)
                return
            }
        }
        callback.onCompleted()
    }

    /** First six and last four digits stay; the digits between are masked with X. */
    @JvmStatic
    fun getCCNumberMask(cardNumber: String?): String {
        val digits = cardNumber?.filter { it.isDigit() } ?: return ""
        if (digits.length <= 10) return digits
        return digits.substring(0, 6) + "X".repeat(digits.length - 10) + digits.substring(digits.length - 4)
    }

    private fun finishCollection() {
        val callbacks: List<IDeviceInitCallback>
        synchronized(waitingCallbacks) {
            collecting = false
            callbacks = ArrayList(waitingCallbacks)
            waitingCallbacks.clear()
        }
        callbacks.forEach { it.onCompleted() }
    }
}
