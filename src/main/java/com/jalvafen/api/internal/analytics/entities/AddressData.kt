/*
 * Immutable holder for an address: place-name parts, altitude with its accuracy, and
 * geocodingElapsedTime, the only field that cannot be null.
 */
package com.jalvafen.api.internal.analytics.entities

internal data class AddressData(
        val locality: String?,
        val adminArea: String?,
        val countryName: String?,
        val countryCode: String?,
        val postalCode: String?,
        val premises: String?,
        val thoroughfare: String?,
        val subLocality: String?,
        val altitude: Double?,
        val altitudeAccuracy: Double?,
        val geocodingElapsedTime: Long
)
