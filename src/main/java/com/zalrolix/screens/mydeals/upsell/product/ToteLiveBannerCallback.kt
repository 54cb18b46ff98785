/*
 * Handles the live-banner JSON response requested by ToteFragment.loadBanner. When the fragment
 * has a context, it drops any earlier live banner; if the response carries a "value" object, it
 * hides the static banner image and adds a new LiveBannerView built from it. Success and failure
 * both end in showImagePages, so the pager is set up whatever the banner outcome.
 */
package com.zalrolix.screens.mydeals.upsell.product

import android.view.View
import android.widget.RelativeLayout
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.zalrolix.views.LiveBannerView
import org.json.JSONObject

class ToteLiveBannerCallback(val fragment: ToteFragment) : ApiCallback<JSONObject?>() {

    override fun onSuccess(jsonObject: JSONObject?) {
        // Banner views are touched only while the fragment has a context; the pages are still
        // shown without one.
        if (fragment.getContext() != null) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The tag finds a banner from an earlier load, so repeated loads replace it instead of
            // stacking.
            val oldBanner = fragment.bannerLayout
                .findViewWithTag<LiveBannerView?>("text_live_banner")
            if (oldBanner != null) {
                fragment.bannerLayout.removeView(oldBanner)
            }
            val bannerView = LiveBannerView(fragment.getContext())
            bannerView.tag = "text_live_banner"
            if (jsonObject != null) {
                val value = jsonObject.optJSONObject("value")
                if (value != null) {
                    // the live banner takes the static banner's place
                    fragment.bannerImage.visibility = View.GONE
                    bannerView.loadBanner(value)
                    bannerView.layoutParams = params
                    fragment.bannerLayout.addView(bannerView)
                }
            }
        }
        fragment.showImagePages()
    }

    override fun onFailure(errorMessage: String?) {
        fragment.showImagePages()
    }

    override fun onFinish() {}
}
