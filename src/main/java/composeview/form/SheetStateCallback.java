/*
 * Handles a result coming back from a sheet. When Children arrive, their addition value goes into
 * the first MutableState and the Children go to the onChanged callback. A true flag then sets the
 * second MutableState to SheetValue.Hidden. Both classId branches behave the same.
 */
package composeview.form;

import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;

import com.zalrolix.ucd.model.Children;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetStateCallback implements Function2 {
    public final int classId;
    public final Function1 onChanged;
    public final MutableState additionText;
    public final MutableState sheetValue;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Children children = (Children) obj;
                // obj2 must be a non-null Boolean; a null throws when it is unboxed.
                boolean hide = ((Boolean)obj2).booleanValue();
                // A null Children skips the state update and the callback, but the flag is still
                // honoured, so (null, true) only hides the sheet.
                if (children != null) {
                    this.additionText.setValue(children.getAddition().getValue());
                    this.onChanged.invoke(children);
                }
                // A false flag leaves the visibility state as it was. Nothing here sets it to any
                // value other than Hidden.
                if (hide) {
                    this.sheetValue.setValue(SheetValue.Hidden);
                }
                return Unit.INSTANCE;
            }
            default: {
                Children children = (Children) obj;
                boolean hide = ((Boolean)obj2).booleanValue();
                if (children != null) {
                    this.additionText.setValue(children.getAddition().getValue());
                    this.onChanged.invoke(children);
                }
                if (hide) {
                    this.sheetValue.setValue(SheetValue.Hidden);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The first MutableState receives the addition value and the second holds the visibility.
     */
    public SheetStateCallback(Function1 onChanged, MutableState additionText, MutableState sheetValue, int classId) {
        this.classId = classId;
        this.onChanged = onChanged;
        this.additionText = additionText;
        this.sheetValue = sheetValue;
    }
}
