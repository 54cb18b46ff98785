package com.pelvobex.lib.network.responses.product;

import com.google.gson.annotations.SerializedName;
import com.zalrolix.ucd.model.SAUpsellInfo;

import java.util.List;

/**
 * The shop's answer for one B2B UUCD product page: the product's attributes and designs, its texts
 * (subtitle, description, the next button's label in the page settings), rating, price at the next
 * quantity, and the flags that shape the page (app update needed, favourite button, AI sticker, GA
 * product type, design-upsell link).
 */
public class B2BUucdShopProductResponse {
    @SerializedName("category_code")
    private String categoryCode;
    @SerializedName("need_update_app")
    private Boolean needUpdateApp;
    @SerializedName("page_setting")
    private PageSetting pageSetting;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    @SerializedName("favorite_enabled")
    private boolean favoriteEnabled;
    @SerializedName("ai_sticker_url")
    private String aiStickerUrl;
    @SerializedName("ga_product_type")
    private int gaProductType;
    @SerializedName("sa_upsell_info")
    private SAUpsellInfo saUpsellInfo;
    @SerializedName("attributes")
    private List<ProductAttribute> attributes;
    @SerializedName("designs")
    private List<UucdProductDesign> designs;
    @SerializedName("average_rate")
    private Float averageRate;
    @SerializedName("total_reviews")
    private Integer totalReviews;
    @SerializedName("next_quantity_price_info")
    private UucdNextQuantityPriceInfo nextQuantityPriceInfo;

    /** Texts the page takes from the shop, such as the next button's label. */
    public static class PageSetting {
        @SerializedName("btn_text")
        private String btnText;

        public String getBtnText() {
            return btnText;
        }
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public Boolean getNeedUpdateApp() {
        return needUpdateApp;
    }

    public PageSetting getPageSetting() {
        return pageSetting;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFavoriteEnabled() {
        return favoriteEnabled;
    }

    public String getAiStickerUrl() {
        return aiStickerUrl;
    }

    public int getGaProductType() {
        return gaProductType;
    }

    /** What the page's "replace design" link offers (the select-upsale dialog's content); null for no link. */
    public SAUpsellInfo getSaUpsellInfo() {
        return saUpsellInfo;
    }

    public List<ProductAttribute> getAttributes() {
        return attributes;
    }

    public List<UucdProductDesign> getDesigns() {
        return designs;
    }

    /** The design made for the selection key "attr1_value1|attr2_value2|...", or null. */
    public UucdProductDesign findDesign(String selectionKey) {
        if (designs == null || selectionKey == null) {
            return null;
        }
        for (UucdProductDesign design : designs) {
            if (design != null && selectionKey.equals(design.getSelectionKey())) {
                return design;
            }
        }
        return null;
    }

    public Float getAverageRate() {
        return averageRate;
    }

    public Integer getTotalReviews() {
        return totalReviews;
    }

    public UucdNextQuantityPriceInfo getNextQuantityPriceInfo() {
        return nextQuantityPriceInfo;
    }
}
