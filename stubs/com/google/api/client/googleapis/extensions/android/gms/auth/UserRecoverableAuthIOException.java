/*
 * Stand-in for the Google API client's UserRecoverableAuthIOException
 * (google-api-client-android): a request failed because the account needs the user's consent again.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    public UserRecoverableAuthIOException(String message) {
        super(message);
    }
}
