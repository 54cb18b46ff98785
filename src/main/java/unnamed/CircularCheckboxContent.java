/*
 * Holds every argument of one CircularCheckbox call so the composable can be run again later.
 * invoke casts its first argument to the Composer and only unboxes the second. It then forwards
 * the stored values with adjusted change flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CircularCheckboxContent implements Function2 {
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final long checkedColor;
    public final long uncheckedColor;
    public final long checkmarkColor;
    /**
     * Change bits for the call, passed on after bit 0 is set and updateChangedFlags is applied.
     */
    public final int changedFlags;
    /**
     * Default-parameter mask, passed to CircularCheckbox exactly as stored.
     */
    public final int defaultFlags;

    public CircularCheckboxContent(boolean checked, Function1 onCheckedChange, Modifier modifier, long checkedColor, long uncheckedColor, long checkmarkColor, int changedFlags, int defaultFlags) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.checkmarkColor = checkmarkColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // ORing in 1 sets bit 0 before updateChangedFlags rewrites the bits. For example, stored
        // flags of 6 go in as 7. Without this step the rerun would receive the original bits
        // unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CircularCheckboxKt.CircularCheckbox(this.checked, this.onCheckedChange, this.modifier, this.checkedColor, this.uncheckedColor, this.checkmarkColor, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
