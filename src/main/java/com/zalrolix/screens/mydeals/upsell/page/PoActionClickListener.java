/*
 * Handles the action buttons on the full-screen product offer screen, selected by type. Type 0
 * opens a quantity picker. Type 1 adds the product to the cart and to the upsell and dynamic item
 * records. Any other type skips the product and closes the screen.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.os.Bundle;
import android.view.View;

import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDItemDataConverter;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;
import com.zalrolix.views.SizeAndCountPickerDialog;

public final class PoActionClickListener implements View.OnClickListener {
    public final int type;
    public final MDFullScreenPoActivity activity;
    public PoActionClickListener(MDFullScreenPoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
            {
                // The picker opens in "count" mode, preset to the activity's current quantity. Its
                // result goes through a TaggedCallbackDispatcher tagged 16 back to the activity.
                SizeAndCountPickerDialog dialog = new SizeAndCountPickerDialog();
                dialog.resultListener = new TaggedCallbackDispatcher(activity, 16);
                Bundle bundle = new Bundle();
                bundle.putInt("count", activity.quantity);
                bundle.putString("type", "count");
                dialog.setArguments(bundle);
                dialog.title = FPLocalize.getString(R.string.TXT_UPSELL_QUANTITY);
                dialog.show(activity.getSupportFragmentManager(), "SizeAndCountPickerDialog");
                break;
            }
            case 1:{
                // The one cart item is registered with both the upsell manager and the cart. The
                // DynamicItem then holds that same instance, with the same product code and
                // quantity.
                MDCart.MDCartItem nmd = MDItemDataConverter.createCartItem();
                nmd.isEditable = false;
                int amt = activity.quantity;
                nmd.setQuantity(amt, activity.productCode);
                MDUpsellManager.getInstance().addUpsellItem(nmd);
                MDCart.getInstance().addItem(nmd);
                DynamicItem npo = new DynamicItem();
                npo.setProductCode(activity.productCode);
                npo.setQuantity(activity.quantity);
                npo.cartItems.add(nmd);
                DynamicItemManager.getInstance().addItem(npo);
                // The activity is notified only after all three registrations are done.
                activity.onItemAddedToCart();
                break;
            }
            default: {
                // The current product is skipped before skipUpsell and finish run.
                MDProductJsonManager.skipCurrentProduct();
                activity.skipUpsell();
                activity.finish();
                break;
            }
        }
    }
}
