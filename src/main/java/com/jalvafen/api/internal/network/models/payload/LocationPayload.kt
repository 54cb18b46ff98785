package com.jalvafen.api.internal.network.models.payload

import com.jalvafen.api.internal.network.models.session.LocationSession

/**
 * A data class representing the Location request payload.
 */
data class LocationPayload(
    var merchant_id: String? = null,
    var session_id: String? = null,
    var collection_timestamp: Long? = null,
    var location_data: LocationSession? = null
)
