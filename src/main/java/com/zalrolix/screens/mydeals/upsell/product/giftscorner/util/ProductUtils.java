package com.zalrolix.screens.mydeals.upsell.product.giftscorner.util;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/** The gift products' large images, by product id, as the gifts corner learns them. */
public final class ProductUtils {
    /** Product id to the URL of its large image. */
    public static final ConcurrentHashMap<String, String> productUrls = new ConcurrentHashMap<>();

    private ProductUtils() {
    }

    /** The URL of the product's large image; "" when it is not known. */
    public static String getProductUrl(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return "";
        }
        String url = productUrls.get(productId);
        return url != null ? url : "";
    }
}
