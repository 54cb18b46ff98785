package com.jalvafen.api.internal.network.models.payload

import com.jalvafen.api.internal.network.models.session.DeviceDataSession
import com.jalvafen.api.internal.network.models.session.FormSession

/**
 * A data class representing the Form Analytics request payload.
 */
internal data class FormAnalyticsPayload(
    /**
     * The device data for the payload.
     */
    var device_data: DeviceDataSession? = null,
    /**
     * The form data for the payload.
     */
    var form_data: FormSession? = null,
    /**
     * The merchant id for the payload.
     */
    var merchant_id: String? = null,
    /**
     * The session id for the payload.
     */
    var session_id: String? = null
)
