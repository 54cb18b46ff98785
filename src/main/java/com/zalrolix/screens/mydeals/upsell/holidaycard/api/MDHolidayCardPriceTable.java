package com.zalrolix.screens.mydeals.upsell.holidaycard.api;

import org.json.JSONObject;

/**
 * The settings of the holiday card PCU that come with the card templates
 * (MDHolidayCardTemplateManager): the images of its info and "no thanks" pages and the colours of
 * its welcome page's button and "no thanks" text. Each is empty until the templates are read.
 */
public final class MDHolidayCardPriceTable {
    private static String pcu_infoImageUrl = "";
    private static String pcu_nothanksImageUrl = "";
    private static String pcu_welcome_btn_color = "";
    private static String pcu_welcome_btn_text_color = "";
    private static String pcu_welcome_no_thanks_color = "";

    private MDHolidayCardPriceTable() {
    }

    /** Reads the PCU settings of a holiday card template answer; keys it lacks become empty. */
    public static void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        pcu_infoImageUrl = json.optString("pcu_info_image_url");
        pcu_nothanksImageUrl = json.optString("pcu_nothanks_image_url");
        pcu_welcome_btn_color = json.optString("pcu_welcome_btn_color");
        pcu_welcome_btn_text_color = json.optString("pcu_welcome_btn_text_color");
        pcu_welcome_no_thanks_color = json.optString("pcu_welcome_no_thanks_color");
    }

    /** The image of the PCU's info page. */
    public static String getPcu_infoImageUrl() {
        return pcu_infoImageUrl;
    }

    /** The image shown after "no thanks". */
    public static String getPcu_nothanksImageUrl() {
        return pcu_nothanksImageUrl;
    }

    /** The welcome page's button colour (hex). */
    public static String getPcu_welcome_btn_color() {
        return pcu_welcome_btn_color;
    }

    /** The welcome page's button text colour (hex). */
    public static String getPcu_welcome_btn_text_color() {
        return pcu_welcome_btn_text_color;
    }

    /** The welcome page's "no thanks" text colour (hex). */
    public static String getPcu_welcome_no_thanks_color() {
        return pcu_welcome_no_thanks_color;
    }
}
