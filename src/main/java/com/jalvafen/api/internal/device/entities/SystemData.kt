/*
 * Immutable system snapshot with nine non-null values; memory is a Long and the three time zone
 * values are Int, unlike the Strings DeviceData keeps for them.
 */
package com.jalvafen.api.internal.device.entities

internal data class SystemData(
    val dateTime: Long,
    val model: String,
    val osVersion: String,
    val totalMemory: Long,
    val language: String,
    val screenAvailable: String,
    val timezoneAugust: Int,
    val timezoneFebruary: Int,
    val timezoneNow: Int
) {
    override fun toString(): String {
        return "SystemData(dateTime=$dateTime, model=$model, osVersion=$osVersion, totalMemory=$totalMemory, language=$language, screenAvailable=$screenAvailable, timezoneAugust=$timezoneAugust, timezoneFebruary=$timezoneFebruary, timezoneNow=$timezoneNow)"
    }
}
