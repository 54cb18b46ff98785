package com.zalrolix.repository.model

/** The signed-in user's ids handed to AccountRepository with the rest of the user info. */
class AccountParams {
    var userId: String? = null
}
