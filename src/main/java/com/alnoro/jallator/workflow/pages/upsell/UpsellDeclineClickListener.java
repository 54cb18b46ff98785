/*
 * Dialog click handler that backs out of an upsell, where the action code decides which activity
 * it serves. Codes 0 and 1 dismiss the dialog, clear upsell items from the cart when an upsell
 * type is set, and carry the order flow onward. Code 0 also removes mask items and reports a
 * no_thanks event. Any other code finishes the loading activity.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.DialogInterface;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.product.mask.model.MaskItemManager;

import java.util.ArrayList;

public final class UpsellDeclineClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FBYActivity activity;

    public UpsellDeclineClickListener(FBYActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // Each branch casts the stored activity, so the code must match the activity type
                // or a ClassCastException is thrown.
                FPUpsellTemplateActivity templateActivity = (FPUpsellTemplateActivity) this.activity;
                dialogInterface.dismiss();
                if (templateActivity.upsellType != null) {
                    Cart.getInstance().clearUpsellings();
                }
                if (MD_UPSELL_TYPE.MASK == templateActivity.upsellType) {
                    Cart cart = Cart.getInstance();
                    // For a MASK upsell, each cart item returned by getItemsForUpsell(MASK) is
                    // removed one by one, and then the mask manager is reset.
                    for (Cart.CartItem cartItem : (ArrayList<Cart.CartItem>) cart.getItemsForUpsell(MD_UPSELL_TYPE.MASK)) {
                        cart.removeCartItem(cartItem);
                    }
                    MaskItemManager.getInstance().reset();
                }
                JallaTorAPI.getsInstance().getClass();
                JallaTorAPI.trackMugs("no_thanks", new NoThanksTrackCallback());
                // finishUpsellFlow receives the page's timer. The mask manager's item list is
                // emptied only after it returns.
                templateActivity.finishUpsellFlow(templateActivity.timer);
                if (MD_UPSELL_TYPE.MASK == templateActivity.upsellType) {
                    MaskItemManager.getInstance().items.clear();
                    return;
                }
                return;
            case 1:
                FPUpsellActivity upsellActivity = (FPUpsellActivity) this.activity;
                dialogInterface.dismiss();
                if (upsellActivity.upsellType != null) {
                    Cart.getInstance().clearUpsellings();
                }
                upsellActivity.proceedAfterUpsell();
                return;
            default:
                LoadingActivity loadingActivity = (LoadingActivity) this.activity;
                loadingActivity.finish();
                return;
        }
    }
}
