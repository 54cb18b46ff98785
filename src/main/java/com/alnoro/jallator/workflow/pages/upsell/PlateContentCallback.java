/*
 * When an API response carries a JSON object under value, hides the activity's static banner and
 * adds a full-width, wrap-height LiveBannerView to bannerLayout. A null response, or one without
 * that object, leaves the screen unchanged, and error responses are ignored.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.view.View;
import android.widget.RelativeLayout;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

class PlateContentCallback extends JallaTorAPI.APICallBack {
    public final FPFullScreenImageActivity activity;

    public PlateContentCallback(FPFullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject responseObject) {
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        JSONObject bannerObj = null;
        // The view is created on every success but attached only when a banner object is found.
        LiveBannerView liveBannerView = new LiveBannerView(this.activity);
        if (responseObject != null) {
            bannerObj = responseObject.optJSONObject("value");
        }
        if (bannerObj != null) {
            // 8 is View.GONE: the live banner takes the static banner's place.
            this.activity.bannerImage.setVisibility(View.GONE);
            liveBannerView.loadBanner(bannerObj);
            liveBannerView.setLayoutParams(adLayoutParams);
            this.activity.bannerLayout.addView(liveBannerView);
        }
    }

    @Override
    public final void onError(JSONObject responseObject) {
    }
}
