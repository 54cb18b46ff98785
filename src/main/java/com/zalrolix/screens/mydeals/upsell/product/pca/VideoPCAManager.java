package com.zalrolix.screens.mydeals.upsell.product.pca;

/**
 * The one video manager of the gift PCA screens (MDGiftPCAVideoActivity takes it while it shows
 * and on leaving).
 */
public final class VideoPCAManager {
    private static VideoPCAManager instance;

    private VideoPCAManager() {
    }

    public static synchronized VideoPCAManager getInstance() {
        if (instance == null) {
            instance = new VideoPCAManager();
        }
        return instance;
    }
}
