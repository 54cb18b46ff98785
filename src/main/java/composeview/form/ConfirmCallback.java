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
    public final Function2 $onConfirm;
    public final MutableState $state$delegate;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Boolean bool = Boolean.TRUE;
        Function2 function2 = this.$onConfirm;
        MutableState mutableState = this.$state$delegate;
        switch (i) {
            case 0: {
                // The state is read at invoke time rather than at construction, so the latest
                // value is sent. The cast throws if the state holds a non-String, while null
                // passes through.
                function2.invoke((String) mutableState.getValue(), bool);
                return Unit.INSTANCE;
            }
            case 1: {
                function2.invoke((String) mutableState.getValue(), bool);
                return Unit.INSTANCE;
            }
            default: {
                function2.invoke((String) mutableState.getValue(), bool);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The callback comes first, the state second and classId last.
     */
    public ConfirmCallback(Function2 function2, MutableState mutableState, int i) {
        this.classId = i;
        this.$onConfirm = function2;
        this.$state$delegate = mutableState;
    }
}
