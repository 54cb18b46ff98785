package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home;

import java.util.List;

/**
 * A gift product as the PCU templates response gives it: title, prices (whole currency units),
 * the product information (HTML), its images (plain, or mapped to swatches) and its rows of
 * choices.
 */
public class ProductDetailed {
    public String id;
    public String title;
    public int price;
    public int msrp;
    /** The price is a starting price ("and up"). */
    public boolean andUp;
    /** The product information, as HTML; null when there is none. */
    public String productInfo;
    public List<String> additionalImages;
    public List<MapImageInfo> additionalImagesMap;
    /** The first row of choices; null when the product has none. */
    public ConfigurationOptions configOptions;
    /** The personalization the product takes; empty or null: none. */
    public List<Object> personalizedOptions;

    /** An image of the product for one swatch (colour). */
    public static class MapImageInfo {
        public String swatchName;
        public String identify;
        public String imageUrl;

        public String getSwatchName() {
            return swatchName;
        }

        public String getIdentify() {
            return identify;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getMsrp() {
        return msrp;
    }

    public boolean addAndUpToPrice() {
        return andUp;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public List<String> getAdditionalImages() {
        return additionalImages;
    }

    public List<MapImageInfo> getAdditionalImagesMap() {
        return additionalImagesMap;
    }

    public ConfigurationOptions getConfigOptions() {
        return configOptions;
    }

    public List<Object> getPersonalizedOptions() {
        return personalizedOptions;
    }
}
