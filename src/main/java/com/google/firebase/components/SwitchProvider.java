/*
 * Supplies one of several fixed values through the Provider interface, picked by the kind number
 * given at construction, so a single class can stand in for many small providers. Kinds 0 and 1
 * yield an empty set and null, and any kind outside 0 to 6 also yields null.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.concurrent.Executors;

public final class SwitchProvider implements Provider {
    public final int kind;

    public SwitchProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.emptySet();
            case 1:
                return null;
            case 2:
                return FirebaseMessaging.k();
            case 3:
                return FirebaseMessaging.h();
            case 4:
                // Each get call runs its branch again, so kind 4 builds a new single-thread
                // scheduled executor every time rather than sharing one.
                return Executors.newSingleThreadScheduledExecutor();
            case 5:
                return GaugeManager.c();
            case 6:
                return GaugeManager.b();
            default:
                String fileName = RemoteConfigComponent.ACTIVATE_FILE_NAME;
                return null;
        }
    }
}
