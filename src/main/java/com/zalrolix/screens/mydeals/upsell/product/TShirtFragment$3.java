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

class TShirtFragment$3 extends ApiCallback<JSONObject> {
    public final TShirtFragment fragment;

    public TShirtFragment$3(TShirtFragment fragment) {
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
        TShirtFragment fragment = this.fragment;
        // A detached fragment has no context, so the banner work is skipped but the pager is still
        // set up.
        if(fragment.getContext() != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            // The tag lets a repeated load find and remove the previous banner, so only one live
            // banner is shown.
            LiveBannerView bannerView = (LiveBannerView) fragment.bannerLayout.findViewWithTag("text_live_banner");
            if(bannerView != null) {
                fragment.bannerLayout.removeView(bannerView);
                fragment.bannerImage.setVisibility(0);
            }

            LiveBannerView liveBannerView = new LiveBannerView(fragment.getContext());
            liveBannerView.setTag("text_live_banner");
            if(jsonObject != null) {
                JSONObject value = jsonObject.optJSONObject("value");
                // A missing "value" object adds no banner at all.
                if(value != null) {
                    // 8 hides the static banner: the live banner takes its place.
                    fragment.bannerImage.setVisibility(8);
                    liveBannerView.loadBanner(value);
                    liveBannerView.setLayoutParams(layoutParams);
                    fragment.bannerLayout.addView(liveBannerView);
                }
            }
        }

        fragment.setupPager();
    }
}
