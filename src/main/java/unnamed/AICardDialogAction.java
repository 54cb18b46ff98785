/*
 * The no-argument callbacks AICardDialog's body gets from DialogContentLambda: 0 the back handler
 * and 1 the close icon (both close the dialog), 2 generating the card, 3 "no thanks", and any
 * other action adding photos.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AICardDialogAction implements Function0<Unit> {
    public final AICardDialog dialog;
    public final int action;

    public AICardDialogAction(AICardDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public Unit invoke() {
        switch (action) {
            case 0:
            case 1:
                dialog.dismissAllowingStateLoss();
                break;
            case 2:
                dialog.generateCard();
                break;
            case 3:
                dialog.noThanks();
                break;
            default:
                dialog.pickPhotos();
                break;
        }
        return Unit.INSTANCE;
    }
}
