/*
 * Handles the JSON fetched for a banner URL that is not an image file by building a LiveBannerView
 * from its value object and adding it to the activity's banner layout.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.zalrolix.photoart.R;
import com.zalrolix.utils.ViewUtilsKt;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

class MDGiftPCAReactiveActivity$1 extends ApiCallback<JSONObject> {
    public final MDGiftPCAReactiveActivity activity;

    public MDGiftPCAReactiveActivity$1(MDGiftPCAReactiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            -1,
            -2);

        LiveBannerView liveBannerView = new LiveBannerView(activity);
        liveBannerView.setTag("live_banner_view");
        // Nothing is added unless the response holds a value object.
        if (data != null) {
            JSONObject response = data.optJSONObject("value");
            if (response != null) {
                // The live banner takes the place of the static banner image.
                activity.navigationImage.setVisibility(View.GONE);
                liveBannerView.loadBanner(response);
                liveBannerView.setLayoutParams(layoutParams);

                ViewGroup fragmentContainer = activity.findViewById(R.id.banner_layout);
                // Banners that carry the same tag are removed first, so repeated successful
                // fetches leave only one.
                ViewUtilsKt.removeViewsWithTag(fragmentContainer, "live_banner_view");
                fragmentContainer.addView(liveBannerView);
            }
        }
    }

    /**
     * Failures are ignored and the navigation image stays as it was.
     */
    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onFinish() {
    }
}
