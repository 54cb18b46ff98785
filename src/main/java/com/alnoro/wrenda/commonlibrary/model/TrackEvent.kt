package com.alnoro.wrenda.commonlibrary.model

/** Names used when reporting events to the trackers. */
class TrackEvent {
    /** How the user signed in; value is the name sent with the registration event. */
    enum class LoginType(val value: String) {
        Manual("Manual"),
        Facebook("Facebook"),
        Google("Google"),
        AutoLogin("AutoLogin")
    }
}
