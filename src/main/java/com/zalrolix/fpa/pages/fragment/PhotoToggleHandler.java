/*
 * Guards a photo toggle callback. invoke unpacks a PhotoObject and a Boolean and forwards both to
 * onToggle unless the handler was built as locked, in which case the call is dropped. Both
 * variants apply the same gate.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.ucd.model.PhotoObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PhotoToggleHandler implements Function2 {
    public final int variant;
    public final boolean locked;

    public final Function2 onToggle;

    public PhotoToggleHandler(boolean locked, Function2 onToggle, int variant) {
        this.variant = variant;
        this.locked = locked;
        this.onToggle = onToggle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PhotoObject photoObject = (PhotoObject) obj;
        // Unboxing happens before the locked check, so a null flag throws NullPointerException
        // even when the handler is locked.
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        switch (this.variant) {
            case 0:
                if (!this.locked) {
                    this.onToggle.invoke(photoObject, Boolean.valueOf(booleanValue));
                }
                return Unit.INSTANCE;
            default:
                if (!this.locked) {
                    this.onToggle.invoke(photoObject, Boolean.valueOf(booleanValue));
                }
                return Unit.INSTANCE;
        }
    }
}
