/*
 * Runs one argument-free call chosen by a stored index, mostly on the companions of the Braze data
 * store providers, and returns its result as an Object each time invoke() is called. Arms are
 * grouped by owner class: 0–4 FeatureFlags, 5–6 PushDelivery, 7–8 PushMax, 9–11 SdkMetadata, 12–15
 * ServerConfig, 16–17 SessionStorage and 18–24 Trigger. Arms 25–28 and the default arm call other
 * storage classes.
 */
package app.braze.provider;

import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.storage.PushDeliveryDataStoreProvider$Companion;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.storage.SdkMetadataDataStoreProvider$Companion;
import com.braze.storage.ServerConfigDataStoreProvider$Companion;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.f1;
import com.braze.storage.g2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call without arguments; the index selects which call {@link #invoke()} makes.
 */
public final class NoArgProviderCall implements Function0<Object> {

    /**
     * The literal case label, not its position, binds the number a caller passes to its arm. New
     * labels above 29 leave old ones unchanged, but giving 29 its own arm would take that index
     * away from the default.
     */
    public final int index;

    /**
     * Creates a NoArgProviderCall with the specified operation index.
     *
     * @param index The operation index to execute
     */
    public NoArgProviderCall(int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Indices outside 0 to 28 raise no error: 29, 100 and -5 all run g2.b().
        return switch (this.index) {
            case 0 -> FeatureFlagsDataStoreProvider$Companion.a();
            case 1 -> FeatureFlagsDataStoreProvider$Companion.d();
            case 2 -> FeatureFlagsDataStoreProvider$Companion.e();
            case 3 -> FeatureFlagsDataStoreProvider$Companion.j();
            case 4 -> FeatureFlagsDataStoreProvider$Companion.c();
            case 5 -> PushDeliveryDataStoreProvider$Companion.a();
            case 6 -> PushDeliveryDataStoreProvider$Companion.c();
            case 7 -> PushMaxDataStoreProvider$Companion.b();
            case 8 -> PushMaxDataStoreProvider$Companion.d();
            case 9 -> SdkMetadataDataStoreProvider$Companion.d();
            case 10 -> SdkMetadataDataStoreProvider$Companion.a();
            case 11 -> SdkMetadataDataStoreProvider$Companion.c();
            case 12 -> ServerConfigDataStoreProvider$Companion.b();
            case 13 -> ServerConfigDataStoreProvider$Companion.a();
            case 14 -> ServerConfigDataStoreProvider$Companion.d();
            case 15 -> ServerConfigDataStoreProvider$Companion.e();
            case 16 -> SessionStorageDataStoreProvider$Companion.d();
            case 17 -> SessionStorageDataStoreProvider$Companion.b();
            case 18 -> TriggerDataStoreProvider$Companion.e();
            case 19 -> TriggerDataStoreProvider$Companion.i();
            case 20 -> TriggerDataStoreProvider$Companion.h();
            case 21 -> TriggerDataStoreProvider$Companion.g();
            case 22 -> TriggerDataStoreProvider$Companion.d();
            case 23 -> TriggerDataStoreProvider$Companion.c();
            case 24 -> TriggerDataStoreProvider$Companion.j();
            // This b_2.b() takes no argument, unlike the one-argument b_2.b that
            // StorageProviderCall uses.
            case 25 -> com.braze.storage.b_2.b();
            case 26 -> f1.d();
            case 27 -> f1.a();
            case 28 -> f1.b();
            default -> g2.b();
        };
    }
}
