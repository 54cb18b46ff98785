package com.zalrolix.screens.mydeals.upsell.sku;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import java.util.HashMap;

/** The sku map of the deals products (sku id -> sku); its readers wait until it is loaded. */
public class SkuHelper {

    /** The sku map has been loaded. */
    public static boolean skuMapReady;

    private static final HashMap<String, MDProductFactory.MDSKUInfo> skuMap = new HashMap<>();

    /**
     * The sku of {@code skuId} from the loaded map, else among the skus of the current upsell
     * product; null when neither has such a sku.
     */
    public static MDProductFactory.MDSKUInfo getSkuSync(String skuId) {
        MDProductFactory.MDSKUInfo sku = skuMap.get(skuId);
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (sku == null && skuId != null && product != null) {
            for (MDProductFactory.MDSKUInfo candidate : product.skuList) {
                if (skuId.equals(candidate.skuId)) {
                    return candidate;
                }
            }
        }
        return sku;
    }
}
