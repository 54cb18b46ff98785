/*
 * Function0 that calls b for kind 0, or a for any other kind, on the stored ProcessDataManagerImpl
 * at each invoke. It keeps no copy of the result.
 */
package com.google.firebase.sessions;

import kotlin.jvm.functions.Function0;

public final class ProcessDataSupplier implements Function0 {
    public final int kind;
    public final ProcessDataManagerImpl manager;

    public ProcessDataSupplier(ProcessDataManagerImpl processDataManagerImpl, int i) {
        this.kind = i;
        this.manager = processDataManagerImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ProcessDataManagerImpl.b(this.manager);
            default:
                return ProcessDataManagerImpl.a(this.manager);
        }
    }
}
