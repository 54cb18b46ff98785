/*
 * Shows a full-screen gift-card upsell image, a banner and personalize and no-thanks controls
 * styled from the first SKU of the current product. onCreate sizes the views, leaves through
 * goBack(true) when no product or SKU exists, loads the SKU image and the banner, and records a
 * SEEN choice. Image URLs for the banner load into the navigation image; other URLs are fetched as
 * JSON for LiveBannerCallback. Layout is redone after configuration changes, and onStart
 * and onStop report display and hide events.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.utils.ViewUtilsKt;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

public class MDGiftPCAReactiveActivity extends MDBasePCUActivity {
    /**
     * Reference values for the banner offset in adjustLayout; they are static and mutable, so a
     * change affects every instance.
     */
    public static float referenceHeight = 1334.0f;
    public static float referenceMargin = 20.0f;

    public ImageView fullScreenImage;
    public ImageView navigationImage;

    public Button personalizeButton;

    public MDProductFactory.MDProductInfo productInfo;
    public MDProductFactory.MDSKUInfo skuInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_reactive_gift_pca);

        fullScreenImage = findViewById(R.id.image_full_screen);
        navigationImage = findViewById(R.id.image_navigation);
        // Sized before the product checks so the views are set even when the screen leaves early;
        // adjustLayout runs again after the loads start.
        adjustLayout();

        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo == null) {
            goBack(true);
            return;
        }
        skuInfo = productInfo.skuList.isEmpty() ? null : (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);

        if (skuInfo == null) {
            goBack(true);
            return;
        }

        personalizeButton = findViewById(R.id.button_personalize);
        TextView noThanksText = findViewById(R.id.txt_nothanks);

        styleButton(skuInfo, personalizeButton);
        styleStrikeThroughText(skuInfo, noThanksText);

        String imageUrl = skuInfo.imageUrl;
        FPImageLoader.getInstance().displayImage(imageUrl, fullScreenImage, null, null);

        loadBanner();
        adjustLayout();

        postChoice(productInfo.upsellType, "SEEN");
        stopOnCreateTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
            if (skuInfo != null) {
                AmplitudeEventHelper.PCADisplayed("Gift Cards", skuInfo.skuId);
            }
        }
        stopOnStartTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        DeviceUtil.hideStatusBar(this);
        stopOnResumeTrace();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with PCADisplayed in onStart, so each visible period is reported as shown, then
        // hidden.
        AmplitudeEventHelper.PCAHidden();
    }

    @Override
    public final void onBackPressedV2() {}

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (fullScreenImage != null) {
            // The layout pass is posted on the image view with a 200 ms delay instead of running
            // inside this callback, and only when the view was found.
            fullScreenImage.postDelayed(new SwitchRunnable(this), 200);
        }
    }

    /**
     * Static nested class that holds the activity in an explicit field and only calls
     * adjustLayout.
     */
    private static class SwitchRunnable implements Runnable {
        private final MDGiftPCAReactiveActivity activity;

        SwitchRunnable(MDGiftPCAReactiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.adjustLayout();
        }
    }

    // Image banners are loaded directly, anything else is fetched as a live banner JSON
    public final void loadBanner() {
        SizeF screenSizeF = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this));
        // Reads the banner URL from the manager's current product, not from the productInfo field;
        // an empty or null URL leaves the banner untouched.
        String bannerUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        if (!TextUtils.isEmpty(bannerUrl)) {
            // A case-sensitive suffix match: "a.png" loads as an image, while "a.PNG" or
            // "a.png?x=1" goes to the JSON request.
            if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bannerUrl, navigationImage, new BannerImageListener(navigationImage, screenSizeF));
            } else {
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(bannerUrl), new LiveBannerCallback(this));
            }
        }
    }

    /**
     * Makes the full-screen image as wide as the screen, then offsets the banner by
     * referenceMargin scaled by the image's layout-param height over referenceHeight.
     */
    public final void adjustLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        params.width = DeviceUtil.getScreenWidth(this);
        fullScreenImage.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
        int screenHeight = params.height;
        // Example: a height of 2668 gives 20 * 2668 / 1334 = 40 pixels; the int cast drops any
        // fraction.
        layoutParams.topMargin = (int) (referenceMargin * screenHeight / referenceHeight);
        navigationImage.setLayoutParams(layoutParams);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hides the system bars again each time the window regains focus, in addition to
            // hiding the status bar in onResume.
            DeviceUtil.hideSystemBars(this);
        }
    }

    /*
     * Handles the JSON fetched for a banner URL that is not an image file by building a LiveBannerView
     * from its value object and adding it to the activity's banner layout.
     */
    static class LiveBannerCallback extends ApiCallback<JSONObject> {
        public final MDGiftPCAReactiveActivity activity;

        public LiveBannerCallback(MDGiftPCAReactiveActivity activity) {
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
}
