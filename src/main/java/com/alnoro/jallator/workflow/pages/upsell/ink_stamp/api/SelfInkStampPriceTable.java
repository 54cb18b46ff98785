/*
 * Holds banner and info-image URLs and welcome colour strings in static fields that update fills
 * from a JSON response, such as the one PriceTableCallBack passes on success, and that the static
 * getters read back. The state is shared by the whole process: each update overwrites only fields
 * whose keys are present, so values from an earlier response otherwise persist, and every getter
 * returns null until an update has set its field. A response is used only when its "result" flag
 * is true.
 */
package com.alnoro.jallator.workflow.pages.upsell.ink_stamp.api;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfInkStampPriceTable {
    public static interface IHolidayCardPriceListener {
    }

    public static String bannerAUrl;

    public static String pcuInfoImageUrl;

    public static String pcuWelcomeBtnColor;
    public static String pcuWelcomeBtnTextColor;
    public static String pcuWelcomeNoThanksColor;


    public static String getBannerAUrl() {
        return bannerAUrl;
    }

    public static String getPcu_infoImageUrl() {
        return pcuInfoImageUrl;
    }

    public static String getPcu_welcome_btn_color() {
        return pcuWelcomeBtnColor;
    }
    public static String getPcu_welcome_btn_text_color() {
        return pcuWelcomeBtnTextColor;
    }
    public static String getPcu_welcome_no_thanks_color() {
        return pcuWelcomeNoThanksColor;
    }

    /**
     * Null input is ignored. A missing or non-boolean "result" throws JSONException and, like a
     * false result, returns before any field changes.
     */
    public static void update(JSONObject json) {

        if (json != null) {
            Log.i("PriceTable", json.toString());
            boolean isSuccess = false;
            try {
                isSuccess = json.getBoolean("result");
                if (!isSuccess) {
                    return;
                }
            } catch (JSONException e) {
                return;
            }

            try {
                // Values that are only read, not kept: a value of the wrong type ends the update here
                if (json.has("die_cuts")) {
                    json.getJSONArray("die_cuts");
                }
                if (json.has("points")) {
                    json.getJSONObject("points");
                }
                if (json.has("pointsB")) {
                    json.getJSONObject("pointsB");
                }

                // Keys are read top to bottom, so when a get call throws, every field set further
                // down keeps its old value; the outer catch only prints the stack trace.
                if (json.has("bannerA")) {
                    bannerAUrl = json.getString("bannerA");
                }
                if (json.has("bannerB")) {
                    json.getString("bannerB");
                }
                if (json.has("pcu_info")) {
                    pcuInfoImageUrl = json.optString("pcu_info");
                }

                // Runs after pcu_info so a device-specific key overrides it; if that key is
                // missing, getString throws before assigning, the inner catch swallows it and the
                // rest of the update goes on. For example, ordinal 2 with only pcu_info present
                // keeps the pcu_info value.
                try {
                    // Device specific info image, chosen by the DeviceUtil.DeviceType ordinal
                    switch (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()).ordinal()) {
                        case 0:
                            pcuInfoImageUrl = json.getString("pcu_info_ipad");
                            break;
                        case 2:
                            pcuInfoImageUrl = json.getString("pcu_info_aspect_ratio_2");
                            break;
                        default:
                            break;
                    }
                }catch (JSONException e){

                }
                if (json.has("pcu_nothanks")) {
                    json.optString("pcu_nothanks");
                }

                if (json.has("webview_promo_overlay")) {
                    json.optString("webview_promo_overlay");
                }

                if (json.has("price_a_round_item_total_down")) {
                    json.optInt("price_a_round_item_total_down");
                }

                if (json.has("price_b_round_item_total_down")) {
                    json.optInt("price_b_round_item_total_down");
                }



                // These colour strings are read with optString after has, so they never end the
                // update early.
                if (json.has("pcu_welcome_btn_color")) {
                    pcuWelcomeBtnColor = json.optString("pcu_welcome_btn_color");
                }

                if (json.has("pcu_welcome_btn_text_color")) {
                    pcuWelcomeBtnTextColor = json.optString("pcu_welcome_btn_text_color");
                }
                if (json.has("pcu_welcome_no_thanks_color")) {
                    pcuWelcomeNoThanksColor = json.optString("pcu_welcome_no_thanks_color");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
