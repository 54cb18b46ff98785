/*
 * Shows a full-screen upsell offer for the product that MDUpsellManager holds as current: a
 * full-screen image, a navigation image laid over it, an optional badge, a personalize button and
 * a struck-through decline text. onCreate reads that product and its first SKU, swaps in a rebuilt
 * SKU when replacement JSON exists, and picks design dimensions for the device type. It then
 * starts image loads whose sizes and margins depend on those dimensions. The static design fields
 * are shared by every instance and are rewritten by selectDesignSize before each round of loads.
 * onConfigurationChanged re-parses the product, updates the stored SKU and reloads the images,
 * while onStart and onStop report show and hide analytics events.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.views.MDTopCropImageView;

import org.json.JSONObject;

// Full Screen PCA activity
public class MDFCPCAActivity extends MDBasePCUActivity {

    /**
     * Reference canvas for the layout. The full-screen image is requested at designWidth x
     * designHeight, and the navigation top margin is designTopMargin scaled by screen height /
     * designHeight.
     */
    public static float designWidth = 750f; // fallback size for phone
    public static float designHeight = 1334f;// fallback size for phone
    public static float designTopMargin = 20f;

    public ImageView fullScreenImageView;
    public ImageView navigationImageView;
    public ImageView badgeImageView;
    public Button personalizeButton;

    public MDProductFactory.MDSKUInfo skuInfo;
    public MDProductFactory.MDProductInfo productInfo;

    /**
     * Any device type other than PAD_3x4 or PHONE_1x2 gets the phone values back, so a later call
     * never leaves tablet numbers behind. It must run before loadFullScreenImage and before any
     * navigation callback that reads these fields.
     */
    public static void selectDesignSize() {
        // select the design size
        DeviceUtil.DeviceType devType =  DeviceUtil.getDeviceType(AppInfo.getApplication());
        if (devType == DeviceUtil.DeviceType.PAD_3x4) {
            designWidth = 1536f;
            designHeight = 2048f;
            designTopMargin = 0f;
        }
        else if (devType == DeviceUtil.DeviceType.PHONE_1x2) {
            designWidth = 1440f;
            designHeight = 3200f;
            designTopMargin = 52f;
        }
        else {
            designWidth = 750f;
            designHeight = 1334f;
            designTopMargin = 20f;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_activity_upsell_fc_pca);

        final MDUpsellManager upsellManager = MDUpsellManager.getInstance();

        productInfo = upsellManager.getCurrentProductInfo();

        // Leaves before any view lookup, so nothing below ever runs with a null product.
        if (productInfo == null) {
            goBack(true);
            return;
        }

        // Only the first SKU is shown; a null entry closes the screen the same way a missing
        // product does.
        skuInfo = productInfo.skuList.isEmpty() ? null : (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
        if (skuInfo == null) {
            goBack(true);
            return;
        }

        // The old JSON is kept before skuInfo is replaced, so updateSKUInfo can match the previous
        // SKU to the new one for this intent.
        if (skuInfo.alternateSkuJson != null) {
            JSONObject oldSKUInfo = skuInfo.skuJson;
            skuInfo = MDProductFactory.getInstance().createSkuInfo(skuInfo.skuId, skuInfo.alternateSkuJson);
            upsellManager.applySkuInfo(getIntent(), oldSKUInfo, skuInfo);
        }

        // This comes before the image loads because their sizes and callbacks read the static
        // design fields.
        selectDesignSize();

        badgeImageView    = findViewById(R.id.image_badge);
        fullScreenImageView   = findViewById(R.id.image_full_screen);
        if (fullScreenImageView instanceof MDTopCropImageView) {
            ((MDTopCropImageView) fullScreenImageView).setNeedScaleCrop(true);
        }

        navigationImageView   = findViewById(R.id.image_navigation);

        loadBadgeImage();

        final SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this));
        // The callback overrides the XML layout. Width becomes the full screen width and height
        // follows the bitmap's aspect ratio. Example: on a 1080-wide screen a 750x200 bitmap gets
        // height 1080*200/750 = 288 with integer division. A null bitmap keeps the existing width
        // and height.
        MDResourceHelper.getInstance().loadImage(upsellManager.getCurrentProductInfo().bannerUrl, navigationImageView, (url, view, loadedBitmap) -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationImageView.getLayoutParams();
            if (productInfo.useTopMargin) {
                layoutParams.topMargin = productInfo.topMargin;
            } else {
                // Example: a PHONE_1x2 device with a 2400 px screen height gives 2400*52/3200 = 39
                // px.
                layoutParams.topMargin = (int) (screenSize.height * MDFCPCAActivity.designTopMargin / MDFCPCAActivity.designHeight);
            }

            if (loadedBitmap != null) {
                layoutParams.width = (int) screenSize.width;
                layoutParams.height = layoutParams.width * loadedBitmap.getHeight() / loadedBitmap.getWidth();
            }
            navigationImageView.setLayoutParams(layoutParams);
            navigationImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        });

        loadFullScreenImage();

        personalizeButton = findViewById(R.id.button_personalize);
        TextView noThanksButton = findViewById(R.id.txt_nothanks);

        styleButton(skuInfo, personalizeButton);
        styleStrikeThroughText(skuInfo, noThanksButton);

        // Records a SEEN choice for this product's choiceId once the screen is built.
        MDBasePCUActivity.postChoice(upsellManager.getCurrentProductInfo().upsellType, "SEEN");

        stopOnCreateTrace();
    }

    /**
     * Empty override, so the base class's back handling never runs on this screen.
     */
    @Override
    public void onBackPressedV2() {
        // do nothing
    }

    @Override
    public void onResume() {
        startOnResumeTrace();

        super.onResume();

        // Reapplied on every resume, so the status bar stays hidden each time the activity returns
        // to the foreground.
        DeviceUtil.hideStatusBar(this);

        stopOnResumeTrace();
    }

    @Override
    public void onStart() {
        startOnStartTrace();

        super.onStart();

        // Reads the manager again rather than the fields, so this works even if onCreate left the
        // fields unset.
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo == null)
            return;

        final MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
        if (skuInfo != null)
            AmplitudeEventHelper.PCADisplayed("FP Cards", skuInfo.skuId);

        stopOnStartTrace();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with the PCADisplayed event sent in onStart.
        AmplitudeEventHelper.PCAHidden();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A null skuInfo means onCreate left early, so there are no views to refresh.
        if (skuInfo == null)
            return;

        // lets take a copy of the JSON first before we convert to a new one
        JSONObject oldSKUInfo = skuInfo.skuJson;

        if (productInfo != null) {
            // Rebuilds the product from its stored JSON. The SKU it yields replaces the one
            // registered for this intent, and fillProductInfo completes the new object.
            productInfo = MDProductFactory.getInstance().parseProductInfo(productInfo.json, true);
            if (productInfo != null) {
                skuInfo = productInfo.getDefaultSKU();
                if (skuInfo != null) {
                    MDUpsellManager.getInstance().applySkuInfo(getIntent(), oldSKUInfo, skuInfo);
                }
                MDProductFactory.getInstance().setProductInfo(productInfo);
            }
        }

        if (productInfo == null || skuInfo == null) {
            Log.e("MDActivity", "product info is null return, productInfo = "+productInfo + " skuInfo = "+skuInfo);
            return;
        }

        // force to reload the image
        if (fullScreenImageView != null) {
            // Clearing the bitmaps keeps the old-size images from staying on screen while images
            // for the new configuration load.
            fullScreenImageView.setImageBitmap(null);
        }
        if (navigationImageView != null) {
            navigationImageView.setImageBitmap(null);
        }

        // Recomputed so the reloads use dimensions for the device type reported now.
        selectDesignSize();

        loadBadgeImage();

        // Re-measured after the change, so width and margin reflect the new orientation.
        final SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this));

        MDResourceHelper.getInstance().loadImage(MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl, navigationImageView, (url, view, loadedBitmap) -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationImageView.getLayoutParams();

            if (productInfo.useTopMargin ) {
                layoutParams.topMargin = productInfo.topMargin;
            }
            else {
                layoutParams.topMargin = (int) (screenSize.height * MDFCPCAActivity.designTopMargin / MDFCPCAActivity.designHeight);
            }

            if (loadedBitmap != null) {
                layoutParams.width = (int) screenSize.width;
                layoutParams.height = layoutParams.width * loadedBitmap.getHeight() / loadedBitmap.getWidth();
            }
            navigationImageView.setLayoutParams(layoutParams);
            navigationImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        });

        loadFullScreenImage();

        // Only the personalize button is restyled; the decline text keeps the styling it got in
        // onCreate.
        styleButton(skuInfo, personalizeButton);

    }

    public final void loadFullScreenImage() {

        // The image is requested at the current design size. A bitmap is set only when it has
        // positive dimensions; otherwise the view keeps what it already shows, which is nothing
        // after a configuration change.
        MDResourceHelper.getInstance().loadImage(skuInfo.imageUrl, new FPImageSize((int)designWidth, (int)designHeight), fullScreenImageView, -1, (url, view, loadedBitmap) -> {
            if (loadedBitmap != null && loadedBitmap.getWidth() > 0 && loadedBitmap.getHeight() > 0) {
                fullScreenImageView.setImageBitmap(loadedBitmap);
            }
        });

    }

    public final void loadBadgeImage() {
        // The badge is hidden first and stays hidden when badgeUrl is empty. The load callback
        // makes it visible without checking the bitmap it receives.
        badgeImageView.setVisibility(View.INVISIBLE);

        String badgeUrl = skuInfo.badgeUrl;
        if (!TextUtils.isEmpty(badgeUrl)) {
            MDResourceHelper.getInstance().loadImage(badgeUrl, badgeImageView, (url, view, loadedBitmap) -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badgeImageView.getLayoutParams();
                badgeImageView.setLayoutParams(layoutParams);
                badgeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                badgeImageView.setVisibility(View.VISIBLE);
            });
        }

    }
}
