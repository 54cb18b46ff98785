/*
 * The photo callback AICardDialog's body gets from DialogContentLambda (kind 1): the tapped photo
 * is taken out of the dialog's selection.
 */
package unnamed;

import com.zalrolix.swbusiness.kt.PhotoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizeKeyPredicate implements Function1<Object, Unit> {
    public final AICardDialog dialog;
    public final int kind;

    public SizeKeyPredicate(AICardDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object photo) {
        dialog.getViewModel().removePhoto((PhotoItem) photo);
        return Unit.INSTANCE;
    }
}
