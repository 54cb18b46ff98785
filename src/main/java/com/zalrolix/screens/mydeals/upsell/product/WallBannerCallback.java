/*
 * Receives the JSON for a non-image banner URL. While the fragment still has a context, it
 * replaces any earlier live banner view in the banner layout with a new one built from the
 * response's "value" object. Success and failure both end in setupPager, so the pager is filled
 * whether or not the banner loads.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

class WallBannerCallback extends ApiCallback<JSONObject> {
    private final WallFrameFragment fragment;

    public WallBannerCallback(WallFrameFragment wallFrameFragment) {
        this.fragment = wallFrameFragment;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(JSONObject data) {
        if (fragment.getContext() != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The tag marks the live banner, so a repeated refresh removes the previous view
            // instead of stacking a second one.
            LiveBannerView textLiveBanner = fragment.bannerLayout.findViewWithTag("text_live_banner");
            if (textLiveBanner != null) {
                fragment.bannerLayout.removeView(textLiveBanner);
            }

            textLiveBanner = new LiveBannerView(fragment.getContext());
            textLiveBanner.setTag("text_live_banner");

            if (data != null) {
                JSONObject liveParams = data.optJSONObject("value");
                // Without a "value" object the new banner is never attached, and the layout is
                // left with no live banner.
                if (liveParams != null) {
                    // View.GONE hides the static banner: the live banner takes its place.
                    fragment.bannerImage.setVisibility(View.GONE);
                    textLiveBanner.loadBanner(liveParams);
                    textLiveBanner.setLayoutParams(params);

                    fragment.bannerLayout.addView(textLiveBanner);
                }

            }
        }

        fragment.setupPager();
    }

    @Override
    public void onFailure(String msg) {
        fragment.setupPager();
    }
}
