package com.jalvafen.api.internal.device.collectors

/**
 * An empty interface, adding a type but no required members.
 */
interface GeocoderCollector
