/*
 * Keeps, for each experiment flag, a small table of variant names under the keys "default",
 * "baseline", "variation1" and, for one flag, "variation2". It also builds a feature-config JSON
 * object whose values are either fixed strings or the "baseline" entry of a flag's table. The
 * tables are built once, in the constructor of the single instance that SingletonLoader creates on
 * the first getInstance call. buildFeatureConfig reaches the tables only through getBaselineValue,
 * so within this file only "baseline" entries are read. setUserAttributes has an empty body.
 */
package com.alnoro.jallator.helper;

import java.util.AbstractMap;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AorBTestHelper {

    /**
     * Raw map from flag name to that flag's String-to-String table. The reference is final, but
     * the maps themselves can still be changed by any caller. Flag names here differ from the
     * config keys that buildFeatureConfig writes: for example, flag "SelfInkStampPrice" feeds
     * "stamp_price".
     */
    public final HashMap variantMaps;

    public AorBTestHelper() {
        variantMaps = new HashMap();

        // Each table is an anonymous HashMap subclass filled by an instance initializer. Created
        // inside the constructor, each one also holds a reference to this AorBTestHelper.
        AbstractMap<String, String> holidayCardVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultHolidayCardPriceA");
            put("baseline", "HolidayCardPriceA");
            put("variation1", "HolidayCardPriceB");
        }};
        variantMaps.put("HolidayCardPrice", holidayCardVariantMap);

        // Lookups use the flag key given in put, not the local variable name; this table is found
        // under "SelfInkStampPrice".
        AbstractMap<String, String> SelfInkStampPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultStampPriceA");
            put("baseline", "StampPriceA");
            put("variation1", "StampPriceB");
        }};
        variantMaps.put("SelfInkStampPrice", SelfInkStampPriceVariantMap);

        AbstractMap<String, String> WoodenHeartPlaqueVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultWoodenheartPriceA");
            put("baseline", "WoodenheartPriceA");
            put("variation1", "WoodenheartPriceB");
        }};
        variantMaps.put("WoodenheartPrice", WoodenHeartPlaqueVariantMap);

        // Values are not always price labels: this flag's baseline is "CanvasShipFree", which
        // buildFeatureConfig writes under "canvas_ship".
        AbstractMap<String, String> CanvasVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultCanvasShipFree");
            put("baseline", "CanvasShipFree");
            put("variation1", "CanvasShipPaid");
        }};
        variantMaps.put("CanvasShipping", CanvasVariantMap);



        // The baseline here is "PhotoBookPCUBaseline" rather than the usual name ending in A, and
        // it feeds "photobook_pcu".
        AbstractMap<String, String> PhotoBookPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultPhotoBookPCUBaseline");
            put("baseline", "PhotoBookPCUBaseline");
            put("variation1", "PhotoBookPCUB");
        }};
        variantMaps.put("PhotoBookPCU", PhotoBookPriceVariantMap);

        AbstractMap<String, String> TShirtPriceBVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultTShirtPriceA");
            put("baseline", "TShirtPriceA");
            put("variation1", "TShirtPriceB");
        }};
        variantMaps.put("TShirtPrice", TShirtPriceBVariantMap);

        AbstractMap<String, String> PillowPriceBVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultPillowPriceA");
            put("baseline", "PillowPriceA");
            put("variation1", "PillowPriceB");
        }};
        variantMaps.put("PillowPrice", PillowPriceBVariantMap);

        AbstractMap<String, String> PlatePriceBVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultPlatePriceA");
            put("baseline", "PlatePriceA");
            put("variation1", "PlatePriceB");
        }};
        variantMaps.put("PlatePrice", PlatePriceBVariantMap);

        // Holds button-label variants rather than prices; buildFeatureConfig does not write this
        // flag.
        AbstractMap<String, String> FreeOrderSubmitButtonBVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultSubmitPayment");
            put("baseline", "SubmitPayment");
            put("variation1", "SubmitOrder");
        }};
        variantMaps.put("FreeOrderSubmitButton", FreeOrderSubmitButtonBVariantMap);

        AbstractMap<String, String> WallFramePriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultWallframePriceA");
            put("baseline", "WallframePriceA");
            put("variation1", "WallframePriceB");
        }};
        variantMaps.put("WallFramePrice", WallFramePriceVariantMap);

        AbstractMap<String, String> PosterPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultPosterPriceA");
            put("baseline", "PosterPriceA");
            put("variation1", "PosterPriceB");
        }};
        variantMaps.put("PosterPrice", PosterPriceVariantMap);

        AbstractMap<String, String> TotePriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultTotePriceA");
            put("baseline", "TotePriceA");
            put("variation1", "TotePriceB");
        }};
        variantMaps.put("TotePrice", TotePriceVariantMap);


        // Entries for "Rewards" and the flags that follow, up to "SelectSizeAlerts", are reachable
        // only through getBaselineValue with the exact flag name; buildFeatureConfig does not
        // include them.
        AbstractMap<String, String> RewardsShownVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultShown");
            put("baseline", "Shown");
            put("variation1", "Hidden");
        }};
        variantMaps.put("Rewards", RewardsShownVariantMap);

        AbstractMap<String, String> NewUserELV2VariantMap = new HashMap<String, String>() {{
            put("default", "DefaultShowELV");
            put("baseline", "ShowELV");
            put("variation1", "HideELV");
        }};
        variantMaps.put("NewUserELV2", NewUserELV2VariantMap);

        // The only table with a "variation2" entry, so code that walks the variant keys cannot
        // assume exactly three per flag.
        AbstractMap<String, String> RushServiceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultExpeditedShipping");
            put("baseline", "ExpeditedShipping");
            put("variation1", "RushServiceB");
            put("variation2", "RushServiceC");
        }};
        variantMaps.put("RushService", RushServiceVariantMap);

        AbstractMap<String, String> MugPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultMugPriceA");
            put("baseline", "MugPriceA");
            put("variation1", "MugPriceB");
        }};
        variantMaps.put("MugPrice", MugPriceVariantMap);

        AbstractMap<String, String> AcrylicPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultAcrylicPriceA");
            put("baseline", "AcrylicPriceA");
            put("variation1", "AcrylicPriceB");
        }};
        variantMaps.put("AcrylicPrice", AcrylicPriceVariantMap);

        AbstractMap<String, String> DuplicatePrintsSCUVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultDuplicatePrintsSCUHidden");
            put("baseline", "DuplicatePrintsSCUHidden");
            put("variation1", "DuplicatePrintsSCUShown");
        }};
        variantMaps.put("DuplicatePrintsSCU", DuplicatePrintsSCUVariantMap);

        AbstractMap<String, String> OrnamentPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultOrnamentPriceA");
            put("baseline", "OrnamentPriceA");
            put("variation1", "OrnamentPriceB");
        }};
        variantMaps.put("OrnamentPrice", OrnamentPriceVariantMap);

        AbstractMap<String, String> JournalPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultJournalPriceA");
            put("baseline", "JournalPriceA");
            put("variation1", "JournalPriceB");
        }};
        variantMaps.put("JournalPrice", JournalPriceVariantMap);

        AbstractMap<String, String> GroceryPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultGroceryPriceA");
            put("baseline", "GroceryPriceA");
            put("variation1", "GroceryPriceB");
        }};
        variantMaps.put("GroceryPrice", GroceryPriceVariantMap);

        AbstractMap<String, String> PuzzlePriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultPuzzlePriceA");
            put("baseline", "PuzzlePriceA");
            put("variation1", "PuzzlePriceB");
        }};
        variantMaps.put("PuzzlePrice", PuzzlePriceVariantMap);

        AbstractMap<String, String> MagnetPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultMagnetPriceA");
            put("baseline", "MagnetPriceA");
            put("variation1", "MagnetPriceB");
        }};
        variantMaps.put("MagnetPrice", MagnetPriceVariantMap);

        AbstractMap<String, String> BlanketPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultBlanketPriceA");
            put("baseline", "BlanketPriceA");
            put("variation1", "BlanketPriceB");
        }};
        variantMaps.put("BlanketPrice", BlanketPriceVariantMap);

        AbstractMap<String, String> MaskPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultMaskPriceA");
            put("baseline", "MaskPriceA");
            put("variation1", "MaskPriceB");
        }};
        variantMaps.put("MaskPrice", MaskPriceVariantMap);

        AbstractMap<String, String> PopsocketPriceVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultPopsocketPriceA");
            put("baseline", "PopsocketPriceA");
            put("variation1", "PopsocketPriceB");
        }};
        variantMaps.put("PopsocketPrice", PopsocketPriceVariantMap);

        // The flag key contains spaces, so a lookup must use "Money Back Guarantee" with the same
        // spacing and case.
        AbstractMap<String, String> MoneyBackGuaranteeVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultHidden");
            put("baseline", "Hidden");
            put("variation1", "Show");
        }};
        variantMaps.put("Money Back Guarantee", MoneyBackGuaranteeVariantMap);

        AbstractMap<String, String> SelectSizeAlertsVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultHidden");
            put("baseline", "Hidden");
            put("variation1", "Shown");
        }};
        variantMaps.put("SelectSizeAlerts", SelectSizeAlertsVariantMap);


        AbstractMap<String, String> TilePriceBVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultTilePriceA");
            put("baseline", "TilePriceA");
            put("variation1", "TilePriceB");
        }};
        variantMaps.put("TilePrice", TilePriceBVariantMap);

        // Stored under "FCPCAPrice", while its values use the "FCPCU" prefix; buildFeatureConfig
        // reads its baseline "FCPCUA" for "fc_pca".
        AbstractMap<String, String> FCPCAVariantMap = new HashMap<String, String>() {{
            put("default", "DefaultFCPCUA");
            put("baseline", "FCPCUA");
            put("variation1", "FCPCUB");
        }};
        variantMaps.put("FCPCAPrice", FCPCAVariantMap);
    }

    /**
     * The holder class is initialized by the JVM on the first access to INSTANCE. The constructor
     * therefore runs once, lazily, and under the JVM's class-initialization lock, without explicit
     * synchronization.
     */
    public static class SingletonLoader {
        public static final AorBTestHelper INSTANCE = new AorBTestHelper();
    }

    public static AorBTestHelper getInstance() {
        return SingletonLoader.INSTANCE;
    }

    /**
     * Fetches the flag's table, then its "baseline" entry; for example, "TShirtPrice" gives
     * "TShirtPriceA". A flag missing from variantMaps yields a null table, and the second get then
     * throws NullPointerException.
     */
    public final String getBaselineValue(String flag) {
        final HashMap variantMap = (HashMap) this.variantMaps.get(flag);
        return (String) variantMap.get("baseline");
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static void setUserAttributes() {
    }

    /**
     * Builds a new JSONObject on each call. Any JSONException from a put is swallowed, and the
     * object is returned with whatever keys were written before the failure.
     */
    public static JSONObject buildFeatureConfig() {
        JSONObject featureConfig = new JSONObject();

        try {
            // The first group of keys gets fixed literal values that do not come from any variant
            // table.
            featureConfig.put("frame_size", "FrameSize5x7");
            featureConfig.put("frame_price", "FramePriceB");
            featureConfig.put("easel_price", "EaselPriceB");
            featureConfig.put("giftbox_price", "GiftBoxPriceB");
            featureConfig.put("giftbox_shoppingcart", "GiftBoxShoppingCartShown");
            featureConfig.put("frame_colors", "FrameColorsMulti");
            featureConfig.put("frame_ui_style", "FrameUIFinalizeShown");
            featureConfig.put("easel_ui_style", "EaselUIFinalizeShown");

            // Table-driven keys take the current baseline, so "holidaycard_price" receives
            // "HolidayCardPriceA". A NullPointerException from an unknown flag is not a
            // JSONException, so it escapes the catch and reaches the caller.
            featureConfig.put("holidaycard_price", AorBTestHelper.getInstance().getBaselineValue("HolidayCardPrice"));
            featureConfig.put("stamp_price", AorBTestHelper.getInstance().getBaselineValue("SelfInkStampPrice"));
            featureConfig.put("holidaycard_ui", "HolidayCardUIFinalizeShown");

            // Changing a table's "baseline" entry in the constructor changes the value written
            // here and for every other key filled through getBaselineValue.
            featureConfig.put("canvas_ship", AorBTestHelper.getInstance().getBaselineValue("CanvasShipping"));

            featureConfig.put("photobook_pcu", AorBTestHelper.getInstance().getBaselineValue("PhotoBookPCU"));
            featureConfig.put("tshirt_price", AorBTestHelper.getInstance().getBaselineValue("TShirtPrice"));
            featureConfig.put("pillow_price", AorBTestHelper.getInstance().getBaselineValue("PillowPrice"));

            featureConfig.put("plate_price", AorBTestHelper.getInstance().getBaselineValue("PlatePrice"));

            featureConfig.put("wallframe_price", AorBTestHelper.getInstance().getBaselineValue("WallFramePrice"));
            featureConfig.put("poster_price", AorBTestHelper.getInstance().getBaselineValue("PosterPrice"));
            featureConfig.put("tote_price", AorBTestHelper.getInstance().getBaselineValue("TotePrice"));

            featureConfig.put("mug_price", AorBTestHelper.getInstance().getBaselineValue("MugPrice"));
            featureConfig.put("acrylic_price", AorBTestHelper.getInstance().getBaselineValue("AcrylicPrice"));


            featureConfig.put("ornament_price", AorBTestHelper.getInstance().getBaselineValue("OrnamentPrice"));
            featureConfig.put("journal_price", AorBTestHelper.getInstance().getBaselineValue("JournalPrice"));
            featureConfig.put("grocery_price", AorBTestHelper.getInstance().getBaselineValue("GroceryPrice"));
            featureConfig.put("puzzle_price", AorBTestHelper.getInstance().getBaselineValue("PuzzlePrice"));
            featureConfig.put("magnet_price", AorBTestHelper.getInstance().getBaselineValue("MagnetPrice"));

            featureConfig.put("blanket_price", AorBTestHelper.getInstance().getBaselineValue("BlanketPrice"));
            featureConfig.put("mask_price", AorBTestHelper.getInstance().getBaselineValue("MaskPrice"));
            featureConfig.put("popsocket_price", AorBTestHelper.getInstance().getBaselineValue("PopsocketPrice"));

            featureConfig.put("tile_price", AorBTestHelper.getInstance().getBaselineValue("TilePrice"));


            // Written as a literal rather than through the "WoodenheartPrice" table; it matches
            // that table's baseline today, but editing the table will not change this key.
            featureConfig.put("woodenheart_price", "WoodenheartPriceA");

            featureConfig.put("photobundle_price", "PhotoBundlePriceA");

            // The PCA keys use fixed "Default…" values, unlike "fc_pca" below, which follows its
            // table's baseline.
            featureConfig.put("phototiles_pca", "DefaultPhotoTilesPCUA");
            featureConfig.put("combo_pb_pt_pca", "DefaultComboPbPtPCUA");
            featureConfig.put("inkcards_pca", "DefaultInkCardsPCUA");
            featureConfig.put("gift_pca", "DefaultGiftPCUA");

            // Reads the table stored under "FCPCAPrice", giving "FCPCUA".
            featureConfig.put("fc_pca", AorBTestHelper.getInstance().getBaselineValue("FCPCAPrice"));

            featureConfig.put("calendar_price", "CalendarPriceA");

            featureConfig.put("magnetheart_price", "MagnetheartPriceA");
        } catch (JSONException e) {

        }

        // Returned even when a put failed, so callers may receive an object with some keys
        // missing.
        return featureConfig;
    }
}
