package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home;

/**
 * One choice of a gift's configuration row (a size, a colour ...): shown as text ("select") or
 * as an image ("image"), with its price; a choice with children opens a further row of choices.
 */
public class Option {
    public String id;
    public String title;
    /** "select" (shown as its title) or "image" (shown as displayImageUrl). */
    public String type;
    public String thumbnailUrl;
    public String displayImageUrl;
    /** Whole currency units; 0 or less: no price shown. */
    public int price;
    public int msrp;
    /** The price is a starting price ("and up"). */
    public boolean priceAndUp;
    public boolean hasChildren;
    /** The next row of choices, for an option with children. */
    public ConfigurationOptions configurationOptions;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type != null ? type : "";
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDisplayImageUrl() {
        return displayImageUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getMsrp() {
        return msrp;
    }

    public boolean isPriceAndUp() {
        return priceAndUp;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public ConfigurationOptions getConfigurationOptions() {
        return configurationOptions;
    }
}
