package app.braze.provider;

import com.braze.storage.PushDeliveryDataStoreProvider$Companion;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.storage.q1_2;
import com.braze.storage.z0_2;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a map; the index selects which call {@link #invoke()} makes.
 */
public final class MapCall implements Function0<Object> {

    public final int index;
    /**
     * Stored by reference rather than copied, so invoke() sees any changes the caller makes
     * afterwards.
     */
    public final LinkedHashMap map;

    /**
     * Creates a MapCall with the specified operation index and map.
     *
     * @param map The map
     * @param index The operation index to execute
     */
    public MapCall(LinkedHashMap map, int index) {
        this.index = index;
        this.map = map;
    }

    @Override
    public Object invoke() {
        // 0 to 4 go to storage classes and 5 to a trigger manager. Any index other than 0 to 5,
        // negatives included, goes to h.a.
        return switch (this.index) {
            case 0 -> PushDeliveryDataStoreProvider$Companion.d(this.map);
            case 1 -> PushMaxDataStoreProvider$Companion.c(this.map);
            case 2 -> SessionStorageDataStoreProvider$Companion.c(this.map);
            case 3 -> q1_2.a(this.map);
            case 4 -> z0_2.a(this.map);
            case 5 -> com.braze.triggers.managers.f_2.a(this.map);
            default -> com.braze.triggers.managers.h.a(this.map);
        };
    }
}
