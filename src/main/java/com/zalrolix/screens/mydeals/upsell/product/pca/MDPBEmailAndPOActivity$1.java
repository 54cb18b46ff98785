/*
 * Handles the JSON fetched when the background URL is not an image file: it builds a
 * LiveBannerView from the response's "value" object and places it in banner_layout, passing
 * navigationImage and View.GONE to the helper call along with the banner view, config and layout
 * params.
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

class MDPBEmailAndPOActivity$1 extends ApiCallback<JSONObject> {
    public final MDPBEmailAndPOActivity activity;

    public MDPBEmailAndPOActivity$1(MDPBEmailAndPOActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(JSONObject data) {
        RelativeLayout.LayoutParams liveBannerViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LiveBannerView liveBannerView = new LiveBannerView(this.activity);
        liveBannerView.setTag("live_banner_view");

        // A null response or a missing "value" object adds no banner.
        if (data != null) {
            JSONObject bannerValue = data.optJSONObject("value");
            if (bannerValue != null) {
                // The live banner takes the place of the static banner image.
                this.activity.navigationImage.setVisibility(View.GONE);
                liveBannerView.loadBanner(bannerValue);
                liveBannerView.setLayoutParams(liveBannerViewLp);

                ViewGroup viewGroup = this.activity.findViewById(R.id.banner_layout);
                // Any banner added earlier is removed first, so repeated responses leave only one.
                ViewUtilsKt.removeViewsWithTag(viewGroup, "live_banner_view");
                viewGroup.addView(liveBannerView);
            }
        }
    }

    /**
     * Failures are ignored and the background area simply stays empty.
     */
    public void onFailure(String msg) {
    }

    public void onFinish() {
    }
}
