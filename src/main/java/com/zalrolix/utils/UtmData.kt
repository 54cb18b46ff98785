package com.zalrolix.utils

/**
 * Both fields are mutable and default to null.
 */
data class UtmData(var utm: String? = null, var initiateCampaign: String? = null)
