package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.content.DialogInterface;

import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItem;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager;

/**
 * The buttons of the warning about caption text typed and not applied: Proceed (kind 1) drops
 * that text and adds the journal; Back (kind 0) returns to the page.
 */
class JournalDialogClickListener implements DialogInterface.OnClickListener {
    public final JournalFragment fragment;
    public final int kind;

    JournalDialogClickListener(JournalFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            JournalItem item = JournalItemManager.getInstance().currentItem;
            if (item != null) {
                item.pendingText = null;
            }
            fragment.confirmLeave();
        }
    }
}
