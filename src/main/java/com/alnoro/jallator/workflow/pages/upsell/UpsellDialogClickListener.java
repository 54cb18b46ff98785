/*
 * Click handler for upsell payment dialogs whose action code, fixed at construction, picks what a
 * button press does. It can reload saved addresses and finish, clear the promo code, return to the
 * MyDeals list when a dynamic PCU is present, or re-upload the app cart and finish. Any other code
 * only dismisses the dialog.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.DialogInterface;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.jallator.shippingaddress.view.ShippingAddressRepository;

public final class UpsellDialogClickListener implements DialogInterface.OnClickListener
{
    public final BaseUpsellPaymentActivity activity;
    public final int actionCode;
    /**
     * Both flags are passed on to ImageUploadHelper.reUploadAppCart and are read only for action
     * code 11.
     */
    public final boolean reUploadCart;
    public final boolean reUploadFlag;

    public UpsellDialogClickListener(BaseUpsellPaymentActivity activity,
            int actionCode, boolean reUploadCart, boolean reUploadFlag)
    {
        this.activity = activity;
        this.actionCode = actionCode;
        this.reUploadCart = reUploadCart;
        this.reUploadFlag = reUploadFlag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int ix)
    {
        // The account's saved addresses are reloaded before the activity finishes.
        if (actionCode == 45)
        {
            ShippingAddressRepository.getInstance().loadAddresses(Account.getEmail());
            // Unlike the other codes, this path finishes the activity without calling dismiss on
            // the dialog.
            activity.finish();
        }
        else if (actionCode == 48)
        {
            Cart.getInstance().setPromoCode("");
            dialogInterface.dismiss();
        }
        else if (actionCode == 47)
        {
            try
            {
                // The dialog is dismissed first, so it is gone even when the SDK calls below
                // throw; any exception is printed and the activity stays open.
                dialogInterface.dismiss();
                final MyDealsSDKManager myDealsSDKManager = MyDealsSDKManager.getInstance();

                // Then check the dynamic PCU status when go away sdk page.
                if (myDealsSDKManager.hasDynamicPCU())
                {
                    // Clear DynamicPCUManager cache request
                    DynamicPCUManager.getInstance().clearRequests(true, true);
                    // The list opens before this activity finishes; without a dynamic PCU, nothing
                    // happens beyond the dismiss.
                    MyDealsHelper.openMyDealsList(activity);
                    activity.finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (actionCode == 11)
        {
            ImageUploadHelper
                    .reUploadAppCart(activity, reUploadCart, reUploadFlag);
            activity.finish();
            dialogInterface.dismiss();
        }
        else
        {
            dialogInterface.dismiss();
        }
    }
}
