package com.zalrolix.screens.mydeals.upsell.product.dynamic.model;

import com.zalrolix.common.MDCart;

import java.util.ArrayList;

/**
 * One dynamic-product item of the upsell: the product it is of, how many are ordered and the cart
 * items that hold it.
 */
public class DynamicItem {

    /** The item's id (the key the upsell keeps it under). */
    public String id;

    /** The item's form values as JSON (form key -> value); null until its form is stored. */
    public String formJson;

    /** The sku the item is ordered in; null until one is chosen. */
    public String sku;

    /** The template the item is designed on, and the layout of that template. */
    public String templateId;
    public String layoutId;

    /** The photos placed in the template's slots. */
    public final ArrayList<DynamicPhoto> photos = new ArrayList<>();

    /** The design saved for the item (the upsell's current design when it was saved). */
    public Object design;

    /** The item's form values as saved by a form page, as JSON; null until saved. */
    public String formDataJson;

    /** The item's editor page has been shown. */
    public boolean isVisited;

    /** The item's design has been set up on its page (a form page sets it once its form is built). */
    public boolean initialized;

    /** The template the item is to move to once its page allows (DynamicPCUManager.processPendingTemplate); null for none. */
    public String pendingTemplateId;

    /** The item's current design as text ("" while it has none). */
    public String currentDesign() {
        return design != null ? design.toString() : "";
    }

    private String productCode;
    private int quantity = 1;

    /** The cart items of this item. */
    public final ArrayList<MDCart.MDCartItem> cartItems = new ArrayList<>();

    public void setSku(String sku) {
        this.sku = sku;
    }

    /** Puts the item on template {@code templateId}, in its layout {@code layoutId}. */
    public void setTemplate(String templateId, String layoutId) {
        this.templateId = templateId;
        this.layoutId = layoutId;
    }

    /** The uri of the photo in slot {@code slotId}; null when the slot is empty. */
    public android.net.Uri getPhotoUri(String slotId) {
        for (DynamicPhoto photo : photos) {
            if (slotId != null && slotId.equals(photo.slotId) && photo.uri != null) {
                return android.net.Uri.parse(photo.uri);
            }
        }
        return null;
    }

    /** Places the photo at {@code uri} in slot {@code slotId}, replacing the one there. */
    public void setPhoto(String slotId, android.net.Uri uri) {
        for (DynamicPhoto photo : photos) {
            if (slotId.equals(photo.slotId)) {
                photo.uri = uri.toString();
                return;
            }
        }
        photos.add(new DynamicPhoto(slotId, uri.toString()));
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
