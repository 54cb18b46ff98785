package com.jalvafen.api.internal.network.models.payload

/**
 * A data class representing the Telemetry request payload.
 */
data class TelemetryPayload(
    var touch_location_coordinates: ArrayList<*>? = null,
    var login_sessions: ArrayList<*>? = null,
    var input_session: ArrayList<*>? = null,
    var spinner_sessions: ArrayList<*>? = null,
    var button_session: ArrayList<*>? = null,
    var text_session: ArrayList<*>? = null,
    var image_sessions: ArrayList<*>? = null,
    var compound_button_sessions: ArrayList<*>? = null,
    var progressbar_sessions: ArrayList<*>? = null,
    var battery_sessions: ArrayList<*>? = null,
    var screen_orientation_session: ArrayList<*>? = null,
    var merchant_id: String? = null,
    var session_id: String? = null,
    var collection_timestamp: Long? = null
)
