/*
 * Forwards a click on a text entry to the view's nullable onTextClick callback, passing the
 * entry's TextObject. In mode 0, the click is dropped when isRepeatText reports true for the
 * view's subTemplate and template. Any other mode always forwards the click. When no callback is
 * set, nothing happens.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.ucd.model.TextObject;
import com.zalrolix.ucd.utils.UCDUtilsKt;

import kotlin.jvm.functions.Function1;

public final class TextObjectClickListener implements View.OnClickListener {
    public final int mode;
    public final UCDUniversalTextListView view;
    public final TextObject textObject;

    public TextObjectClickListener(UCDUniversalTextListView view, TextObject textObject, int mode) {
        this.mode = mode;
        this.view = view;
        this.textObject = textObject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Repeated text is not reported in mode 0.
                if (UCDUtilsKt.isRepeatText(this.view.subTemplate, this.view.template)) {
                    return;
                }
                Function1 onTextClick = this.view.onTextClick;
                if (onTextClick != null) {
                    onTextClick.invoke(this.textObject);
                    return;
                }
                return;
            // Any mode other than 0 skips the repeat check entirely.
            default:
                Function1 textClickCallback = this.view.onTextClick;
                if (textClickCallback != null) {
                    textClickCallback.invoke(this.textObject);
                    return;
                }
                return;
        }
    }
}
