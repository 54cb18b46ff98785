/*
 * Passes the captured Children and Boolean.TRUE to onConfirm each time it is invoked. Both classId
 * branches are identical, so classId does not change the behaviour.
 */
package composeview.form;

import com.zalrolix.ucd.model.Children;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InvokeWithTrue implements Function0 {
    public final int classId;
    public final Function2 onConfirm;
    public final Children children;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // The Children is sent as captured, and its addition is not touched, unlike in
                // ApplyAdditionAction.
                this.onConfirm.invoke(this.children, Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                this.onConfirm.invoke(this.children, Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * classId comes last, after the callback and the Children.
     */
    public InvokeWithTrue(Function2 onConfirm, Children children, int classId) {
        this.classId = classId;
        this.onConfirm = onConfirm;
        this.children = children;
    }
}
