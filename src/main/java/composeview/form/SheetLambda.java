/*
 * Re-runs one of three sheet composables, SelectElementSheet, RadioGroupSheet or
 * SelectBackgroundSheet, with the captured action callback, Children and title. classId picks the
 * sheet. The value kept in $changed becomes the flag word after its lowest bit is set, and each
 * call returns Unit.
 */
package composeview.form;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.composeview.form.ComposeAddElementKt;
import com.zalrolix.fpa.composeview.form.ComposeRadioGroupKt;
import com.zalrolix.fpa.composeview.form.ComposeSelectBackgroundKt;
import com.zalrolix.ucd.model.Children;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SheetLambda implements Function2 {
    public final int classId;
    public final Function2 onSheetAction;
    public final Children children;
    public final String title;
    public final int $changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0: {
                // ORing with 1 sets bit 0 before updateChangedFlags, so a stored 6 becomes 7. This
                // value always feeds the sheet's flags parameter.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ComposeAddElementKt.SelectElementSheet(this.onSheetAction, this.children, this.title, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ComposeRadioGroupKt.RadioGroupSheet(this.onSheetAction, this.children, this.title, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // classId 2 and every other value outside 0 and 1 show the background sheet.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ComposeSelectBackgroundKt.SelectBackgroundSheet(this.onSheetAction, this.children, this.title, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The fourth argument is the stored flag word, and classId comes last.
     */
    public SheetLambda(Function2 onSheetAction, Children children, String title, int changed, int classId) {
        this.classId = classId;
        this.onSheetAction = onSheetAction;
        this.children = children;
        this.title = title;
        this.$changed = changed;
    }
}
