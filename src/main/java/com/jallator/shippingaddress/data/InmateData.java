package com.jallator.shippingaddress.data;

import org.json.JSONObject;

/**
 * Settings of correctional-facility (inmate) addresses sent by the server: the facility lists
 * (two sets, A and B) and the page shown as the facility information overlay.
 */
public class InmateData {
    private static JSONObject correctionalFacilityData;
    private static JSONObject correctionalFacilityBData;
    private static String facilityInfoOverlayUrl;

    public static void setCorrectionalFacilityData(JSONObject data) {
        correctionalFacilityData = data;
    }

    public static void setCorrectionalFacilityBData(JSONObject data) {
        correctionalFacilityBData = data;
    }

    public static void setFacilityInfoOverlayUrl(String url) {
        facilityInfoOverlayUrl = url;
    }

}
