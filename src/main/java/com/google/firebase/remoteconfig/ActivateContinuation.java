/*
 * Serves as both kinds of Task continuation for one FirebaseRemoteConfig. As a Continuation it
 * hands the finished task to the static method b. As a SuccessContinuation it ignores the Void
 * result and starts activate once the earlier task has succeeded.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class ActivateContinuation implements Continuation, SuccessContinuation {
    public final FirebaseRemoteConfig config;

    public ActivateContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.b(this.config, task);
    }

    @Override
    public Task then(Object obj) {
        Void ignored = (Void) obj;
        return this.config.activate();
    }
}
