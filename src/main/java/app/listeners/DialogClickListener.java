package app.listeners;

import android.view.View;

import com.zalrolix.views.dialog.BaseBottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int $sourceCase;
    public final BaseBottomSheetDialog target;

    public DialogClickListener(BaseBottomSheetDialog baseBottomSheetDialog, int i) {
        this.$sourceCase = i;
        this.target = baseBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$sourceCase;
        BaseBottomSheetDialog baseBottomSheetDialog = this.target;
        // Only case 0 dismisses; every other value, not just 1, calls onActionClick on the same
        // dialog.
        switch (i) {
            case 0:
                baseBottomSheetDialog.dismiss();
                return;
            default:
                baseBottomSheetDialog.onActionClick();
                return;
        }
    }
}
