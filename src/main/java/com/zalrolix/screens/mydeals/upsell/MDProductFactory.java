package com.zalrolix.screens.mydeals.upsell;

import android.graphics.Rect;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDCart;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;

/**
 * The my-deals product data: a product (MDProductInfo) offered in the deals and its skus (MDSKUInfo),
 * each sku kept with the JSON it was read from.
 */
public class MDProductFactory {

    private static MDProductFactory instance;

    public static synchronized MDProductFactory getInstance() {
        if (instance == null) {
            instance = new MDProductFactory();
        }
        return instance;
    }

    /** The product the deals flow was last given. */
    public MDProductInfo productInfo;

    public void setProductInfo(MDProductInfo info) {
        this.productInfo = info;
    }

    /** Makes {@code info} the product of the flow and, when there is one, the current upsell product. */
    public static void applyProductInfo(MDProductInfo info) {
        getInstance().setProductInfo(info);
        if (info != null) {
            MDUpsellManager.getInstance().setCurrentProduct(info.upsellType, info);
        }
    }

    /**
     * The product of an upsell JSON (see MDUpsellManager.parseProductInfo); null when it names no
     * upsell type. {@code pcu} marks a PCU product.
     */
    public static MDProductInfo parseProductInfo(JSONObject json, Boolean pcu) {
        MDProductInfo info = MDUpsellManager.parseProductInfo(json);
        if (info != null) {
            info.isPcu = pcu != null && pcu;
        }
        return info;
    }

    /** The PCU product of an upsell JSON; null when it names no upsell type. */
    public static MDProductInfo parsePcuProductInfo(JSONObject json, boolean largePhotoGift) {
        MDProductInfo info = parseProductInfo(json, true);
        if (info != null) {
            info.largePhotoGift = largePhotoGift;
        }
        return info;
    }

    /**
     * The sku {@code skuId} read from its JSON: "type", "count" (1), "size", "width", "height", "button_name",
     * "quantity" (1) and its "misc" object. A null JSON gives a sku with only its id.
     */
    public MDSKUInfo createSkuInfo(String skuId, JSONObject skuJson) {
        MDSKUInfo sku = new MDSKUInfo();
        sku.skuId = skuId;
        sku.sku = skuId;
        sku.skuJson = skuJson;
        // A sku belongs to the current upsell product (the PCA screens re-read theirs from its JSON).
        sku.upsellType = MDUpsellManager.currentUpsellType;
        if (skuJson != null) {
            sku.productType = skuJson.optString("type");
            sku.count = skuJson.optInt("count", 1);
            sku.size = skuJson.optString("size");
            sku.width = skuJson.optString("width", null);
            sku.height = skuJson.optString("height", null);
            sku.buttonName = skuJson.optString("button_name");
            sku.quantity = skuJson.optInt("quantity", 1);
            sku.miscJson = skuJson.optJSONObject("misc");
            sku.name = skuJson.optString("name");
            sku.storeUrl = skuJson.optString("store_url");
            sku.pcaType = skuJson.optString("pca_type");
            sku.buttonText = skuJson.optString("button_text");
            sku.buttonColor = skuJson.optString("button_color");
            sku.buttonTextColor = skuJson.optString("button_text_color");
            sku.noThanksColor = skuJson.optString("no_thanks_color");
            sku.depthSize = skuJson.optString("depth_size");
            sku.printWidth = skuJson.optString("print_width");
            sku.printHeight = skuJson.optString("print_height");
            sku.bleedWidth = skuJson.optDouble("bleed_width", 0);
            sku.bleedHeight = skuJson.optDouble("bleed_height", 0);
            sku.mappedSkuId = skuJson.optString("mapped_sku", null);
            sku.canvasWidth = skuJson.optDouble("canvas_width", 0);
            sku.canvasHeight = skuJson.optDouble("canvas_height", 0);
            sku.marginX = skuJson.optDouble("margin_x", 0);
            sku.marginY = skuJson.optDouble("margin_y", 0);
            sku.productWidth = skuJson.optInt("product_width", 0);
            sku.productHeight = skuJson.optInt("product_height", 0);
            sku.paddingWidth = skuJson.optInt("padding_width", 0);
            sku.paddingHeight = skuJson.optInt("padding_height", 0);
            sku.photoWidth = skuJson.optInt("photo_width", 0);
            sku.photoHeight = skuJson.optInt("photo_height", 0);
            sku.insetWidth = skuJson.optInt("inset_width", 0);
            sku.insetHeight = skuJson.optInt("inset_height", 0);
            sku.backgroundUrl = skuJson.optString("background_url");
            sku.landscapeBackgroundUrl = skuJson.optString("landscape_background_url");
            sku.defaultBackgroundUrl = skuJson.optString("default_background_url");
            sku.fewerPhotosBackgroundUrl = skuJson.optString("fewer_photos_background_url");
            sku.emptyBackgroundUrl = skuJson.optString("empty_background_url");
            sku.hasAlternateBackgrounds = skuJson.optBoolean("has_alternate_backgrounds");
            sku.addAnotherInfo = skuJson.optString("add_another_info", null);
            sku.colorSize = skuJson.optString("color_size");
            sku.subtitle = skuJson.optString("subtitle");
            sku.resolution = skuJson.optInt("resolution");
            sku.isDefault = skuJson.optBoolean("is_default");
            sku.templateId = skuJson.optString("template_id", null);
            sku.options = skuJson.optString("options", null);
            sku.photoRects = readRects(skuJson.optJSONArray("photo_rects"));
            sku.photoDstMargins = readMargins(skuJson.optJSONArray("photo_dst_margins"));
            sku.fewerPhotosRects = readRects(skuJson.optJSONArray("fewer_photos_rects"));
            sku.fewerPhotosDstMargins = readMargins(skuJson.optJSONArray("fewer_photos_dst_margins"));
            float designWidth = (float) skuJson.optDouble("design_width", 0);
            float designHeight = (float) skuJson.optDouble("design_height", 0);
            if (designWidth > 0 && designHeight > 0) {
                sku.designSize = new SizeF(designWidth, designHeight);
            }
            sku.designTopOffset = (float) skuJson.optDouble("design_top_offset", 0);
            sku.premadeExtraInfo = skuJson.optJSONObject("premade_extra_info");
            sku.useGridLayout = skuJson.optBoolean("use_grid_layout");
            sku.imageUrl = skuJson.optString("image_url", null);
            sku.badgeUrl = skuJson.optString("badge_url", null);
            sku.ctaType = skuJson.optInt("cta_type", 1);
            sku.alternateSkuJson = skuJson.optJSONObject("alternate_sku");
            sku.imageSize = new SizeF((float) skuJson.optDouble("image_width", 0), (float) skuJson.optDouble("image_height", 0));
            sku.topOffsetRatio = (float) skuJson.optDouble("top_offset_ratio", 0);
            sku.sideMarginRatio = (float) skuJson.optDouble("side_margin_ratio", 0);
            sku.readProductPageOptions(skuJson);
        }
        return sku;
    }

    /** Rectangles given as [left, top, right, bottom] arrays; empty for a null array. */
    private static Rect[] readRects(JSONArray array) {
        if (array == null) {
            return new Rect[0];
        }
        Rect[] rects = new Rect[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONArray r = array.optJSONArray(i);
            rects[i] = r == null ? new Rect() : new Rect(r.optInt(0), r.optInt(1), r.optInt(2), r.optInt(3));
        }
        return rects;
    }

    /** One int array per slot; empty for a null array. */
    private static int[][] readMargins(JSONArray array) {
        if (array == null) {
            return new int[0][];
        }
        int[][] margins = new int[array.length()][];
        for (int i = 0; i < array.length(); i++) {
            JSONArray m = array.optJSONArray(i);
            int length = m == null ? 0 : m.length();
            margins[i] = new int[length];
            for (int j = 0; j < length; j++) {
                margins[i][j] = m.optInt(j);
            }
        }
        return margins;
    }

    /** The PCA layout of the FPA premade PCA, version A (its backgrounds are the "fpa_pca_a" assets). */
    public static final String PCA_TYPE_FPA_PREMADE_A = "fpa_pca_a";

    /** The sku is shown with the FPA premade PCA layout A (its "pca_type"). */
    public static boolean isFpaPremadePcaA(MDSKUInfo sku) {
        return sku != null && PCA_TYPE_FPA_PREMADE_A.equals(sku.pcaType);
    }

    /** The premade book is square for this photo: the photo is square; false without a photo. */
    public static boolean resolveSquareBookShape(MDCart.MDCartItem item) {
        return item != null && item.isSquare();
    }

    /** The photo is landscape (wider than high); false without a photo. */
    public static boolean resolveLandscapePhoto(MDCart.MDCartItem item) {
        return item != null && item.isLandscape();
    }

    /**
     * Applies to the sku the premade PCA layout ("premade_extra_info") that fits the first photo's
     * shape and the device: the layout under "square", "landscape" or "portrait", and within it
     * the one for the device ("ipad" for tablets, "aspect" for tall phones, "normal" otherwise,
     * as the premade assets are named) when there is one. Its keys are those of the sku JSON
     * (background_url, photo_rects, photo_dst_margins, design_width/height, design_top_offset ...);
     * the keys it gives replace the sku's, the others stay. A sku without premade info is left as is.
     */
    public static void applyPremadePcaExtraInfo(MDSKUInfo sku, boolean isSquareBookShape, boolean isLandscapePhoto,
                                                DeviceUtil.DeviceType deviceType) {
        if (sku == null || sku.premadeExtraInfo == null) {
            return;
        }
        String shape = isSquareBookShape ? "square" : isLandscapePhoto ? "landscape" : "portrait";
        JSONObject layout = sku.premadeExtraInfo.optJSONObject(shape);
        if (layout == null) {
            return;
        }
        String device = deviceType == DeviceUtil.DeviceType.PAD_3x4 ? "ipad"
                : deviceType == DeviceUtil.DeviceType.PHONE_1x2 ? "aspect" : "normal";
        JSONObject deviceLayout = layout.optJSONObject(device);
        if (deviceLayout != null) {
            layout = deviceLayout;
        }
        if (layout.has("background_url")) {
            sku.backgroundUrl = layout.optString("background_url");
        }
        if (layout.has("default_background_url")) {
            sku.defaultBackgroundUrl = layout.optString("default_background_url");
        }
        if (layout.has("empty_background_url")) {
            sku.emptyBackgroundUrl = layout.optString("empty_background_url");
        }
        if (layout.has("photo_rects")) {
            sku.photoRects = readRects(layout.optJSONArray("photo_rects"));
        }
        if (layout.has("photo_dst_margins")) {
            sku.photoDstMargins = readMargins(layout.optJSONArray("photo_dst_margins"));
        }
        float designWidth = (float) layout.optDouble("design_width", 0);
        float designHeight = (float) layout.optDouble("design_height", 0);
        if (designWidth > 0 && designHeight > 0) {
            sku.designSize = new SizeF(designWidth, designHeight);
        }
        if (layout.has("design_top_offset")) {
            sku.designTopOffset = (float) layout.optDouble("design_top_offset", 0);
        }
    }

    /** The product of an upsell JSON, as {@link #parseProductInfo(JSONObject, Boolean)}. */
    public MDProductInfo createProductInfo(JSONObject json, Boolean pcu) {
        return parseProductInfo(json, pcu);
    }

    /** Makes {@code info} the product of the flow, as {@link #applyProductInfo(MDProductInfo)}. */
    public void registerProductInfo(MDProductInfo info) {
        applyProductInfo(info);
    }

    /** Makes the PCU product {@code info} the product of the flow. */
    public static void applyPcuProductInfo(MDProductInfo info) {
        applyProductInfo(info);
    }

    /** The caption of the deals product {@code mainKey} names (see getCaption). */
    public static String getProductCaption(String mainKey) {
        return getInstance().getCaption(mainKey);
    }

    /**
     * The caption (product name) of the deals product {@code mainKey} names, by its product code
     * or one of its sku ids, among the current product and the PCU products; null when unknown.
     */
    public String getCaption(String mainKey) {
        if (mainKey == null) {
            return null;
        }
        ArrayList<MDProductInfo> products = new ArrayList<>(MDUpsellManager.getInstance().getPcuProducts());
        if (productInfo != null) {
            products.add(0, productInfo);
        }
        for (MDProductInfo product : products) {
            if (mainKey.equals(product.productCode)) {
                return product.productName;
            }
            for (MDSKUInfo sku : product.skuList) {
                if (mainKey.equals(sku.skuId)) {
                    return product.productName;
                }
            }
        }
        return null;
    }

    /** A product offered in the deals and its skus. */
    public static class MDProductInfo {
        public String productCode;
        public String productName;
        public String sequenceName;
        public JSONObject json;
        public MD_UPSELL_TYPE upsellType;
        /** Offered as a PCU (after the order's photos), not in the deals list. */
        public boolean isPcu;
        public boolean largePhotoGift;
        /** The product opens without its welcome page. */
        public boolean skipWelcomePage;
        /** The dynamic PCU template of the product. */
        public String dynamicPcuId;
        /** The banner shown over the product's upsell screen: an image, or the url of a live banner JSON. */
        public String bannerUrl;
        /** The product's background ("background_url"). */
        public String backgroundUrl;
        /** The mask laid over the product's preview ("mask_image_url"). */
        public String maskImageUrl;
        /** The preview is moved down by {@link #topMargin} pixels ("use_top_margin", "top_margin"). */
        public boolean useTopMargin;
        public int topMargin;
        /** The product's extra settings ("extra_info"); null when it has none. */
        public JSONObject extraInfo;
        /** The PCU round the product is offered in ("pcu_round"). */
        public String pcuRound;
        /** The query parameter appended to the product's store urls, e.g. "src=pcu" ("tracking_param"). */
        public String trackingParam;
        /** The upsell items of the product ("upsell_items"). */
        public ArrayList<JSONObject> upsellItems = new ArrayList<>();
        /** The product's screen uses the compact layout (smaller offsets, margins on tablets) ("compact_layout"). */
        public boolean compactLayout;

        /** The sku offered free ("free" set in its JSON), else the first; null when the product has none. */
        public MDSKUInfo getFreeSkuInfo() {
            for (MDSKUInfo sku : skuList) {
                if (sku.skuJson != null && sku.skuJson.optBoolean("free")) {
                    return sku;
                }
            }
            return getSkuInfo();
        }

        /** The first sku of the product; null when it has none. */
        public MDSKUInfo getSkuInfo() {
            return skuList.isEmpty() ? null : skuList.get(0);
        }
        public ArrayList<MDSKUInfo> skuList = new ArrayList<>();
        /** The page of the product's size chart ("size_chart_url"); empty: the app's own chart. */
        public String sizeChartUrl = "";
        /**
         * The skus that have a colour and size ("color|size"), by colour, in the order the colours
         * first come: the key is the colour, "+" and the colour's position ("#FF0000+0" for the
         * first), the value the ArrayList of that colour's skus.
         */
        public LinkedHashMap<String, ArrayList<MDSKUInfo>> skuMap = new LinkedHashMap<>();
        /** The sizes of those skus, each once, in the order they first come. */
        public ArrayList<String> sizeList = new ArrayList<>();

        /** Fills skuMap and sizeList from the skus' "color|size" keys (skus without one are left out). */
        public void indexColorSizes() {
            skuMap.clear();
            sizeList.clear();
            LinkedHashMap<String, String> keysByColor = new LinkedHashMap<>();
            for (MDSKUInfo sku : skuList) {
                if (sku.colorSize == null || !sku.colorSize.contains("|")) {
                    continue;
                }
                String color = sku.colorSize.substring(0, sku.colorSize.indexOf('|'));
                String size = sku.colorSize.substring(sku.colorSize.indexOf('|') + 1);
                String key = keysByColor.get(color);
                if (key == null) {
                    key = color + "+" + keysByColor.size();
                    keysByColor.put(color, key);
                    skuMap.put(key, new ArrayList<>());
                }
                skuMap.get(key).add(sku);
                if (!sizeList.contains(size)) {
                    sizeList.add(size);
                }
            }
        }

        /**
         * The sku the upsell prices are relative to (MDUpsellManager's defaultSku) when the product
         * has it, else its first sku; null when it has none.
         */
        public MDSKUInfo getDefaultSKU() {
            String defaultSku = MDUpsellManager.getInstance().defaultSku;
            for (MDSKUInfo sku : skuList) {
                if (defaultSku != null && defaultSku.equals(sku.skuId)) {
                    return sku;
                }
            }
            return getSkuInfo();
        }
    }

    /** One sku of a deals product. */
    public static class MDSKUInfo {
        public String skuId;
        /** The sku code again (= skuId), under the name the size pickers and product pages read. */
        public String sku;
        public String productType;
        public String productCode;
        public String sizeCode;
        /** The sku's size as shown ("size", e.g. "8x10"). */
        public String size;
        /** The print's width and height as the sku gives them ("12", "16"). */
        public String width;
        public String height;
        /** A T-shirt sku's colour and size, "color|size" ("color_size", e.g. "#FF0000|M"). */
        public String colorSize = "";
        /** The line shown under the sku's colour option ("subtitle", e.g. "Red"); empty for none. */
        public String subtitle = "";
        /** The least photo resolution the sku prints well at ("resolution"); 0: the page's default. */
        public int resolution;
        /** The sku the product page starts on ("is_default"). */
        public boolean isDefault;
        /** The design template the sku is made on ("template_id"). */
        public String templateId;
        /** The form choices that give the sku, joined with "|" ("options", e.g. "Red|M"). */
        public String options;
        public McRibDeluxeDepth depth;
        /** The dynamic PCU template of the sku. */
        public String dynamicPcuId;
        /** The sku opens with a welcome page. */
        public boolean hasWelcomePage;
        public String imageUrl;
        /** How many of the sku the deal holds ("count", 1 when absent). */
        public int count = 1;
        /** The sku's button label, "name|option" ("button_name"). */
        public String buttonName;
        /** How many of the sku the user picked ("quantity", 1 when absent). */
        public int quantity = 1;
        public JSONObject skuJson;
        /** The sku's extra settings ("misc"); null when it has none. */
        public JSONObject miscJson;
        /** The upsell type of the product the sku belongs to. */
        public MD_UPSELL_TYPE upsellType;
        /** The sku's name as shown ("name"). */
        public String name;
        /** The store page the sku's call to action opens ("store_url"; "%@" takes the account id). */
        public String storeUrl;
        /** The PCA layout of the sku ("pca_type"). */
        public String pcaType;
        /** The call-to-action button: its text and colours ("button_text", "button_color", "button_text_color"). */
        public String buttonText;
        public String buttonColor;
        public String buttonTextColor;
        /** The colour of the "no thanks" text ("no_thanks_color"). */
        public String noThanksColor;
        /** The canvas depth shown for the sku ("depth_size"). */
        public String depthSize;
        /** The print's size as the sku gives it ("print_width", "print_height"). */
        public String printWidth;
        public String printHeight;
        /** The bleed the print runs past its size on each side, in the print's units ("bleed_width", "bleed_height"); 0 for none. */
        public double bleedWidth;
        public double bleedHeight;
        /** The code the sku is ordered under when mapped codes are in use ("mapped_sku"); null when it has none. */
        public String mappedSkuId;
        /** The canvas and its margins ("canvas_width", "canvas_height", "margin_x", "margin_y"). */
        public double canvasWidth;
        public double canvasHeight;
        public double marginX;
        public double marginY;
        /**
         * The product picture's size in its own pixels and the bleed kept around the photo on each
         * side, in the same pixels ("product_width", "product_height", "padding_width",
         * "padding_height"); 0 when the sku gives none.
         */
        public int productWidth;
        public int productHeight;
        public int paddingWidth;
        public int paddingHeight;
        /**
         * The photo's size in the product picture's pixels and the inset the photo runs under the
         * frame on each side, in the same pixels ("photo_width", "photo_height", "inset_width",
         * "inset_height"); 0 when the sku gives none.
         */
        public int photoWidth;
        public int photoHeight;
        public int insetWidth;
        public int insetHeight;
        /** The PCA backgrounds: the usual one, the default, and the ones for fewer photos or none. */
        public String backgroundUrl;
        /** The background for a landscape photo ("landscape_background_url"). */
        public String landscapeBackgroundUrl;
        public String defaultBackgroundUrl;
        public String fewerPhotosBackgroundUrl;
        public String emptyBackgroundUrl;
        /** The sku has the backgrounds for fewer photos ("has_alternate_backgrounds"). */
        public boolean hasAlternateBackgrounds;
        /** The photo slots on the background, in design pixels, and their corner offsets ("photo_rects", "photo_dst_margins"). */
        public Rect[] photoRects = new Rect[0];
        public int[][] photoDstMargins = new int[0][];
        /** The slots used when the cart has fewer photos ("fewer_photos_rects", "fewer_photos_dst_margins"). */
        public Rect[] fewerPhotosRects = new Rect[0];
        public int[][] fewerPhotosDstMargins = new int[0][];
        /** The design size the slots are given in ("design_width", "design_height"); null when the sku names none. */
        public SizeF designSize;
        /** How far the design starts below the top ("design_top_offset"). */
        public float designTopOffset;
        /** The premade PCA's layouts by photo shape ("premade_extra_info"); null when the sku has none. */
        public JSONObject premadeExtraInfo;
        /** The photos are laid out in a grid ("use_grid_layout"). */
        public boolean useGridLayout;

        public String getName() {
            return name;
        }

        /** The size of the sku as a size name, e.g. "8x10" (its "size"). */
        public String getSizeName() {
            return size;
        }
        public JSONObject alternateSkuJson;
        public JSONObject overrideJson;
        /** The badge drawn over the PCA's product image ("badge_url"); null for none. */
        public String badgeUrl;
        /** What the PCA's call to action is ("cta_type"): 1 shows the personalize button. */
        public int ctaType = 1;
        /** The size of the PCU's full-screen image ("image_width", "image_height"); 0x0 when not given. */
        public SizeF imageSize = new SizeF(0, 0);
        /** The image's top offset as a share of its height ("top_offset_ratio"); 0 for none. */
        public float topOffsetRatio;
        /** The banner's side margins as a share of the image width ("side_margin_ratio"); 0 for none. */
        public float sideMarginRatio;
        /** The add-another offer (PO) text shown once this sku is added ("add_another_info"); null or empty offers none. */
        public String addAnotherInfo;

        /** The sku's part name in the cart ("part_name"); null when it has none. */
        public String partName;
        /** The sku this one is a size or option of ("parent_sku"); null for none. */
        public String parentSkuCode;
        /** The product backgrounds for a portrait and a landscape photo ("vertical_bg_url", "horizontal_bg_url"). */
        public String verticalBgUrl;
        public String horizontalBgUrl;
        /** The upgrade offered for a portrait and a landscape photo ("vertical_upgrade_po", "horizontal_upgrade_po"); null for none. */
        public UpgradePOInfo verticalUpgradePO;
        public UpgradePOInfo horizontalUpgradePO;
        /** The width of the frame template the shadow is given in, and the shadow's width in it ("template_width", "shadow_width"). */
        public double templateWidth;
        public double shadowWidth;
        /** The margin around the print area, per inch of the print's width and height ("width_factor", "height_factor"). */
        public double widthFactor;
        public double heightFactor;
        /** The options (sizes) the sku offers ("items"). */
        private final ArrayList<com.zalrolix.screens.mydeals.upsell.ItemInfo> items = new ArrayList<>();

        public String getPartName() {
            return partName;
        }

        /** The options (sizes) the sku offers, in the order given; empty when it offers none. */
        public List<com.zalrolix.screens.mydeals.upsell.ItemInfo> getItems() {
            return items;
        }

        /** The options of the sku that are sizes (they give a "size"). */
        public List<com.zalrolix.screens.mydeals.upsell.ItemInfo> getSizeList() {
            ArrayList<com.zalrolix.screens.mydeals.upsell.ItemInfo> sizes = new ArrayList<>();
            for (com.zalrolix.screens.mydeals.upsell.ItemInfo item : items) {
                if (!android.text.TextUtils.isEmpty(item.size)) {
                    sizes.add(item);
                }
            }
            return sizes;
        }

        /** An upgrade offer: the sku it upgrades to ("sku") and its name as shown ("upgrade_name"). */
        public static class UpgradePOInfo {
            public String skuCode;
            public String upgradeName;
        }

        /**
         * Reads the members the product pages (canvas, easel, tote) use from the sku JSON; each
         * of its "items" is an option: "name", "value", "sku", "size", "display_size" (the size
         * when absent) and "max_quantity" (0: no limit).
         */
        void readProductPageOptions(JSONObject json) {
            width = json.optString("width", null);
            height = json.optString("height", null);
            partName = json.optString("part_name", null);
            parentSkuCode = json.optString("parent_sku", null);
            verticalBgUrl = json.optString("vertical_bg_url");
            horizontalBgUrl = json.optString("horizontal_bg_url");
            verticalUpgradePO = readUpgrade(json.optJSONObject("vertical_upgrade_po"));
            horizontalUpgradePO = readUpgrade(json.optJSONObject("horizontal_upgrade_po"));
            templateWidth = json.optDouble("template_width", 0);
            shadowWidth = json.optDouble("shadow_width", 0);
            widthFactor = json.optDouble("width_factor", 0);
            heightFactor = json.optDouble("height_factor", 0);
            items.clear();
            JSONArray array = json.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                com.zalrolix.screens.mydeals.upsell.ItemInfo item = new com.zalrolix.screens.mydeals.upsell.ItemInfo(
                        o.optString("name"), o.optString("value", null), o.optString("sku", null));
                item.size = o.optString("size", null);
                item.displaySize = o.optString("display_size", item.size);
                item.maxQuantity = o.optInt("max_quantity", 0);
                items.add(item);
            }
        }

        private static UpgradePOInfo readUpgrade(JSONObject json) {
            if (json == null) {
                return null;
            }
            UpgradePOInfo info = new UpgradePOInfo();
            info.skuCode = json.optString("sku", null);
            info.upgradeName = json.optString("upgrade_name", null);
            return info;
        }
    }
}
