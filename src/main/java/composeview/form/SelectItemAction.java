/*
 * Applies a tapped ListItem in three steps: it stores the item's color or name in a MutableState,
 * copies that state into the Children's addition, then reports the Children to onSelect. classId 0
 * uses the color and passes Boolean.FALSE. Any other value uses the name and passes Boolean.TRUE.
 */
package composeview.form;

import androidx.compose.runtime.MutableState;

import com.zalrolix.ucd.model.Children;
import com.zalrolix.ucd.model.ListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectItemAction implements Function0 {
    public final int classId;
    public final ListItem item;
    public final Children children;
    public final Function2 onSelect;
    public final MutableState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String value;
        switch (this.classId) {
            case 0: {
                value = this.item.getColor();
                // The state is written before the addition is set, because the addition is read
                // back from the state and not from value.
                this.state.setValue(value);
                this.children.getAddition().setValue((String)this.state.getValue());
                // The Children is passed after its addition is updated, so the callback sees the
                // new color.
                this.onSelect.invoke(this.children, Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                value = this.item.getName();
                this.state.setValue(value);
                this.children.getAddition().setValue((String)this.state.getValue());
                // Besides the field read, the TRUE flag is the only difference from case 0.
                this.onSelect.invoke(this.children, Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    public SelectItemAction(ListItem item, Children children, Function2 onSelect, MutableState state, int classId) {
        this.classId = classId;
        this.item = item;
        this.children = children;
        this.onSelect = onSelect;
        this.state = state;
    }
}
