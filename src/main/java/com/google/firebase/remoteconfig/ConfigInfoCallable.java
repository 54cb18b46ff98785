/*
 * Callable bound to one FirebaseRemoteConfig: kind 0 runs the static method e on it and yields
 * null, while any other kind returns getInfo, so either job can be submitted to an executor.
 */
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public final class ConfigInfoCallable implements Callable {
    public final int kind;
    public final FirebaseRemoteConfig config;

    public ConfigInfoCallable(FirebaseRemoteConfig firebaseRemoteConfig, int i) {
        this.kind = i;
        this.config = firebaseRemoteConfig;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                FirebaseRemoteConfig.e(this.config);
                return null;
            default:
                return this.config.getInfo();
        }
    }
}
