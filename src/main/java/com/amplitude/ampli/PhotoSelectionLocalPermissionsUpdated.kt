package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The photo access granted to the app was changed
 *
 * Properties:
 * - authority (String): the access scope, one of AuthorityScope's values
 */
class PhotoSelectionLocalPermissionsUpdated(
    authority: AuthorityScope,
) : BaseEvent() {

    enum class AuthorityScope(val value: String) {
        AUTHORIZED("authorized"),
        LIMITED("limited"),
        DENIED("denied"),
    }

    init {
        eventType = "PhotoSelection.LocalPermissions.Updated"
        eventProperties = mutableMapOf(
            "authority" to authority.value,
        )
    }
}
