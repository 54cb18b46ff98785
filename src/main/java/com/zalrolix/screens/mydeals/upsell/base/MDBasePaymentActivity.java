/*
 * Base for the payment screens in the deals flow. It holds the launch flags and product type that
 * MDBaseUpsellActivity reads from intent extras, and it offers a route back to the deals list that
 * resets the shared upsell state before starting the list.
 */
package com.zalrolix.screens.mydeals.upsell.base;

import android.content.Intent;

import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.screens.MDActivity;
import com.zalrolix.screens.mydeals.list.MyDealsListActivity;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

public abstract class MDBasePaymentActivity extends MDActivity {
    public boolean fromMyDeals = false;
    public boolean fromReorder = false;
    public boolean directlyToDesign = false;
    public boolean isUpdateRealCartData = false;
    public boolean fromShoppingCartEdit = false;
    public MD_UPSELL_TYPE upsellType = MD_UPSELL_TYPE.NORMAL_PRINT;

    /**
     * Marks the deals SDK as entered and clears upsell state before tagging the source as normal
     * deals, so the list starts fresh. FLAG_ACTIVITY_CLEAR_TOP reuses a list screen already in the
     * task and drops the screens above it. The current upsellType travels as INTENT_PARAM_PRODUCT.
     */
    public final void navigateToMyDeals() {
        MDUpsellManager.getInstance().enterMyDealsSDK = true;
        MDUpsellManager.getInstance().resetUpsellState();
        MyDealsSDKManager.getInstance();
        MDUpsellManager.getInstance().setUpsellSource(MDUpsellFrom.NORMAL_DEALS, false);
        Intent intent = new Intent(this, MyDealsListActivity.class);
        intent.putExtra("INTENT_PARAM_PRODUCT", this.upsellType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityUtils.overrideTransitionOpen(this, com.zalrolix.photoart.R.anim.fade_in_short,
                com.zalrolix.photoart.R.anim.no_animation);
    }

    public final boolean isFromShoppingCartEdit() {
        return this.fromShoppingCartEdit;
    }
}
