package app.braze.provider;

import com.braze.managers.c0_2;
import com.braze.storage.SdkMetadataDataStoreProvider$Companion;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a set; the index selects which call {@link #invoke()} makes.
 */
public final class SetCall implements Function0<Object> {

    public final int index;
    /**
     * Stored by reference, not copied, so the call receives the set's contents at invoke() time.
     */
    public final Set set;

    /**
     * Creates a SetCall with the specified operation index and set.
     *
     * @param set The set
     * @param index The operation index to execute
     */
    public SetCall(Set set, int index) {
        this.index = index;
        this.set = set;
    }

    @Override
    public Object invoke() {
        // Only 0 selects the metadata call; any other index selects c0_2.
        return switch (this.index) {
            case 0 -> SdkMetadataDataStoreProvider$Companion.b(this.set);
            default -> c0_2.a(this.set);
        };
    }
}
