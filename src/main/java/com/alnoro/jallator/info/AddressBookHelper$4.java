package com.alnoro.jallator.info;

import android.app.Activity;

import com.jallator.shippingaddress.AdvertisementCallback;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.common.MDCart;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.tracklib.CustomMessageEntryTappedEvent;
import com.zalrolix.tracklib.TrackEventManager;
import com.zalrolix.utils.MDAmplitudeEventHelper;

import org.json.JSONObject;

class AddressBookHelper$4 implements AdvertisementCallback
{
    /**
     * The personal note's skuInfo. showCustomMessageAd registers this callback only when it is
     * non-null.
     */
    public final JSONObject cartJson;

    public AddressBookHelper$4(AddressBookHelper helper, JSONObject cartJson)
    {
        this.cartJson = cartJson;
    }

    @Override
    public final void onAdvertisementSelected(Activity activity, ShippingAddress shippingAddress) {
        MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.NextButton", MDAmplitudeEventHelper.getEventProperties());
        // shippingAddress must be non-null because its id is read directly. The address goes into
        // both Cart and MDCart before the upsell starts.
        AddressBookHelper.saveSelectedAddressId(shippingAddress.id);
        Cart.getInstance().setShippingAddress(shippingAddress);
        MDCart.getInstance().shippingAddress = shippingAddress;
        MyDealsHelper helper = MyDealsHelper.getInstance();
        // The try blocks are separate, so a failed parse or upsell start still lets
        // completeCustomMessageEntry run and the tap event be tracked.
        try {
            MDProductFactory.MDProductInfo info = MDProductFactory.getInstance().parseProductInfo(this.cartJson, false);
            MDUpsellManager.getInstance().startUpsell(activity, this.cartJson, info, MDUpsellFrom.DEALS_BEFORE_CHECKOUT,
                    false, "shopping_cart", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            helper.completeCustomMessageEntry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackEventManager.track(new CustomMessageEntryTappedEvent());
    }

    @Override
    public final void onAdvertisementBannerClick() {
        Log.d("ShippingAddressManager", "onAdvertisementBannerClick");
    }
}
