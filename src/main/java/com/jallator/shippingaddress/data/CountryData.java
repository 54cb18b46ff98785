package com.jallator.shippingaddress.data;

import org.json.JSONObject;

/** The countries the address form offers ("country_list" of the server's settings); null when none was sent. */
public class CountryData {
    private static JSONObject countryList;

    public static void setCountryList(JSONObject list) {
        countryList = list;
    }

}
