package com.zalrolix.screens.mydeals.upsell.holidaycard.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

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

    /** One row of a price table: the number of cards and what they cost. */
    public static final class PriceEntry {
        public int qty;
        public double retailPrice;
        public double sale_price;

        public PriceEntry(int qty, double retailPrice, double salePrice) {
            this.qty = qty;
            this.retailPrice = retailPrice;
            this.sale_price = salePrice;
        }
    }

    /** The price tables of the template answer ("price_tables"), by key, each in the server's row order. */
    private static final Map<String, PriceEntry[]> priceTables = new HashMap<>();

    private MDHolidayCardPriceTable() {
    }

    /** The rows of the price table {@code key}; null when the answer held no such table. */
    public static PriceEntry[] getPriceTable(String key) {
        return key == null ? null : priceTables.get(key);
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
        priceTables.clear();
        JSONObject tables = json.optJSONObject("price_tables");
        if (tables != null) {
            Iterator<String> keys = tables.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray rows = tables.optJSONArray(key);
                if (rows == null) {
                    continue;
                }
                PriceEntry[] entries = new PriceEntry[rows.length()];
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    entries[i] = row == null ? new PriceEntry(0, 0, 0)
                            : new PriceEntry(row.optInt("qty"), row.optDouble("retail_price", 0), row.optDouble("sale_price", 0));
                }
                priceTables.put(key, entries);
            }
        }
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
