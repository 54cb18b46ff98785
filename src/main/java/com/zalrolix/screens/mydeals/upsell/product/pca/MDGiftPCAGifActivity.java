/*
 * Shows a gift upsell screen that plays a stored GIF and reveals the personalize button and the
 * no-thanks text once playback ends or no GIF can be shown. onCreate reads the current product
 * from MDUpsellManager, swaps in the alternate SKU when there is one, and loads the GIF from the
 * path held by the shared GifPCAManager. A configuration change reparses the product, then reuses
 * a GIF already marked SUCCESS or downloads it again, and GifDownloadListener receives the
 * result. onDestroy empties the manager's queue and status map.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPFailReason;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageScaleType;
import com.zalrolix.imagelib.imageloader.SimpleFPImageLoadingListener;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.views.MDTopCropImageView;

import org.json.JSONObject;

public class MDGiftPCAGifActivity extends MDBasePCUActivity {
    public Button personalizeButton;

    public ImageView gifView;
    /**
     * Set by the end callback; onStart reads it so coming back to the screen restarts only a GIF
     * that never finished.
     */
    public boolean animationEnded = false;
    public MDProductFactory.MDProductInfo productInfo;
    public MDProductFactory.MDSKUInfo skuInfo;
    public TextView noThanksText;
    /**
     * Built once here and used both by the first load in onCreate and by the reload in
     * GifDownloadListener.
     */
    public final FPDisplayImageOptions displayOptions;

    public MDGiftPCAGifActivity() {
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.cacheInMemory = true;
        builder.imageScaleType = FPImageScaleType.EXACTLY;
        builder.bitmapConfig = Bitmap.Config.ARGB_8888;
        builder.loopCount = 1;
        // The buttons stay hidden while the GIF plays and show up once it ends
        builder.animationCallback = new Animatable2Compat.AnimationCallback() {
            @Override
            public final void onAnimationStart(Drawable drawable) {
                // The callback uses view fields that onCreate assigns, so it depends on playback
                // starting only after onCreate has found them.
                personalizeButton.setVisibility(View.GONE);
                noThanksText.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationEnd(Drawable drawable) {
                animationEnded = true;
                personalizeButton.setVisibility(View.VISIBLE);
                noThanksText.setVisibility(View.VISIBLE);
            }
        };
        displayOptions = builder.build();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_gift_pca_gif);

        personalizeButton = findViewById(R.id.button_personalize);
        noThanksText = findViewById(R.id.txt_nothanks);

        gifView = findViewById(R.id.gifView);

        // Scale-crop is turned on only when the layout supplies the MDTopCropImageView subtype.
        if (gifView instanceof MDTopCropImageView) {
            ((MDTopCropImageView) gifView).setNeedScaleCrop(true);
        }

        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // Without a current product or first SKU there is nothing to offer, so the screen leaves
        // through goBack(true) and skips the rest of setup.
        if (productInfo == null) {
            goBack(true);
            return;
        }
        skuInfo = productInfo.skuList.isEmpty() ? null : (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);

        if (skuInfo == null) {
            goBack(true);
            return;
        }

        // The alternate JSON is reparsed under the same skuId, and the intent is updated from the
        // old JSON to the new SKU, so later steps see the alternate SKU.
        if (skuInfo.alternateSkuJson != null) {
            JSONObject oldSkuInfoJson = skuInfo.skuJson;
            skuInfo = MDProductFactory.getInstance().createSkuInfo(skuInfo.skuId, skuInfo.alternateSkuJson);
            MDUpsellManager.getInstance().applySkuInfo(getIntent(), oldSkuInfoJson, skuInfo);
        }

        styleButton(skuInfo, personalizeButton);
        styleStrikeThroughText(skuInfo, noThanksText);
        postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");
        // The buttons wait for the GIF. The else branch shows them at once when no path is stored,
        // since the back hook is empty.
        personalizeButton.setVisibility(View.GONE);
        noThanksText.setVisibility(View.GONE);

        String gifPath = GifPCAManager.getInstance().path;
        if (!TextUtils.isEmpty(gifPath)) {
            FPImageLoader.getInstance().displayImage(FileUtil.addFileHeadForPath(gifPath), gifView, displayOptions, new GifScaleListener(this));
        } else {
            personalizeButton.setVisibility(View.VISIBLE);
            noThanksText.setVisibility(View.VISIBLE);
        }
        stopOnCreateTrace();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        GifPCAManager gifPCAManager = GifPCAManager.getInstance();
        // Both live in the GifPCAManager singleton, so a later screen downloads again instead of
        // finding this screen's SUCCESS entries.
        gifPCAManager.downloadQueue.cancelAll();
        gifPCAManager.downloadStatusMap.clear();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
            if (skuInfo != null) {
                AmplitudeEventHelper.PCADisplayed("FG Video", skuInfo.skuId);
            }
        }
        // The cast expects the loader to have set a GifDrawable and throws ClassCastException for
        // any other drawable.
        if (gifView != null && gifView.getDrawable() != null && !animationEnded) {
            GifDrawable gifDrawable = (GifDrawable) gifView.getDrawable();
            gifDrawable.start();
        }

        DeviceUtil.hideStatusBar(this);
        stopOnStartTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        stopOnResumeTrace();
    }

    @Override
    public final void onBackPressedV2() {}

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (skuInfo == null) {
            return;
        }
        JSONObject oldSkuInfoJson = skuInfo.skuJson;
        if (productInfo != null) {
            // Reparses the stored product JSON with the flag true and takes its default SKU
            // instead of the first list entry.
            productInfo = MDProductFactory.getInstance().parseProductInfo(productInfo.json, true);
            if (productInfo != null) {
                skuInfo = productInfo.getDefaultSKU();
                if (skuInfo != null) {
                    MDUpsellManager.getInstance().applySkuInfo(getIntent(), oldSkuInfoJson, skuInfo);
                }
                MDProductFactory.getInstance().setProductInfo(productInfo);
            }
        }
        // Either parse step can null the fields; then only a log line is written and the old GIF
        // stays on screen.
        if (productInfo == null || skuInfo == null) {
            Log.e("MDActivity", "product info is null return, productInfo = " + productInfo + " skuInfo = " + skuInfo);
            return;
        }

        styleButton(skuInfo, personalizeButton);
        // Cleared first, so the view stays empty until GifDownloadListener displays the new
        // file.
        gifView.setImageDrawable(null);
        GifPCAManager gifPCAManager = GifPCAManager.getInstance();
        GifDownloadListener downloadListener = new GifDownloadListener(this);
        if (skuInfo == null) {
            downloadListener.onFailed();
            return;
        }
        String imageUrl = skuInfo.imageUrl;
        // Already downloaded GIFs are shown from the cache
        if (gifPCAManager.downloadStatusMap.get(imageUrl) == GifPCAManager.GifDownloadStatus.SUCCESS) {
            downloadListener.onDownloadSuccess(GifPCAManager.getCachePath(imageUrl));
            return;
        }
        // Otherwise the SKU's GIF is downloaded with the flag false, and the same listener shows
        // the buttons if it fails.
        gifPCAManager.downloadGif(this, skuInfo, false, downloadListener);
    }

    /*
     * Receives GifPCAManager download results after a configuration change and displays the cached GIF
     * file with the activity's shared options, or reveals the buttons on failure.
     */
    static class GifDownloadListener implements GifPCAManager.GifPCADownloadListener {
        public final MDGiftPCAGifActivity activity;

        public GifDownloadListener(MDGiftPCAGifActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onDownloadSuccess(String cachePath) {
            // An empty path is ignored, leaving the view cleared and the buttons as they were.
            if (!TextUtils.isEmpty(cachePath)) {
                FPImageLoader instance = FPImageLoader.getInstance();
                String fileUri = FileUtil.addFileHeadForPath(cachePath);
                instance.displayImage(fileUri, this.activity.gifView, this.activity.displayOptions, new DownloadedGifListener(this));
            }
        }

        @Override
        public final void onFailed() {
            // 0 is View.VISIBLE; with no GIF to wait for, the buttons appear at once.
            this.activity.personalizeButton.setVisibility(0);
            this.activity.noThanksText.setVisibility(0);
        }
    }

    /*
     * Loading listener used when GifDownloadListener displays a downloaded GIF; it reaches the
     * activity through that listener's activity field.
     */
    static class DownloadedGifListener extends SimpleFPImageLoadingListener {
        public final GifDownloadListener downloadListener;

        public DownloadedGifListener(GifDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        @Override
        public final void onLoadingStarted(String imageUri, View view) {
            // 8 is View.GONE; the buttons stay hidden while the new GIF loads, and the animation
            // callback, or a failed load, shows them again.
            this.downloadListener.activity.personalizeButton.setVisibility(8);
            this.downloadListener.activity.noThanksText.setVisibility(8);
            this.downloadListener.activity.gifView.setImageDrawable(null);
        }

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (downloadListener.activity.gifView != null) {
                downloadListener.activity.gifView.setScaleType(ImageView.ScaleType.MATRIX);
            }
        }

        @Override
        public final void onLoadingFailed(String imageUri, View view, FPFailReason failReason) {
            // A GIF that cannot be shown never plays to its end, so the buttons appear at once.
            downloadListener.onFailed();
        }
    }

    /*
     * Listener for the first GIF load in MDGiftPCAGifActivity.onCreate; when loading completes it
     * switches the GIF view to MATRIX scaling, and when it fails it shows the buttons.
     */
    static class GifScaleListener extends SimpleFPImageLoadingListener {
        public final MDGiftPCAGifActivity activity;

        public GifScaleListener(MDGiftPCAGifActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // Skips the change when the activity has no GIF view.
            if (activity.gifView != null) {
                activity.gifView.setScaleType(ImageView.ScaleType.MATRIX);
            }
        }

        @Override
        public final void onLoadingFailed(String imageUri, View view, FPFailReason failReason) {
            // A GIF that cannot be shown never plays to its end, so the buttons appear at once.
            new GifDownloadListener(activity).onFailed();
        }
    }
}
