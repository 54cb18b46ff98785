package com.alnoro.jallator.info;

import com.jallator.shippingaddress.AddressCallback;
import com.jallator.shippingaddress.PrisonVerifyCallback;
import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.zalrolix.MyDealsSDKManager;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.utils.MDAmplitudeEventHelper;

/**
 * Address callback whose save handling depends on the same flag that gates the MyDeals SDK.
 */
class AddressBookHelper$2 implements AddressCallback
{
    @Override
    public final void onNextClick(ShippingAddress addr) {
        if(MD_UPSELL_TYPE.CALENDAR == MDUpsellManager.getInstance().getUpsellType()) {
            AmplitudeEventHelper.sendAmplitudeEvent("Calendars.ShippingAddress.Next.Click");
        }

        MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.NextButton", MDAmplitudeEventHelper.getEventProperties());
        throw null;
    }

    @Override
    public final void onAddressSaved(ShippingAddress shippingAddress) {
        // The MyDeals SDK is initialized on every save while this flag is set.
        if (MDUpsellManager.getInstance().mdUpsellEnabled) {
            MyDealsHelper.getInstance().initMyDealsSdk();
        }
        // A null saved address leaves the selected address id unchanged.
        if (shippingAddress != null) {
            ShippingAddressStatusHelper.setOutsideSelectAddressId(shippingAddress.id);
        }
    }

    @Override
    public final PrisonVerifyCallback getPrisonVerifyCallback() {
        // A prison-verify callback exists only in the US, and only while MyDeals SDK data is
        // missing. Otherwise null is returned.
        if (MDUpsellManager.getInstance().mdUpsellEnabled && Localize.isUS()) {
            if(!MyDealsSDKManager.hasSdkData()) {
                return new AddressBookHelper$2$1();
            }
        }
        return null;
    }
}
