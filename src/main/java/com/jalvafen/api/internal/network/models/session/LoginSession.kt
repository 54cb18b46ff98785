/*
 * Holds one login outcome: success and failure flags, an id, an attempt count and a timestamp,
 * with toString labelling each in snake_case.
 */
package com.jalvafen.api.internal.network.models.session

data class LoginSession(
  var loginSuccess: Boolean? = false,
  var loginSessionId: String? = null,
  var loginFailure: Boolean? = false,
  var loginAttempts: Int = 0,
  var loginTimestamp: Long = 0L
) {
  /**
   * The two flags are independent nullable Booleans defaulting to false, and this class does not
   * stop both from being true.
   */
  override fun toString(): String =
    "LoginSession(login_success=$loginSuccess, login_session_id=$loginSessionId" +
      ", login_failure=$loginFailure, login_attempts=$loginAttempts" +
      ", login_timestamp=$loginTimestamp)"
}
