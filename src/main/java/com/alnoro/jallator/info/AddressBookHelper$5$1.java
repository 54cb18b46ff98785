package com.alnoro.jallator.info;

import android.app.Activity;

import com.jallator.shippingaddress.PrisonVerifyCallback;
import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.view.ShippingAddressRepository;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Prison-verify handling for AddressBookHelper$5, which reaches back into it for the activity and
 * helper.
 */
class AddressBookHelper$5$1 implements PrisonVerifyCallback
{
    public final AddressBookHelper$5 addressCallback;

    public AddressBookHelper$5$1(AddressBookHelper$5 addressCallback) {
        this.addressCallback = addressCallback;
    }

    @Override
    public void onStartOver(ShippingAddress verifyReplyAddress)
    {
        Activity act = addressCallback.activity;
        // Find default address / last used address as selected address
        if (AddressBookHelper.getSavedAddress().isPrisonAddress) {
            String email = Account.getEmail();
            ShippingAddress address = null;
            if (email != null) {
                // Candidates are limited to the account's email and the country list of the
                // current locale. With no email, the selection is left unchanged.
                ArrayList countries = ShippingAddressRepository.getCountryList(Localize.getCountry());
                List addresses = (List) ShippingAddressDatabase.getInstance().shippingAddressDao()
                        .getAddresses(email, countries).subscribeOn(Schedulers.io()).blockingGet();
                if (addresses != null && !addresses.isEmpty()) {
                    // first non-prison address, used when there is no default or last used one
                    ShippingAddress fallbackAddress = null;
                    // A non-prison default wins at once. Otherwise the first non-prison lastUsed
                    // entry wins, then the first non-prison entry. Example: [prison default, A
                    // lastUsed, B default] picks B, and [A, B lastUsed] picks B.
                    for (Object entry : addresses) {
                        ShippingAddress candidate = (ShippingAddress) entry;
                        if (candidate.isDefault && !candidate.isPrisonAddress) {
                            address = candidate;
                            break;
                        }
                        if (address == null && candidate.lastUsed && !candidate.isPrisonAddress) {
                            address = candidate;
                        }
                        if (fallbackAddress == null && !candidate.isPrisonAddress) {
                            fallbackAddress = candidate;
                        }
                    }
                    if (address == null) {
                        address = fallbackAddress;
                    }
                }
            }
            // If every entry is a prison address, no id is saved and the earlier selection stays.
            if (address != null) {
                AddressBookHelper.saveSelectedAddressId(address.id);
            }
        }
        // Deals started from BC return to the MyDeals list. Other deals, and all non-deal flows,
        // go home with a refresh. Non-deal flows first clear both the current and the pending deep
        // link.
        if (MDUpsellFrom.isDeals(MDUpsellManager.getInstance().getUpsellFrom())) {
            if (MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())) {
                MyDealsHelper.getInstance().openMyDealsList(act);
            } else {
                MyDealsSDKManager.getInstance().setNeedRefresh(true);
                SelfServiceUtil.getInstance().backToHome(act);
            }
        } else {
            DeepLinkController.sharedController().clearDeepLinkData();
            DeepLinkController.sharedController().clearPendingDeepLink();
            MyDealsSDKManager.getInstance().setNeedRefresh(true);
            SelfServiceUtil.getInstance().backToHome(act);
        }
    }

    @Override
    public void onNewAddress(ShippingAddress paramShippingAddress)
    {
        // The last edited address is cleared before the flow restarts, so the restarted flow does
        // not begin from it.
        ShippingAddressStatusHelper.setLastEditAddress(null);
        addressCallback.helper.resumeAddressFlow(addressCallback.activity);
    }
}
