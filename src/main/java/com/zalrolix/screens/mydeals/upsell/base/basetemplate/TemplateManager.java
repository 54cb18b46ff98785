package com.zalrolix.screens.mydeals.upsell.base.basetemplate;

/** The design templates of the upsell products, one manager for the app. */
public class TemplateManager {

    private static TemplateManager instance;

    public static synchronized TemplateManager getInstance() {
        if (instance == null) {
            instance = new TemplateManager();
        }
        return instance;
    }
}
