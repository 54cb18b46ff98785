// Stand-in for the Attentive Android SDK (com.attentive:attentive-android-sdk), which the registry
// does not serve (0.6.0, 0.6.2, 1.0.0, 1.0.1 tried): only the members the app calls, with plain
// local work and no network.
package com.attentive.androidsdk

enum class AttentiveLogLevel {
    VERBOSE,
    STANDARD,
    LIGHT
}
