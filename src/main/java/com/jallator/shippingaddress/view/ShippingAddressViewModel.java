package com.jallator.shippingaddress.view;

import androidx.lifecycle.ViewModel;

/** State of one address screen: the tag of the caller whose AddressCallback it answers. */
public class ShippingAddressViewModel extends ViewModel {
    public String contextTag;
}
