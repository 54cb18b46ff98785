package com.jallator.shippingaddress.data;

import org.json.JSONObject;

/** The state lists of the address form sent by the server: US states ("states") and Canadian provinces ("ca_states"). */
public class StateData {
    private static JSONObject outsideStateList;
    private static JSONObject outsideProvincesList;

    public static void setOutsideStateList(JSONObject states) {
        outsideStateList = states;
    }

    public static void setOutsideProvincesList(JSONObject provinces) {
        outsideProvincesList = provinces;
    }

}
