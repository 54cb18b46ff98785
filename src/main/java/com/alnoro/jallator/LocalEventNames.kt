package com.alnoro.jallator

/** Names of the app's local events (LocalEventManager). */
object LocalEventNames {
    /** The user was logged out by a country or language change. */
    const val PA_EVENT_LOGOUT = "pa_event_logout"
}
