package com.jalvafen.api.internal.device.collectors

/**
 * Reads battery details of the device.
 */
interface BatteryDataCollector
