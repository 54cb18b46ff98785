package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalView;

/** The customer changed the journal's design: it may now be added to the order. */
class JournalPhotoChangedListener implements JournalView.PhotoChangedListener {
    public final JournalFragment fragment;

    JournalPhotoChangedListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoChanged(JournalView journalView) {
        if (fragment.purchaseButton != null) {
            fragment.purchaseButton.setEnabled(true);
        }
    }
}
