/*
 * Close handler for the PO dialog. It logs the close event, clears the manager's upsellInProgress
 * flag, dismisses the dialog and finishes the activity; the keep argument is not used. Dismissing
 * before finish keeps the dialog window from outliving the activity.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.views.AddAnotherDialog;

class MDPBEmailAndPOActivity$3 implements AddAnotherDialog.ClickCallBack {
    public final MDPBEmailAndPOActivity activity;

    public MDPBEmailAndPOActivity$3(MDPBEmailAndPOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean keep) {
        TrackRepository.getInstance().trackEvent("close_photobook_pca_md_po", null);
        MDUpsellManager.getInstance().isShowingUpsell = false;
        this.activity.addAnotherDialog.dismiss();
        this.activity.finish();
    }
}
