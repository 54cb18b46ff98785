/*
 * CardMatchErrorDialog's callbacks: 0 the close icon, 1 confirm, 2 cancel.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardMatchErrorDialogAction implements Function0<Unit> {
    public final CardMatchErrorDialog dialog;
    public final int action;

    public CardMatchErrorDialogAction(CardMatchErrorDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public Unit invoke() {
        dialog.onAction(action);
        return Unit.INSTANCE;
    }
}
