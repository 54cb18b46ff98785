package com.pelvobex.lib.network.responses.product;

import com.google.gson.annotations.SerializedName;

/**
 * Price of a UUCD product at the quantity picked next: list (compare) and sale price with their
 * unit, whether the price is a "starting at" one, whether the comp value link shows (1) and the
 * free quantity limit and the comp value's explanation, with the design the price belongs to.
 */
public class UucdNextQuantityPriceInfo {
    @SerializedName("list_price")
    private float listPrice;
    @SerializedName("sale_price")
    private float salePrice;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("product_price")
    private Integer productPrice;
    @SerializedName("design")
    private UucdProductDesign design;
    @SerializedName("support_promotion")
    private String supportPromotion;
    @SerializedName("minimum_purchase_single_price")
    private Float minimumPurchaseSinglePrice;
    @SerializedName("is_starting_at")
    private boolean startingAt;
    @SerializedName("show_comp_value")
    private int showCompValue;
    @SerializedName("free_qty_limit_num")
    private int freeQtyLimitNum;
    @SerializedName("comp_value_desc")
    private String compValueDesc;

    public float getListPrice() {
        return listPrice;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public UucdProductDesign getDesign() {
        return design;
    }

    public String getSupportPromotion() {
        return supportPromotion;
    }

    public Float getMinimumPurchaseSinglePrice() {
        return minimumPurchaseSinglePrice;
    }

    public boolean isStartingAt() {
        return startingAt;
    }

    public int getShowCompValue() {
        return showCompValue;
    }

    public int getFreeQtyLimitNum() {
        return freeQtyLimitNum;
    }

    /** The text explaining the comp value (shown by the comp value link's dialog). */
    public String getCompValueDesc() {
        return compValueDesc;
    }
}
