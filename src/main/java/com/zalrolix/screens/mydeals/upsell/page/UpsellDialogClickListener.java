/*
 * Handles clicks in MDUpsellActivity dialogs. Type 0 cancels the current upsell and undoes its
 * cart items. Any other type moves on to the next product, or saves pending changes and goes to
 * checkout when none remain.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.content.DialogInterface;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.product.popsocket.model.PopSocketItemManager;

public final class UpsellDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MDUpsellActivity activity;

    public UpsellDialogClickListener(MDUpsellActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        switch(this.type) {
            case 0:{
                dialogInterface.dismiss();
                // The product is reset and the cart items of this upsell type are removed before
                // any skip is chosen. When upsellType is null, no cart items are removed.
                MDProductJsonManager.resetCurrentProduct();
                if (activity.upsellType != null) {
                    MDCart.getInstance().removeItemsOfType(activity.upsellType);
                }

                // A pop-socket upsell that already has items goes through skipPopSocketUpsell.
                // Every other case skips the current product.
                if (activity.upsellType == MD_UPSELL_TYPE.POPSOCKET && PopSocketItemManager.getInstance().hasItems()) {
                    MDUpsellManager.skipPopSocketUpsell();
                } else {
                    MDProductJsonManager.skipCurrentProduct();
                }

                activity.onUpsellCanceled();
                break;
            }
            default:{
                dialogInterface.dismiss();
                // Any product other than the last one leads only to the next product, with no save
                // and no checkout.
                if (!MDProductJsonManager.isLastProduct()) {
                    activity.goToNextProduct();
                    break;
                }

                // Pending changes are saved and then cleared before checkout, so checkout always
                // sees a clean change state.
                if (MDProductJsonManager.hasPendingChanges) {
                    MDProductJsonManager.saveChanges();
                    MDProductJsonManager.clearChanges();
                }

                MyDealStatusManager.myDealsCheckOut(activity, false);
            }
        }

    }
}
