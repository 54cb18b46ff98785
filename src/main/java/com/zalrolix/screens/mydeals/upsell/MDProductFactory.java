package com.zalrolix.screens.mydeals.upsell;

import org.json.JSONObject;

import java.util.ArrayList;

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
     * The sku {@code skuId} read from its JSON: "type", "count" (1), "size", "button_name",
     * "quantity" (1) and its "misc" object. A null JSON gives a sku with only its id.
     */
    public MDSKUInfo createSkuInfo(String skuId, JSONObject skuJson) {
        MDSKUInfo sku = new MDSKUInfo();
        sku.skuId = skuId;
        sku.skuJson = skuJson;
        if (skuJson != null) {
            sku.productType = skuJson.optString("type");
            sku.count = skuJson.optInt("count", 1);
            sku.size = skuJson.optString("size");
            sku.buttonName = skuJson.optString("button_name");
            sku.quantity = skuJson.optInt("quantity", 1);
            sku.miscJson = skuJson.optJSONObject("misc");
        }
        return sku;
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

        /** The first sku of the product; null when it has none. */
        public MDSKUInfo getSkuInfo() {
            return skuList.isEmpty() ? null : skuList.get(0);
        }
        public ArrayList<MDSKUInfo> skuList = new ArrayList<>();
    }

    /** One sku of a deals product. */
    public static class MDSKUInfo {
        public String skuId;
        public String productType;
        public String productCode;
        public String sizeCode;
        /** The sku's size as shown ("size", e.g. "8x10"). */
        public String size;
        /** The print's width and height as the sku gives them ("12", "16"). */
        public String width;
        public String height;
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
        public JSONObject alternateSkuJson;
        public JSONObject overrideJson;
    }
}
