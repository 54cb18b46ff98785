package app.braze.provider;

import com.braze.models.FeatureFlag;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a feature flag; the index selects which call {@link #invoke()} makes.
 */
public final class FeatureFlagCall implements Function0<Object> {

    public final int index;
    public final FeatureFlag featureFlag;

    /**
     * Creates a FeatureFlagCall with the specified operation index and value.
     *
     * @param featureFlag The featureFlag
     * @param index The operation index to execute
     */
    public FeatureFlagCall(FeatureFlag featureFlag, int index) {
        this.index = index;
        this.featureFlag = featureFlag;
    }

    @Override
    public Object invoke() {
        // Index 0 goes to the data store companion. Indices 1 to 3, and every other index, call
        // static methods on FeatureFlag with the stored flag. The flag is passed unchecked, so a
        // null reaches them as is.
        return switch (this.index) {
            case 0 -> FeatureFlagsDataStoreProvider$Companion.b(this.featureFlag);
            case 1 -> FeatureFlag.d(this.featureFlag);
            case 2 -> FeatureFlag.c(this.featureFlag);
            case 3 -> FeatureFlag.g(this.featureFlag);
            default -> FeatureFlag.e(this.featureFlag);
        };
    }
}
