/*
 * Adapts a one-argument callback to code that passes a UCDSubTemplate, PhotoObject or TextObject,
 * and the variant number fixed at construction picks which of these is expected. invoke casts its
 * argument to that type and forwards it to the wrapped callback. It always returns Unit.INSTANCE,
 * so whatever the callback returns is dropped.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.ucd.model.PhotoObject;
import com.zalrolix.ucd.model.TextObject;
import com.zalrolix.ucd.model.UCDSubTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchObjectCallback implements Function1 {
    /**
     * Picks the branch in invoke: 0 expects a UCDSubTemplate, 1 and 2 expect a PhotoObject, and
     * any other value, negatives included, expects a TextObject.
     */
    public final int variant;

    public final Function1 callback;

    public SwitchObjectCallback(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument of the wrong type throws ClassCastException before the callback runs; for
        // example, variant 1 given a TextObject never reaches the callback. A null argument passes
        // the cast and reaches the callback as null.
        switch (this.variant) {
            case 0:
                // The template itself is not passed on; the callback always receives 1.
                UCDSubTemplate template = (UCDSubTemplate) obj;
                this.callback.invoke(Integer.valueOf(1));
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke((PhotoObject) obj);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke((PhotoObject) obj);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke((TextObject) obj);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke((TextObject) obj);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke((TextObject) obj);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke((TextObject) obj);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke((TextObject) obj);
                return Unit.INSTANCE;
            default:
                this.callback.invoke((TextObject) obj);
                return Unit.INSTANCE;
        }
    }
}
