/*
 * Routes a view click to the bottom-sheet dialog it was built with: case 0 dismisses the dialog
 * and any other case number calls its onActionClick. The clicked view itself is not used.
 */
package app.listeners;

import android.view.View;

import com.zalrolix.views.dialog.BaseBottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int sourceCase;
    public final BaseBottomSheetDialog target;

    public DialogClickListener(BaseBottomSheetDialog target, int sourceCase) {
        this.sourceCase = sourceCase;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.sourceCase) {
            case 0:
                this.target.dismiss();
                return;
            default:
                this.target.onActionClick();
                return;
        }
    }
}
