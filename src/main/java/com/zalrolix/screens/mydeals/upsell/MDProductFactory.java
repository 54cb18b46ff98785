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

    /** A product offered in the deals and its skus. */
    public static class MDProductInfo {
        public String productCode;
        public String productName;
        public String sequenceName;
        public JSONObject json;
        public ArrayList<MDSKUInfo> skuList = new ArrayList<>();
    }

    /** One sku of a deals product. */
    public static class MDSKUInfo {
        public String skuId;
        public String productType;
        public String imageUrl;
        public JSONObject skuJson;
        public JSONObject alternateSkuJson;
        public JSONObject overrideJson;
    }
}
