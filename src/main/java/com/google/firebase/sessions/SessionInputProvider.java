/*
 * Function0 whose input type depends on kind. Kinds 0 and 1 treat the stored input as an Android
 * Context and pass it to the MainModule companion's a or b. Every other kind treats it as a
 * UuidGenerator for ProcessDataManagerImpl.c, so a wrong input type fails on invoke.
 */
package com.google.firebase.sessions;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class SessionInputProvider implements Function0 {
    public final int kind;
    public final Object input;

    public SessionInputProvider(Object obj, int i) {
        this.kind = i;
        this.input = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FirebaseSessionsComponent.MainModule.Companion.a((Context) this.input);
            case 1:
                return FirebaseSessionsComponent.MainModule.Companion.b((Context) this.input);
            default:
                return ProcessDataManagerImpl.c((UuidGenerator) this.input);
        }
    }
}
