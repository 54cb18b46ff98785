package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.RelativeLayout;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

/**
 * Handles the live banner JSON. Both success and failure end in showImagePages.
 */
class PosterFragment$2 extends ApiCallback<JSONObject> {
    public final PosterFragment fragment;

    public PosterFragment$2(PosterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String message) {
        fragment.showImagePages();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(JSONObject data) {
        JSONObject object = data;
        PosterFragment fragment2 = fragment;
        // A detached fragment skips the banner but still shows the pages.
        if (fragment2.getContext() != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            // Removes the earlier live banner so repeated loadBanner calls, such as from
            // onLayoutResized, do not stack banners.
            LiveBannerView existingBanner = (LiveBannerView) fragment2.bannerLayout.findViewWithTag("text_live_banner");
            if (existingBanner != null) {
                fragment2.bannerLayout.removeView(existingBanner);
                // 0 shows the static banner again until a new live banner replaces it.
                fragment2.bannerImage.setVisibility(0);
            }
            LiveBannerView liveBanner = new LiveBannerView(fragment2.getContext());
            liveBanner.setTag("text_live_banner");
            if (object != null) {
                JSONObject value = object.optJSONObject("value");
                // The banner view is added only when the response has a "value" object.
                if (value != null) {
                    // 8 hides the static banner: the live banner takes its place.
                    fragment2.bannerImage.setVisibility(8);
                    liveBanner.loadBanner(value);
                    liveBanner.setLayoutParams(params);
                    fragment2.bannerLayout.addView(liveBanner);
                }
            }
        }
        fragment2.showImagePages();
    }
}
