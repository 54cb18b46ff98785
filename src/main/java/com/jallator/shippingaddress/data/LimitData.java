package com.jallator.shippingaddress.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Limits of the address form sent by the server: whether international addresses may be chosen,
 * whether the UK postcode lookup (Crafty Clicks) is on, zip codes that cannot be shipped to, and
 * the maximum length of each address field.
 */
public class LimitData {
    private static boolean internationalEnable = false;
    private static boolean craftyClickEnable = true;
    private static JSONArray blockZips;
    private static JSONObject addressFieldLimits;

    public static boolean isInternationalEnable() {
        return internationalEnable;
    }

    public static void setInternationalEnable(boolean enable) {
        internationalEnable = enable;
    }

    public static void setCraftyClickEnable(boolean enable) {
        craftyClickEnable = enable;
    }

    public static void setBlockZips(JSONArray zips) {
        blockZips = zips;
    }

    public static void setAddressFieldLimits(JSONObject limits) {
        addressFieldLimits = limits;
    }

}
