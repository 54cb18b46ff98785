/*
 * Sends the current String in a MutableState to onConfirm together with Boolean.TRUE. All three
 * classId branches do the same thing, so classId has no effect on the outcome.
 */
package composeview.form;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmCallback implements Function0 {
    public final int classId;
    public final Function2 onConfirm;
    public final MutableState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // The state is read at invoke time rather than at construction, so the latest
                // value is sent. The cast throws if the state holds a non-String, while null
                // passes through.
                this.onConfirm.invoke((String) this.state.getValue(), Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.onConfirm.invoke((String) this.state.getValue(), Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                this.onConfirm.invoke((String) this.state.getValue(), Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The callback comes first, the state second and classId last.
     */
    public ConfirmCallback(Function2 onConfirm, MutableState state, int classId) {
        this.classId = classId;
        this.onConfirm = onConfirm;
        this.state = state;
    }
}
