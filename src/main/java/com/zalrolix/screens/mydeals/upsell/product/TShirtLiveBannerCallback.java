/*
 * Handles the JSON response for a live banner. On success it replaces any earlier live banner in
 * the fragment's banner layout with one built from the response's "value" object. Success and
 * failure both end by building the pager, so the photo pages appear whether or not the banner
 * loads.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.RelativeLayout;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

class TShirtLiveBannerCallback extends ApiCallback<JSONObject> {
    public final TShirtFragment fragment;

    public TShirtLiveBannerCallback(TShirtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String errMsg) {
        this.fragment.setupPager();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) {
        // A detached fragment has no context, so the banner work is skipped but the pager is still
        // set up.
        if(this.fragment.getContext() != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            // The tag lets a repeated load find and remove the previous banner, so only one live
            // banner is shown.
            LiveBannerView bannerView = (LiveBannerView) this.fragment.bannerLayout.findViewWithTag("text_live_banner");
            if(bannerView != null) {
                this.fragment.bannerLayout.removeView(bannerView);
                this.fragment.bannerImage.setVisibility(0);
            }

            LiveBannerView liveBannerView = new LiveBannerView(this.fragment.getContext());
            liveBannerView.setTag("text_live_banner");
            if(jsonObject != null) {
                JSONObject value = jsonObject.optJSONObject("value");
                // A missing "value" object adds no banner at all.
                if(value != null) {
                    // 8 hides the static banner: the live banner takes its place.
                    this.fragment.bannerImage.setVisibility(8);
                    liveBannerView.loadBanner(value);
                    liveBannerView.setLayoutParams(layoutParams);
                    this.fragment.bannerLayout.addView(liveBannerView);
                }
            }
        }

        this.fragment.setupPager();
    }
}
