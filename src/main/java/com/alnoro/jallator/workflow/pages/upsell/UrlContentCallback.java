/*
 * When an API response holds a JSON object under value, hides the activity's static banner and
 * adds a full-width, wrap-height LiveBannerView to the view with id frame_layout. A null response
 * or a missing object changes nothing, and errors are ignored.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.zalrolix.photoart.R;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

class UrlContentCallback extends JallaTorAPI.APICallBack {
    public final FPFullScreenImageActivity activity;

    public UrlContentCallback(FPFullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject responseObject) {
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        JSONObject bannerObj = null;
        // The view is created on every success but attached only when a banner object is found.
        LiveBannerView liveBannerView = new LiveBannerView(this.activity);
        if (responseObject != null) {
            bannerObj = responseObject.optJSONObject("value");
        }
        // The container is looked up by id on each call, and the cast requires that view to be a
        // ViewGroup.
        if (bannerObj != null) {
            this.activity.bannerImage.setVisibility(View.GONE);
            liveBannerView.loadBanner(bannerObj);
            liveBannerView.setLayoutParams(adLayoutParams);
            ((ViewGroup) this.activity.findViewById(R.id.frame_layout)).addView(liveBannerView);
        }
    }

    @Override
    public final void onError(JSONObject responseObject) {
    }
}
