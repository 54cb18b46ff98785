package com.jallator.shippingaddress.data;

import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.entity.SmartStreetResult;

import org.json.JSONObject;

/**
 * Switches of the US address verification (SmartyStreets) sent by the server, and the actions
 * taken for each verification answer ("address_validation_action", "address_validation_dpv").
 */
public class SmartStreetData {

    public interface SmartStreetListener {
        void onVerified(ShippingAddress address, SmartStreetResult result);

        void onVerifyFailed(String error);
    }

    private static boolean isSmartStreetEnable = true;
    private static boolean isStreetAutoComplete = true;
    private static boolean isToggleSsBusinessAddress = false;
    private static JSONObject addressValidationMap;
    private static JSONObject addressValidationDpvMap;

    public static boolean isIsSmartStreetEnable() {
        return isSmartStreetEnable;
    }

    public static void setIsSmartStreetEnable(boolean enable) {
        isSmartStreetEnable = enable;
    }

    public static void setIsStreetAutoComplete(boolean enable) {
        isStreetAutoComplete = enable;
    }

    public static void setIsToggleSsBusinessAddress(boolean enable) {
        isToggleSsBusinessAddress = enable;
    }

    public static void setAddressValidationMap(JSONObject map) {
        addressValidationMap = map;
    }

    public static void setAddressValidationDpvMap(JSONObject map) {
        addressValidationDpvMap = map;
    }

}
