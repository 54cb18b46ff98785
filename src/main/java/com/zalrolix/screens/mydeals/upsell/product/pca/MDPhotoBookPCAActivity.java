/*
 * Shows the photo book upsell screen. onCreate reads the current product from MDUpsellManager and
 * picks its first SKU, or the SKU parsed from its override JSON. It then loads a full-screen image
 * and a banner, and styles the personalize and decline controls. Two PhotoBookImageListener
 * callbacks and the live-banner callback set the shared flags isShowingPcu and hasShown. PAINTED
 * is posted once both flags are set while the activity is resumed, and onResume covers loads that
 * finished while it was paused. A configuration change re-parses the product and reloads both
 * images.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.screens.mydeals.upsell.base.SkuClickListener;
import com.zalrolix.tracklib.PbpcaCtaTappedEvent;
import com.zalrolix.tracklib.TrackEventManager;
import com.zalrolix.utils.ViewUtilsKt;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

public class MDPhotoBookPCAActivity extends MDBasePCUActivity {

    /**
     * Listener kind for the full-screen image; PhotoBookImageListener treats kind 0 as that image
     * and any other value, such as the 1 used for the navigation image, as the banner.
     */
    private static final int PRIMARY_INDEX = 0;
    public ImageView fullScreenImage;
    public ImageView navigationImage;
    public Button personalizeButton;

    public MDProductFactory.MDProductInfo productInfo;
    public MDProductFactory.MDSKUInfo skuInfo;

    /**
     * Loads the banner area. A bannerUrl ending in jpg, jpeg or png loads the SKU's navigation
     * image, and any other non-empty URL is fetched as JSON and shown as a LiveBannerView. With an
     * empty bannerUrl this method never sets hasShown.
     */
    public void loadBackground() {
        if (DeviceUtil.getDeviceType(AppInfo.getApplication()) == DeviceUtil.DeviceType.PAD_3x4) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)navigationImage.getLayoutParams();
            // On 3x4 tablets the navigation image is pushed 80dp down by changing its existing
            // layout params in place.
            rlp.topMargin = DeviceUtil.dipToPixels(MDPhotoBookPCAActivity.this, 80.0F);
        }

        String url = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        if (!TextUtils.isEmpty(url)) {
            // Image URLs are shown directly; any other URL returns a live banner configuration
            if (url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(url, null, this.navigationImage, -1, new PhotoBookImageListener(this, 1));
            } else {
                // Failure and finish are ignored, so a failed fetch leaves the navigation image as
                // it is and hasShown unchanged.
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(url), new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMessage) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONObject json = data;
                        final RelativeLayout.LayoutParams
                                lp =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        final LiveBannerView liveBannerView = new LiveBannerView(MDPhotoBookPCAActivity.this);
                        liveBannerView.setTag("live_banner_view");

                        if (json != null) {
                            // Only a JSON body with a value object produces a banner; otherwise
                            // nothing on screen changes.
                            JSONObject value = json.optJSONObject("value");
                            if (value != null) {
                                // View.GONE hides the static banner: the live banner takes its place.
                                navigationImage.setVisibility(View.GONE);
                                liveBannerView.loadBanner(value);
                                liveBannerView.setLayoutParams(lp);
                                ViewGroup layout = (ViewGroup) findViewById(R.id.banner_layout);
                                // Earlier live banners are removed by tag first, so calling
                                // loadBackground again after a configuration change replaces the
                                // banner instead of stacking a second one.
                                ViewUtilsKt.removeViewsWithTag(layout, "live_banner_view");
                                layout.addView(liveBannerView);

                                // Plays the same role as the non-zero listener kind: the banner is
                                // ready, and PAINTED goes out now only if the full-screen image
                                // has already loaded and the activity is resumed.
                                hasShown = true;
                                if (isResumed && isShowingPcu) {
                                    postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressedV2() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // skuInfo is still null when onCreate went back early, so there is nothing to rebuild.
        if (this.skuInfo == null) return;
        // Captured before skuInfo is replaced, so the previous SKU's extraJson is passed to
        // applySkuToIntent together with the new default SKU.
        JSONObject json = skuInfo.skuJson;

        if (this.productInfo != null) {
            // Re-parses from the stored raw JSON and then takes the default SKU, not skuList index
            // 0 as onCreate does, and stores the new product back in the factory.
            this.productInfo = MDProductFactory.getInstance().parseProductInfo(productInfo.json, true);
            if (this.productInfo != null) {
                this.skuInfo = productInfo.getDefaultSKU();
                if (skuInfo != null) {
                    MDUpsellManager.getInstance().applySkuInfo(getIntent(), json, skuInfo);
                }

                MDProductFactory.getInstance().setProductInfo(this.productInfo);
            }
        }
        // Parsing can yield null, in which case the existing views are left as they are.
        if (this.productInfo == null || this.skuInfo == null) {
            Log.e("MDActivity", "product info is null return, productInfo = " + this.productInfo + " skuInfo = " + this.skuInfo);
            return;
        }

        // Reloads both images with new listeners, which post PAINTED again if the flags are
        // already true and the activity is resumed.
        loadBackground();
        MDResourceHelper.getInstance().loadImage(this.skuInfo.imageUrl, new FPImageSize(750, 1334), fullScreenImage, -1, new PhotoBookImageListener(this, PRIMARY_INDEX));
        styleButton(skuInfo, personalizeButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate so base-class setup is timed too; the goBack
        // paths return without calling stopOnCreateTrace.
        startOnCreateTrace(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_upsell_pca);

        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo == null) {
            this.goBack(true);
            return;
        }

        // Only the first SKU is used; a null entry closes the screen.
        this.skuInfo = productInfo.skuList.isEmpty() ? null : (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
        if (this.skuInfo == null) {
            this.goBack(true);
            return;
        }
        // With override JSON the SKU is re-parsed under the same skuId, while the original SKU's
        // extraJson is kept for the intent.
        if (this.skuInfo.alternateSkuJson != null) {
            JSONObject json = this.skuInfo.skuJson;
            this.skuInfo =
                    MDProductFactory.getInstance().createSkuInfo(this.skuInfo.skuId, this.skuInfo.alternateSkuJson);
            MDUpsellManager.getInstance().applySkuInfo(getIntent(), json, skuInfo);
        }
        // ctaType 1 is the only value that shows the personalize button.
        boolean showPersonalize = this.skuInfo.ctaType == 1;

        fullScreenImage = (ImageView) findViewById(R.id.image_full_screen);
        navigationImage = (ImageView) findViewById(R.id.image_navigation);
        // The views must be found before loadBackground, which reads navigationImage.
        loadBackground();
        MDResourceHelper.getInstance().loadImage(this.skuInfo.imageUrl, new FPImageSize(750, 1334), fullScreenImage, -1, new PhotoBookImageListener(this, PRIMARY_INDEX));

        personalizeButton = (Button) findViewById(R.id.button_personalize);
        if (showPersonalize) {
            styleButton(this.skuInfo, personalizeButton);
        } else {
            personalizeButton.setVisibility(View.GONE);
        }

        TextView clossedButton = (TextView) findViewById(R.id.txt_nothanks);
        styleStrikeThroughText(this.skuInfo, clossedButton);

        // SEEN is posted as soon as the layout is set up, before any image has loaded.
        postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");
        AmplitudeEventHelper.pbPCADisplayed();

        stopOnCreateTrace();
    }

    @Override
    public void onResume() {
        startOnResumeTrace();

        super.onResume();

        // Covers images that finished loading while the activity was not resumed; this runs on
        // every resume, so PAINTED can be posted more than once.
        if (hasShown && isShowingPcu) {
            postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
        }

        stopOnResumeTrace();
    }

    @Override
    public void onStart() {
        startOnStartTrace();

        super.onStart();

        // =================AMPLITUDE=============
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // Reads the product from the manager rather than the field, so a null product only skips
        // the event.
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
            if (skuInfo != null) {
                AmplitudeEventHelper.PCADisplayed("Photobooks",
                        skuInfo.skuId);
            }
        }

        stopOnStartTrace();
    }

    @Override
    public void onStop() {
        // Paired with PCADisplayed in onStart, so each start and stop cycle logs one displayed and
        // one hidden event.
        super.onStop();

        // =================AMPLITUDE=============
        AmplitudeEventHelper.PCAHidden();
    }

    @Override
    public void styleButton(MDProductFactory.MDSKUInfo skuInfo, Button button) {
        super.styleButton(skuInfo, button);

        // The tap event is tracked when the button is tapped, before it opens the store.
        final SkuClickListener storeClick = new SkuClickListener(this, skuInfo);
        button.setOnClickListener(v -> {
            TrackEventManager.track(new PbpcaCtaTappedEvent());
            storeClick.onClick(v);
        });
    }
}
