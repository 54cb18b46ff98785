// Stand-in for the Attentive Android SDK (com.attentive:attentive-android-sdk), which the registry
// does not serve (0.6.0, 0.6.2, 1.0.0, 1.0.1 tried): only the members the app calls, with plain
// local work and no network.
package com.attentive.androidsdk

/** There is no Attentive service to send to here, so every send reports a failure. */
class AttentiveApi {

    fun sendUserIdentifiersCollectedEvent(
        domain: String,
        userIdentifiers: UserIdentifiers,
        callback: AttentiveApiCallback
    ) {
        callback.onFailure("no Attentive service for domain ")
    }
}
