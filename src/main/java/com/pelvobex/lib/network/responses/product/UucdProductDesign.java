package com.pelvobex.lib.network.responses.product;

import com.google.gson.annotations.SerializedName;

/**
 * One design of a UUCD shop product: the product as made for one combination of attribute values
 * (its selection key "attr1_value1|attr2_value2|..."), with its own name, texts, price, preview image
 * and stock.
 */
public class UucdProductDesign {
    @SerializedName("id")
    private String id;
    @SerializedName("selection_key")
    private String selectionKey;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("notes")
    private String notes;
    @SerializedName("price")
    private float price;
    @SerializedName("price_display")
    private String priceDisplay;
    @SerializedName("image_url")
    private String imageURL;
    @SerializedName("stock_quantity")
    private int stockQuantity;
    @SerializedName("ship_us_only_text")
    private String shipUsOnlyText;

    public String getId() {
        return id;
    }

    public String getSelectionKey() {
        return selectionKey;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public String getShipUsOnlyText() {
        return shipUsOnlyText;
    }
}
