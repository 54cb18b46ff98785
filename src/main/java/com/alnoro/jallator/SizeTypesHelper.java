/*
 * Classifies and converts print size keys for the current locale, on top of the size-type list
 * kept by the base helper. One instance is built in the static block, and sharedController loads
 * the size types whenever that list is empty, so callers get a filled list on demand. Finishes
 * come from a server JSON object loaded into finishBySize, with the locale's print sizes as the
 * fallback for keys that have no entry.
 */
package com.alnoro.jallator;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class SizeTypesHelper extends BaseSizeTypesHelper {

    /**
     * Maps size key to finish code: "m" reads as MATTE and any other non-empty code as GLOSSY.
     */
    public volatile HashMap finishBySize = new HashMap<>();

    public static final SizeTypesHelper instance;

    /**
     * Easel keys, keys starting with "backprinting", and keys that any of the listed wallet,
     * upsell, bundle or book checks accept come back unchanged.
     */
    public static String convertFromResponseSizeKey(String sizeKey) {
        if (BaseSizeTypesHelper.isEaselType(sizeKey)) {
            return sizeKey;
        }
        if (TextUtils.isEmpty(sizeKey) || !sizeKey.startsWith("backprinting")) {
            // Plain print sizes get a unique random suffix
            if (!BaseSizeTypesHelper.isWalletType(sizeKey) && !MyDealsSDKManager.isFrameUpsellType(sizeKey) && !MyDealsSDKManager.isEaselUpsellType(sizeKey) && !MyDealsSDKManager.isGiftBoxUpsellType(sizeKey) && !MyDealsSDKManager.isCanvasUpsellType(sizeKey) && !MyDealsSDKManager.isTShirtUpsellType(sizeKey) && !MyDealsSDKManager.isPlateUpsellType(sizeKey) && !MyDealsSDKManager.isWallFrameUpsellType(sizeKey) && !MyDealsSDKManager.isPosterUpsellType(sizeKey) && !MyDealsSDKManager.isToteUpsellType(sizeKey) && !MyDealsSDKManager.isAcrylicUpsellType(sizeKey) && !MyDealsSDKManager.isOrnamentUpsellType(sizeKey) && !MyDealsSDKManager.isWoodenHeartType(sizeKey) && !MyDealsSDKManager.isPhotoBundleType(sizeKey) && !MyDealsSDKManager.isJournalUpsellType(sizeKey) && !MyDealsSDKManager.isGroceryUpsellType(sizeKey) && !MyDealsSDKManager.isPuzzleUpsellType(sizeKey) && !MyDealsSDKManager.isMagnetUpsellType(sizeKey) && !MyDealsSDKManager.isMaskUpsellType(sizeKey) && !MyDealsSDKManager.isDynamicUpsellType(sizeKey) && !MyDealsSDKManager.isPopSocketUpsellType(sizeKey) && !MyDealsSDKManager.isFreeTileUpsellType(sizeKey) && !MyDealsSDKManager.isCalendarUpsellType(sizeKey) && !MyDealsSDKManager.isInstantBookType(sizeKey)) {
                // Drops everything up to the first underscore and appends a random UUID, so each
                // call gives a different key. Example: "prints_4x6" gives "4x6" followed by 36
                // UUID characters; a key with no underscore keeps its whole text, since indexOf
                // returns -1 and substring starts at 0.
                return sizeKey.substring(sizeKey.indexOf("_") + 1) + java.util.UUID.randomUUID().toString();
            }
            return sizeKey;
        }
        return sizeKey;
    }

    /**
     * The US gets six sizes, and the listed European locales get eight, adding 6x8 and 8x12. Every
     * other locale gets an empty list, which makes getPrintsFinish fall back to MATTE for keys
     * with no stored finish.
     */
    public static ArrayList getSizesForLocale() {
        ArrayList sizes = new ArrayList();
        if (Localize.isUS()) {
            sizes.add("2x3");
            sizes.add("4x6");
            sizes.add("3.5x4");
            sizes.add("5x5");
            sizes.add("5x7");
            sizes.add("8x10");
        } else if (Localize.isFR() || Localize.isUK() || Localize.isIE() || Localize.isDE() || Localize.isIT() || Localize.isES() || Localize.isNL() || Localize.isBE() || Localize.isPL() || Localize.isSE() || Localize.isAT()) {
            sizes.add("2x3");
            sizes.add("4x6");
            sizes.add("3.5x4");
            sizes.add("5x5");
            sizes.add("5x7");
            sizes.add("6x8");
            sizes.add("8x10");
            sizes.add("8x12");
        }
        return sizes;
    }

    public static String get4x6SizeMainKey() {
        return "4x6";
    }

    /**
     * True only for a key in the locale's poster list; the print and poster lists share no key, so
     * the print check never overrides. Example: "8x12" is a poster outside the US but not in the
     * US, where "11x14" is; a null or empty key gives false.
     */
    public static boolean isPosterType(String sizeKey) {
        // Going through sharedController here can trigger loading the size types.
        sharedController().getClass();
        if (sizeKey != null && sizeKey.length() > 0) {
            boolean isPrintSize;
            boolean isPosterSize;
            if (Localize.isUS()) {
                isPrintSize = sizeKey.equals("4x6") || sizeKey.equals("5x5") || sizeKey.equals("5x7") || sizeKey.equals("8x10");
                isPosterSize = sizeKey.equals("11x14") || sizeKey.equals("12x18") || sizeKey.equals("16x20") || sizeKey.equals("20x30");
                if (!sizeKey.equals("easel_5x5")) {
                    sizeKey.equals("easel_5x7");
                }
            } else {
                isPrintSize = sizeKey.equals("4x6") || sizeKey.equals("5x5") || sizeKey.equals("5x7") || sizeKey.equals("6x8") || sizeKey.equals("8x10");
                isPosterSize = sizeKey.equals("8x12") || sizeKey.equals("10x15") || sizeKey.equals("12x18") || sizeKey.equals("24x36") || sizeKey.equals("30x40");
                if (!sizeKey.equals("easel_6x6") && !sizeKey.equals("easel_5x7")) {
                    sizeKey.equals("easel_8x10");
                }
            }
            if (!isPrintSize && isPosterSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls loadSizeTypes whenever the list is empty, so a load that leaves it empty is tried
     * again on the next call.
     */
    public static SizeTypesHelper sharedController() {
        SizeTypesHelper helper = instance;
        if (helper.sizeTypes.isEmpty()) {
            helper.loadSizeTypes();
        }
        return helper;
    }

    /**
     * The names of the size types (e.g. "prints_4x6"), in the order the size types are kept.
     */
    public static ArrayList<String> getSizeKeys() {
        // Goes through sharedController, so the size types are loaded first if none are held.
        ArrayList<String> keys = new ArrayList<>();
        for (Object sizeType : sharedController().sizeTypes) {
            keys.add(((SizeTypeDescription) sizeType).name);
        }
        return keys;
    }

    /**
     * Returns the first size type flagged as a free offer, or null; it reads this.sizeTypes
     * directly and does not trigger loading.
     */
    public final SizeTypeDescription findDefaultSizeType() {
        for (int i = 0; i < this.sizeTypes.size(); i++) {
            SizeTypeDescription sizeTypeDescription = (SizeTypeDescription) this.sizeTypes.get(i);
            if (sizeTypeDescription.freeOffer) {
                return sizeTypeDescription;
            }
        }
        return null;
    }

    /**
     * A stored code decides first: "m" gives MATTE and any other value gives GLOSSY, with case
     * counting. With no entry, keys in the locale's size list get GLOSSY and others MATTE.
     * Example: in the US with no entry, "4x6" gives GLOSSY and "11x14" gives MATTE, while a stored
     * "M" gives GLOSSY.
     */
    public final String getPrintsFinish(String sizeKey) {
        String storedFinish = (String) this.finishBySize.get(sizeKey);
        String finish = "MATTE";
        if (TextUtils.isEmpty(storedFinish)) {
            sharedController().getClass();
            if (!getSizesForLocale().contains(sizeKey)) {
                ArrayList supportedSizes = Cart.supportedSizes;
            } else {
                ArrayList supportedSizes = Cart.supportedSizes;
                finish = "GLOSSY";
            }
        } else if (Objects.equals(storedFinish, "m")) {
            ArrayList supportedSizes = Cart.supportedSizes;
        } else {
            ArrayList supportedSizes = Cart.supportedSizes;
            finish = "GLOSSY";
        }
        Log.i("SizeTypesHelper", "getPrintsFinishBySize  finish = ".concat(finish));
        return finish;
    }

    public final void loadFinishBySize(JSONObject finishJson) {
        if (finishJson != null) {
            // Parses with Gson as a string-to-string map; a null object or a null parse result
            // leaves the current map unchanged, and otherwise its contents are replaced entirely.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Map map = (Map) GSONUtil.getGsonInstance().fromJson(finishJson.toString(), type);
            if (map != null) {
                this.finishBySize.clear();
                this.finishBySize.putAll(map);
            }
        }
    }

    static {
        // Created eagerly when the class loads, so instance is never null when sharedController
        // reads it.
        SizeTypesHelper helper = new SizeTypesHelper();
        helper.finishBySize = new HashMap();
        instance = helper;
    }
}
