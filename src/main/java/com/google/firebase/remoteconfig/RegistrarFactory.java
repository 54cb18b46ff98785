/*
 * ComponentFactory that lets one class back two registrars. Kind 0 builds the component through
 * RemoteConfigRegistrar with the stored qualifier and the given container, and every other kind
 * goes to FirebasePerfRegistrar. The qualifier is fixed at construction, so an instance always
 * builds against the same Qualified key.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.perf.FirebasePerfRegistrar;

public final class RegistrarFactory implements ComponentFactory {
    public final int kind;
    public final Qualified qualifier;

    public RegistrarFactory(Qualified qualified, int i) {
        this.kind = i;
        this.qualifier = qualified;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return RemoteConfigRegistrar.a(this.qualifier, componentContainer);
            default:
                return FirebasePerfRegistrar.b(this.qualifier, componentContainer);
        }
    }
}
