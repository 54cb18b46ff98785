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
    public final Children children;
    public final Function2 onConfirm;
    public final MutableState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // The addition must be set before onConfirm runs so the callback sees the edited
                // value. The state is read at invoke time, not at construction.
                this.children.getAddition().setValue((String)this.state.getValue());
                this.onConfirm.invoke(this.children, Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                this.children.getAddition().setValue((String)this.state.getValue());
                this.onConfirm.invoke(this.children, Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * classId comes first, and the state comes before the children.
     */
    public ApplyAdditionAction(int classId, MutableState state, Children children, Function2 onConfirm) {
        this.classId = classId;
        this.children = children;
        this.onConfirm = onConfirm;
        this.state = state;
    }
}
