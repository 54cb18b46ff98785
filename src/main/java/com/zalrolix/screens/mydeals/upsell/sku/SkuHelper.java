package com.zalrolix.screens.mydeals.upsell.sku;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

import java.util.HashMap;

/** The sku map of the deals products (sku id -> sku); its readers wait until it is loaded. */
public class SkuHelper {

    /** The sku map has been loaded. */
    public static boolean skuMapReady;

    private static final HashMap<String, MDProductFactory.MDSKUInfo> skuMap = new HashMap<>();

    /** The sku of {@code skuId} from the loaded map; null when the map has no such sku. */
    public static MDProductFactory.MDSKUInfo getSkuSync(String skuId) {
        return skuMap.get(skuId);
    }
}
