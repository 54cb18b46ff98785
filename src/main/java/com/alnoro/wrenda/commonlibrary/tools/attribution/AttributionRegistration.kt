package com.alnoro.wrenda.commonlibrary.tools.attribution

/** A sign-up as reported to the attribution providers: who, and how ("Facebook", "Manual"...). */
data class AttributionRegistration(val userId: String, val method: String)
