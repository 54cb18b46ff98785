/*
 * Commits the edited text: it copies the String in a MutableState into the captured Children's
 * addition, then passes the Children and Boolean.TRUE to onConfirm. Both classId branches run the
 * same steps.
 */
package composeview.form;

import androidx.compose.runtime.MutableState;

import com.zalrolix.ucd.model.Children;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ApplyAdditionAction implements Function0 {
    public final int classId;
    public final Children $children;
    public final Function2 $onConfirm;
    public final MutableState $state$delegate;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Children children = this.$children;
        Boolean bool = Boolean.TRUE;
        MutableState mutableState = this.$state$delegate;
        Function2 function2 = this.$onConfirm;
        switch (this.classId) {
            case 0: {
                // The addition must be set before onConfirm runs so the callback sees the edited
                // value. The state is read at invoke time, not at construction.
                children.getAddition().setValue((String)mutableState.getValue());
                function2.invoke(children, bool);
                return Unit.INSTANCE;
            }
            default: {
                children.getAddition().setValue((String)mutableState.getValue());
                function2.invoke(children, bool);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * classId comes first, and the state comes before the children.
     */
    public ApplyAdditionAction(int i, MutableState mutableState, Children children, Function2 function2) {
        this.classId = i;
        this.$children = children;
        this.$onConfirm = function2;
        this.$state$delegate = mutableState;
    }
}
