/*
 * Reads battery details from a snapshot of the system's sticky battery-changed broadcast, taken
 * when the object is built.
 */
package com.jalvafen.api.internal.device.collectors

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryDataCollectorImpl(private val context: Context) : BatteryDataCollector {

    /**
     * With a null receiver, registerReceiver only returns the last sticky broadcast, so values
     * never refresh; the !! throws if none exists.
     */
    private val batteryIntent: Intent =
        context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            Context.RECEIVER_NOT_EXPORTED
        )!!

    private val powerProfileClass = "com.android.internal.os.PowerProfile"

    private val batteryManager: BatteryManager =
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager


    /**
     * Null when the snapshot carries no technology extra.
     */
    fun getBatteryTechnology(): String? =
        batteryIntent.getStringExtra(
            BatteryManager.EXTRA_TECHNOLOGY
        )
}
