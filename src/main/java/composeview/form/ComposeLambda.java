/*
 * Re-runs ComposeAddElement, ComposeRadioGroup or ComposeSelectBackground, chosen by classId, with
 * the captured Children and selection callback. Each call rebuilds the flag word from $changed
 * with its lowest bit set and returns Unit, so the same instance can be invoked again with another
 * Composer.
 */
package composeview.form;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.composeview.form.ComposeAddElementKt;
import com.zalrolix.fpa.composeview.form.ComposeRadioGroupKt;
import com.zalrolix.fpa.composeview.form.ComposeSelectBackgroundKt;
import com.zalrolix.ucd.model.Children;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int classId;
    public final Children children;
    public final Function1 onSelect;
    public final int $changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0: {
                // The value passed on is updateChangedFlags of $changed | 1, so a stored 0 becomes
                // 1 before the update.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ComposeAddElementKt.ComposeAddElement(this.children, this.onSelect, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ComposeRadioGroupKt.ComposeRadioGroup(this.children, this.onSelect, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Any classId other than 0 or 1 uses ComposeSelectBackground.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ComposeSelectBackgroundKt.ComposeSelectBackground(this.children, this.onSelect, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The flag word comes third and classId last. Both are ints, so swapping them still compiles
     * but picks the wrong composable.
     */
    public ComposeLambda(Children children, Function1 onSelect, int changed, int classId) {
        this.classId = classId;
        this.children = children;
        this.onSelect = onSelect;
        this.$changed = changed;
    }
}
