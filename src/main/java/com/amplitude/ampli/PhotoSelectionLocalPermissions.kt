package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The photo access granted to the app
 *
 * Properties:
 * - authority (String): the access scope, one of AuthorityScope's values
 */
class PhotoSelectionLocalPermissions(
    authority: AuthorityScope,
) : BaseEvent() {

    enum class AuthorityScope(val value: String) {
        AUTHORIZED("authorized"),
        LIMITED("limited"),
        DENIED("denied"),
    }

    init {
        eventType = "PhotoSelection.LocalPermissions"
        eventProperties = mutableMapOf(
            "authority" to authority.value,
        )
    }
}
