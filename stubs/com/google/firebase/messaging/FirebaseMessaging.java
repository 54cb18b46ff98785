// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is not served).
// There is no messaging backend here, so the registration token is never available: getToken()
// answers with a failed task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("no messaging service"));
    }
}
