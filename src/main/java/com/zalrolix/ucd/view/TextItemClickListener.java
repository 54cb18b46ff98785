/*
 * Forwards clicks on a text item row to the owning TextItemEditView. Kind 0 asks the view to show
 * the die-cut tray for the row's text object, and any other kind asks it to select that text
 * object. Each callback is read from the view at click time and skipped when null.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.ucd.model.TextObject;

public final class TextItemClickListener implements View.OnClickListener {
    public final TextObject textObject;
    public final TextItemEditView view;
    public final int kind;

    public TextItemClickListener(TextItemEditView view, TextObject textObject, int kind) {
        this.kind = kind;
        this.view = view;
        this.textObject = textObject;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.kind) {
            case 0:
                {
                    ShowDieCutTrayCallback onShowDieCutTray = this.view.onShowDieCutTray;
                    if (onShowDieCutTray != null) {
                        // Passes TRUE as the first argument together with the row's text object.
                        onShowDieCutTray.invoke(Boolean.TRUE, this.textObject);
                    }
                    break;
                }
            default:
                {
                    SelectTextItemCallback onSelectTextItem = this.view.onSelectTextItem;
                    if (onSelectTextItem != null) {
                        onSelectTextItem.invoke(this.textObject);
                    }
                    break;
                }
        }
    }
}
