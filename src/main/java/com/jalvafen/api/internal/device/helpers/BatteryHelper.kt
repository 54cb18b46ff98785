package com.jalvafen.api.internal.device.helpers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jalvafen.api.internal.analytics.broadcasts.BatteryInfoReceiver
import com.jalvafen.api.internal.device.collectors.BatteryDataCollectorImpl
import com.jalvafen.api.internal.device.managers.BatteryCollectorManager

/**
 * Registers the battery receiver, so each battery change adds a reading to the current form, and
 * unregisters it again.
 */
object BatteryHelper {
    /** The receiver each context registered, kept until that context unregisters it. */
    private val receivers = HashMap<Context, BatteryInfoReceiver>()

    @JvmStatic
    fun registerBatteryInfoReceiver(context: Context) {
        val receiver = BatteryInfoReceiver(BatteryCollectorManager(BatteryDataCollectorImpl(context)))
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED)
        receivers[context] = receiver
    }

    @JvmStatic
    fun unregisterBatteryInfoReceiver(context: Context) {
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
    }
}
