package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home;

import java.util.List;

/** A row of choices of a gift (e.g. "Size"): its title and its options. */
public class ConfigurationOptions {
    public String title;
    public List<Option> options;

    public String getTitle() {
        return title;
    }

    public List<Option> getOptions() {
        return options;
    }
}
