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
    public final ListItem $item;
    public final Children $children;
    public final Function2 $onSelect;
    public final MutableState $state$delegate;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String value;
        int i = this.classId;
        Function2 function2 = this.$onSelect;
        MutableState mutableState = this.$state$delegate;
        switch (i) {
            case 0: {
                value = this.$item.getColor();
                // The state is written before the addition is set, because the addition is read
                // back from the state and not from value.
                mutableState.setValue(value);
                Children children = this.$children;
                children.getAddition().setValue((String)mutableState.getValue());
                Boolean bool2 = Boolean.FALSE;
                // The Children is passed after its addition is updated, so the callback sees the
                // new color.
                function2.invoke(children, bool2);
                return Unit.INSTANCE;
            }
            default: {
                value = this.$item.getName();
                mutableState.setValue(value);
                Children children3 = this.$children;
                children3.getAddition().setValue((String)mutableState.getValue());
                // Besides the field read, the TRUE flag is the only difference from case 0.
                function2.invoke(children3, Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    public SelectItemAction(ListItem listItem, Children children, Function2 function2, MutableState mutableState, int i) {
        this.classId = i;
        this.$item = listItem;
        this.$children = children;
        this.$onSelect = function2;
        this.$state$delegate = mutableState;
    }
}
