package com.jallator.shippingaddress;

import android.app.Activity;

import com.jallator.shippingaddress.entity.ShippingAddress;

/** Taps on the advertisement (AddressAdvertisement) shown on the address screen. */
public interface AdvertisementCallback {
    void onAdvertisementSelected(Activity activity, ShippingAddress address);

    void onAdvertisementBannerClick();
}
