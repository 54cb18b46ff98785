// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served by this
// machine's registries): only the members the app's push service overrides. Nothing delivers
// messages here; the callbacks run when a test or the system calls them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String messageId, Exception exception) {
    }
}
