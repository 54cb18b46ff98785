package com.zalrolix.screens.mydeals.upsell.product.utils;

import android.text.TextUtils;

import com.zalrolix.screens.mydeals.upsell.ItemInfo;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The colour and size choices of a product whose skus carry a "color|size" key (the T-shirt):
 * the colours offered in a size, the sizes offered in a colour, and the sku of a colour and size.
 */
public final class MDProductUtil {

    private MDProductUtil() {
    }

    /** The colour part of the sku's "color|size" key; "" when it has none. */
    public static String getColorFromSKU(MDProductFactory.MDSKUInfo sku) {
        if (sku == null || sku.colorSize == null || !sku.colorSize.contains("|")) {
            return "";
        }
        return sku.colorSize.substring(0, sku.colorSize.indexOf('|'));
    }

    /** The size part of the sku's "color|size" key ("M" for "Red|M"); "" when it has none. */
    public static String getSizeFromSKU(MDProductFactory.MDSKUInfo sku) {
        if (sku == null || sku.colorSize == null || !sku.colorSize.contains("|")) {
            return "";
        }
        return sku.colorSize.substring(sku.colorSize.indexOf('|') + 1);
    }

    /**
     * The colour options offered in the size, one per colour of skuMap (colour key to its list
     * of skus) that has a sku of that size, in skuMap's order: the option's colour and value are
     * the colour, its name the sku's subtitle, its sku the sku's id.
     */
    public static List<ItemInfo> getColorItemList(String size, Map skuMap) {
        List<ItemInfo> colors = new ArrayList<>();
        if (skuMap == null) {
            return colors;
        }
        for (Object skus : skuMap.values()) {
            for (Object item : (List) skus) {
                MDProductFactory.MDSKUInfo sku = (MDProductFactory.MDSKUInfo) item;
                if (TextUtils.equals(getSizeFromSKU(sku), size)) {
                    String color = getColorFromSKU(sku);
                    ItemInfo info = new ItemInfo(sku.subtitle != null ? sku.subtitle : "", color, sku.skuId);
                    info.color = color;
                    info.size = size;
                    colors.add(info);
                    break;
                }
            }
        }
        return colors;
    }

    /** The sizes the colour is offered in, each once, in the skus' order. */
    public static ArrayList<String> getSizeList(String color, List<MDProductFactory.MDSKUInfo> skuList) {
        ArrayList<String> sizes = new ArrayList<>();
        if (skuList == null) {
            return sizes;
        }
        for (MDProductFactory.MDSKUInfo sku : skuList) {
            String size = getSizeFromSKU(sku);
            if (TextUtils.equals(getColorFromSKU(sku), color) && !TextUtils.isEmpty(size) && !sizes.contains(size)) {
                sizes.add(size);
            }
        }
        return sizes;
    }

    /**
     * The sku of the colour in the size; when the colour has none in that size (or no colour is
     * chosen yet), the first sku of the size; null when no sku has the size.
     */
    public static MDProductFactory.MDSKUInfo getSKU(String size, String color, List<MDProductFactory.MDSKUInfo> skuList) {
        if (skuList == null) {
            return null;
        }
        MDProductFactory.MDSKUInfo firstOfSize = null;
        for (MDProductFactory.MDSKUInfo sku : skuList) {
            if (!TextUtils.equals(getSizeFromSKU(sku), size)) {
                continue;
            }
            if (TextUtils.equals(getColorFromSKU(sku), color)) {
                return sku;
            }
            if (firstOfSize == null) {
                firstOfSize = sku;
            }
        }
        return firstOfSize;
    }
}
