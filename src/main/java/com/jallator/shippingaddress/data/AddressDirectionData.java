package com.jallator.shippingaddress.data;

import org.json.JSONObject;

/** The "address_direction" content of the server's settings (the address-direction dialog). */
public class AddressDirectionData {
    public static JSONObject json;
}
