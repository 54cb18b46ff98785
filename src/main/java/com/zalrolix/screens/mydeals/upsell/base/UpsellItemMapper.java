package com.zalrolix.screens.mydeals.upsell.base;

import com.zalrolix.common.MDCart;

import org.json.JSONObject;

import java.util.function.Function;

/**
 * Turns one of a product's upsell items ("upsell_items", MDProductInfo.upsellItems) into a new cart
 * item, reading the keys MDCartItem.toJson writes (the image url is "url" when given, else the
 * "uri"); absent keys leave the item's defaults.
 */
public final class UpsellItemMapper implements Function<JSONObject, MDCart.MDCartItem> {

    @Override
    public MDCart.MDCartItem apply(JSONObject json) {
        MDCart.MDCartItem item = new MDCart.MDCartItem();
        item.itemId = json.optString("itemId", null);
        item.photoKey = json.optString("photoKey", null);
        item.imagePath = json.optString("uri", null);
        item.imageUrl = json.optString("url", item.imagePath);
        item.mimeType = json.optString("uniformTypeIdentifier", null);
        item.width = json.optInt("width");
        item.height = json.optInt("height");
        item.excluded = json.optBoolean("excluded");
        String extraInfo = json.optString("extraInfo", null);
        if (extraInfo != null) {
            try {
                item.extraInfo = new JSONObject(extraInfo);
            } catch (Exception e) {
                // an extraInfo that is not a JSON object is left out
            }
        }
        item.layoutInfo = json.optString("layoutInfo", null);
        item.designInfo = json.optString("designInfo", null);
        return item;
    }
}
