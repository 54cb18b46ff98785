package com.zalrolix.calendar.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

/** What the calendar banners show, and whether their local images are there. */
public class BannerInfoProvider {

    /** Whether a file exists at path; false for a null or empty path. */
    public static boolean fileExists(String path) {
        return CalendarViewUtils.isFileExists(path);
    }

    /** The banner of a product's upsell screen: url is an image, or a live banner's JSON; empty for none. */
    public static class BannerInfo {
        public final String url;

        public BannerInfo(String url) {
            this.url = url;
        }
    }

    /**
     * The banner the product shows over its upsell screen; the banner view (bannerImage) is shown
     * only when there is one.
     */
    public static BannerInfo getBannerInfo(MDProductFactory.MDProductInfo product, ImageView bannerImage) {
        String url = product != null && product.bannerUrl != null ? product.bannerUrl : "";
        if (bannerImage != null) {
            bannerImage.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        }
        return new BannerInfo(url);
    }
}
