/*
 * Parses per-device banner styling from a config JSON into a map keyed by page tag, and resolves
 * the fonts banners name. update picks the JSON section that matches the device type and builds a
 * PTBanner for each of four page tags. The result replaces the whole map. A null input is ignored,
 * and a parse error is logged while the old map is kept. PTBanner copies its style fields out of
 * one JSON object. PTBannerFonts fills a name-to-Typeface map from app assets and system fonts on
 * first use.
 */
package com.alnoro.jallator.info;

import android.graphics.Typeface;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FPABannerBase {

    public static final java.lang.String BANNER_LIST_TAG = "banners_on_select";
    public static final java.lang.String BANNER_SHOPPING_CART_TAG = "cart_page";
    public static final java.lang.String BANNER_SELECT_PHOTO_TAG = "selected_page";
    public static final java.lang.String BANNER_PAYMENT_TAG = "payment_page";
    public static final java.lang.String BANNER_MULTI_LAYOUT_SELECT_PAGE
            = "multi_layout_select_page";

    /**
     * Replaced as a whole by update, never merged, so a tag missing from a new config loses its
     * old banner.
     */
    private static HashMap<java.lang.String, PTBanner> bannersMap = new HashMap<>();

    public static void update(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            // parseBanners builds a new map and this line assigns it only on success. A throw
            // leaves the previous map in place.
            bannersMap = parseBanners(jsonObject);
        } catch (Exception exp) {
            LoggerUtil.logException("exception:", exp);
        }
    }

    public static HashMap<java.lang.String, PTBanner> parseBanners(JSONObject jsonObject) throws JSONException {
        JSONObject osJsonObject = null;
        DeviceUtil.DeviceType osType = DeviceUtil.getDeviceType();
        // PAD_3x4 reads "android_pad", PHONE_1x2 reads "android_s8", and PHONE_3_5 and any other
        // type read "android_phone". getJSONObject throws JSONException when that section is
        // absent, which fails the whole parse.
        switch (osType) {
            case PAD_3x4:
                osJsonObject = jsonObject.getJSONObject("android_pad");
                break;

            case PHONE_3_5:
            default:
                osJsonObject = jsonObject.getJSONObject("android_phone");
                break;
            case PHONE_1x2:
                osJsonObject = jsonObject.getJSONObject("android_s8");
                break;
        }

        HashMap<java.lang.String, PTBanner> banners = new HashMap<>();



        // These literals match the constants above. A page missing from the section gives a null
        // from optJSONObject, convertFromJson turns that into null, and the map holds null for
        // that tag.
        java.lang.String tag = "cart_page";

        PTBanner banner = PTBanner.convertFromJson(osJsonObject.optJSONObject(tag));
        banners.put(tag, banner);

        tag = "selected_page";

        banner = PTBanner.convertFromJson(osJsonObject.optJSONObject(tag));
        banners.put(tag, banner);

        tag = "payment_page";

        banner = PTBanner.convertFromJson(osJsonObject.optJSONObject(tag));
        banners.put(tag, banner);

        tag = "multi_layout_select_page";
        banner = PTBanner.convertFromJson(osJsonObject.optJSONObject(tag));
        banners.put(tag, banner);

        return banners;
    }

    public static class PTBanner {
        private java.lang.String background_color;
        private int banner_height;
        private java.lang.String color;
        private java.lang.String content;
        private java.lang.String font;
        private int line_height;
        private int size;
        private int spacing;
        private int top_margin;

        /**
         * Returns null for null input. A field absent from the JSON keeps its Java default: null
         * for strings, 0 for ints.
         */
        public static PTBanner convertFromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            PTBanner instance = new PTBanner();
            if (jsonObject.opt("background_color") != null) {
                instance.background_color = jsonObject.optString("background_color");
            }
            if (jsonObject.opt("banner_height") != null) {
                instance.banner_height = jsonObject.optInt("banner_height");
            }
            if (jsonObject.opt("color") != null) {
                instance.color = jsonObject.optString("color");
            }
            if (jsonObject.opt("content") != null) {
                instance.content = jsonObject.optString("content");
            }
            if (jsonObject.opt("font") != null) {
                instance.font = jsonObject.optString("font");
            }
            if (jsonObject.opt("line_height") != null) {
                instance.line_height = jsonObject.optInt("line_height");
            }
            if (jsonObject.opt("size") != null) {
                instance.size = jsonObject.optInt("size");
            }
            if (jsonObject.opt("spacing") != null) {
                instance.spacing = jsonObject.optInt("spacing");
            }
            if (jsonObject.opt("top_margin") != null) {
                instance.top_margin = jsonObject.optInt("top_margin");
            }
            return instance;
        }

        public java.lang.String getBackgroundColor() {
            return background_color;
        }

        public int getBannerHeight() {
            return banner_height;
        }

        public java.lang.String getColor() {
            return color;
        }

        public java.lang.String getContent() {
            return content;
        }

        /**
         * The stored font name is resolved on every call. An unknown or null name falls back to
         * "System Regular".
         */
        public Typeface getFont() {
            return PTBannerFonts.getBannerFont(font);
        }

        public int getLineHeight() {
            return line_height;
        }

        public int getSize() {
            return size;
        }

        public int getSpacing() {
            return spacing;
        }

        public int getTopMargin() {
            return top_margin;
        }
    }

    public static class PTBannerFonts {
        /**
         * Empty until the first getBannerFont call fills it.
         */
        private static HashMap<java.lang.String, Typeface> font_maps = new HashMap<>();

        private static void _initialize() {
            font_maps.clear();
            // The asset fonts need the app instance from PurpleRainApp.getLastInstance().
            // createFromAsset throws if a font file is missing from assets.
            font_maps.put("Montserrat Bold", Typeface.createFromAsset(PurpleRainApp.getLastInstance().getAssets(), "fonts/Montserrat-Bold.ttf"));

            font_maps.put("Montserrat Regular", Typeface.createFromAsset(PurpleRainApp.getLastInstance().getAssets(), "fonts/Montserrat-Regular.ttf"));


            font_maps.put("System Regular", Typeface.create((java.lang.String) null, Typeface.NORMAL));

            font_maps.put("System Bold", Typeface.create((java.lang.String) null, Typeface.BOLD));

            // "System Medium" gets the same NORMAL style as "System Regular".
            font_maps.put("System Medium", Typeface.create((java.lang.String) null, Typeface.NORMAL));

        }

        public static Typeface getBannerFont(java.lang.String fontName) {
            // _initialize runs only while the map is empty. Once filled, later calls skip it.
            if (font_maps != null && font_maps.size() == 0) {
                _initialize();
            }

            if (font_maps != null && font_maps.containsKey(fontName)) {
                return font_maps.get(fontName);

            }

            // For example, "Arial" or a null name is not a key, so the default system Typeface
            // stored as "System Regular" is returned.
            return font_maps.get("System Regular");
        }
    }
}
