/*
 * Shows a full-screen upsell screen for a photo book: it takes the current product and its first
 * SKU from MDUpsellManager, loads the SKU's full-screen image and a banner, and shows the purchase
 * controls. computeLayoutSize must run before loadBannerImage and showControls, because it sets
 * deviceType, imageWidth, imageHeight, topOffset and sideMargin, which both of them read. The
 * banner is either a plain image or a live banner built from JSON. Once either is painted,
 * hasShown is set and a PAINTED choice is posted if the screen is resumed and showing. onCreate
 * posts SEEN, and onConfigurationChanged reparses the product and repeats the whole layout pass.
 */
package com.zalrolix.screens.mydeals.upsell.product.pcu;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.utils.ViewUtilsKt;
import com.zalrolix.views.LiveBannerView;

import org.json.JSONObject;

public class PhotoBookMiniAppFPPCUActivity extends MDBasePCUActivity {
    /**
     * Index into productInfo.skus of the SKU this screen shows; onCreate, onResume and onStart all
     * read the same entry.
     */
    public static final int DEFAULT_INDEX = 0;

    public ImageView fullScreenImage;
    public ImageView navigationImage;
    public View controlsLayout;

    public MDProductFactory.MDProductInfo productInfo;
    public MDProductFactory.MDSKUInfo skuInfo;

    public DeviceUtil.DeviceType deviceType;
    /**
     * Reference image size in image pixels; computeLayoutSize replaces it with the SKU's image
     * size or a device default, and topOffset is scaled against imageWidth.
     */
    public int imageWidth = 750;
    public int imageHeight = 1334;
    /**
     * Initial value only; computeLayoutSize always overwrites it before the banner is positioned.
     */
    public int topOffset = DeviceUtil.getDeviceType(AppInfo.getApplication()) == DeviceUtil.DeviceType.PAD_3x4 ? 240 : 164;
    public int sideMargin = 0;

    @Override
    public final void onViewInStore(MDProductFactory.MDSKUInfo sku) {
        // An empty store link is replaced by the bundled default, which writes into the passed SKU
        // object before the base class handles it.
        if (TextUtils.isEmpty(sku.storeUrl)) {
            sku.storeUrl = getString(R.string.LINK_PHOTOBOOK_APP_STORE);
        }

        super.onViewInStore(sku);
    }

    public final void computeLayoutSize() {
        // Fractions are truncated by the int casts. A zero in either dimension falls back to a
        // size chosen by device type.
        SizeF size = skuInfo.imageSize;
        imageWidth = (int) size.width;
        imageHeight = (int) size.height;

        deviceType = DeviceUtil.getDeviceType(AppInfo.getApplication());

        if (imageWidth == 0 || imageHeight == 0) {
            if (deviceType == DeviceUtil.DeviceType.PAD_3x4) {
                imageWidth = 1536;
                imageHeight = 2048;
            } else if (deviceType == DeviceUtil.DeviceType.PHONE_1x2) {
                imageWidth = 1440;
                imageHeight = 3200;
            } else {
                imageWidth = 750;
                imageHeight = 1334;
            }
        }

        // Offsets depend on the device type's position in the enum
        if (MDUpsellManager.getInstance().getCurrentProductInfo().compactLayout) {
            // compactLayout picks between two tables of the same shape, e.g. ordinal 0 gives 183
            // in the compact table and 240 in the other.
            switch (deviceType.ordinal()) {
                case 0:
                    topOffset = 183;
                    break;
                case 2:
                    topOffset = 293;
                    break;
                default:
                    topOffset = 132;
            }
        } else {
            switch (deviceType.ordinal()) {
                case 0:
                    topOffset = 240;
                    break;
                case 2:
                    topOffset = 338;
                    break;
                default:
                    topOffset = 164;
            }
        }

        // A fixed top margin wins over both the table and the ratios. Otherwise a positive ratio
        // scales the image size, e.g. imageHeight 1334 with topOffsetRatio 0.1 gives topOffset
        // 133.
        if (productInfo.useTopMargin) {
            topOffset = productInfo.topMargin;
        } else {
            if (skuInfo.topOffsetRatio > 0) {
                topOffset = (int) (imageHeight * skuInfo.topOffsetRatio);
            }

            if (skuInfo.sideMarginRatio > 0) {
                // sideMargin is only assigned when the ratio is positive, so it keeps any earlier
                // value. The banner scales it to the screen width like topOffset.
                sideMargin = (int) (imageWidth * skuInfo.sideMarginRatio);
            }
        }

        if (deviceType == DeviceUtil.DeviceType.PAD_3x4) {
            // This margin is in effect until the image-banner callback sets topMargin again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
            layoutParams.topMargin = DeviceUtil.dipToPixels(this, 80);
        }
    }

    public final void loadBannerImage() {
        final String jsonUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        // A missing or empty banner URL loads nothing, so hasShown stays false and no PAINTED
        // choice comes from here.
        if (!TextUtils.isEmpty(jsonUrl)) {
            // The URL suffix picks the path: image suffixes load a bitmap into navigationImage,
            // and any other URL is fetched as JSON for a live banner. The check is case-sensitive.
            if (jsonUrl.endsWith("jpg") || jsonUrl.endsWith("jpeg") || jsonUrl.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl, navigationImage, new MDResourceHelper.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(String s, View view, Bitmap bitmap) {
                        SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(PhotoBookMiniAppFPPCUActivity.this));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
                        if (productInfo.useTopMargin) {
                            layoutParams.topMargin = productInfo.topMargin;
                        } else {
                            // topOffset is in reference image pixels and is scaled to the screen
                            // width. For example, a 1080 screen with topOffset 164 and imageWidth
                            // 750 gives 1080 * 164 / 750 = 236.
                            layoutParams.topMargin = (int) (screenSize.width * topOffset / imageWidth);
                        }

                        if (bitmap != null) {
                            int margin = (int) (screenSize.width * sideMargin / imageWidth);
                            if (margin <= 0) {
                                // Without a SKU side margin, only a compact layout on PAD_3x4 gets
                                // margins, each 10% of the screen width, e.g. 153 on a 1536-wide
                                // screen.
                                margin = MDUpsellManager.getInstance().getCurrentProductInfo().compactLayout && deviceType == DeviceUtil.DeviceType.PAD_3x4 ? (int) (DeviceUtil.getScreenWidth(PhotoBookMiniAppFPPCUActivity.this) * 0.1f) : 0;
                            }
                            layoutParams.width = DeviceUtil.getScreenWidth(PhotoBookMiniAppFPPCUActivity.this) - margin * 2;
                            // Height keeps the bitmap's aspect ratio in integer math. For example,
                            // width 1080 with a 750x200 bitmap gives 1080 * 200 / 750 = 288.
                            layoutParams.height = layoutParams.width * bitmap.getHeight() / bitmap.getWidth();
                            layoutParams.leftMargin = margin;
                            layoutParams.rightMargin = margin;
                        }
                        navigationImage.setLayoutParams(layoutParams);
                        navigationImage.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Lets onResume post PAINTED later if the banner finishes before the
                        // screen is resumed.
                        hasShown = true;

                        if (isResumed && isShowingPcu) {
                            postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
                        }
                    }
                });
            } else {
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(jsonUrl), new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject responseObject) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        final LiveBannerView liveBannerView = new LiveBannerView(PhotoBookMiniAppFPPCUActivity.this);
                        // The tag lets a later load remove this view before adding a new one.
                        liveBannerView.setTag("live_banner_view");
                        if (responseObject != null) {
                            // success.
                            JSONObject viewSourceJSONObject = responseObject.optJSONObject("value");
                            if (viewSourceJSONObject != null) {
                                // View.GONE hides the static banner: the live banner takes its place.
                                navigationImage.setVisibility(View.GONE);
                                liveBannerView.loadBanner(viewSourceJSONObject);
                                liveBannerView.setLayoutParams(layoutParams);
                                ViewGroup bannerLayout = (ViewGroup) findViewById(R.id.banner_layout);
                                // Removing the old tagged banners first keeps a repeat load, such
                                // as after a configuration change, from stacking them.
                                ViewUtilsKt.removeViewsWithTag(bannerLayout, "live_banner_view");
                                bannerLayout.addView(liveBannerView);

                                hasShown = true;

                                if (isResumed && isShowingPcu) {
                                    postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    @Override
    public final void onBackPressedV2() {
        // Back presses do nothing unless the screen was opened with fromMyDeals set.
        if (fromMyDeals) {
            super.onBackPressedV2();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (skuInfo == null) {
            return;
        }

        // The raw JSON is captured before skuInfo is replaced, so the intent update receives both
        // the old raw SKU and the new parsed one.
        JSONObject rawSKU = skuInfo.skuJson;

        if (productInfo != null) {
            // Reparses from the stored raw JSON with the flag set to true and switches to the
            // product's selected SKU.
            productInfo = MDProductFactory.getInstance().parseProductInfo(productInfo.json, true);
            if (productInfo != null) {
                skuInfo = productInfo.getDefaultSKU();
                if (skuInfo != null) {
                    MDUpsellManager.getInstance().applySkuInfo(getIntent(), rawSKU, skuInfo);
                }
                MDProductFactory.getInstance().setProductInfo(productInfo);
            }
        }

        if (productInfo != null && skuInfo != null) {
            // Repeats the onCreate order: layout values first, then the banner and image that read
            // them, then the controls.
            computeLayoutSize();
            loadBannerImage();

            String url = skuInfo.imageUrl;
            MDResourceHelper.getInstance().loadImage(url, new FPImageSize(imageWidth, imageHeight), fullScreenImage, -1, new PcuImageLoadCallback(this, 2));

            showControls();
        } else {
            Log.e("MDActivity", "product info is null return, productInfo = " + productInfo + " skuInfo = " + skuInfo);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_activity_photobook_pcu);

        fullScreenImage = (ImageView) findViewById(R.id.image_full_screen);
        navigationImage = (ImageView) findViewById(R.id.image_navigation);
        controlsLayout = findViewById(R.id.layout_ctrls);

        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // A missing product or first SKU closes the screen and skips the rest of setup.
        if (productInfo == null) {
            goBack(true);
            return;
        }
        skuInfo = productInfo.skuList.get(DEFAULT_INDEX);
        if (skuInfo == null) {
            goBack(true);
            return;
        }

        JSONObject rawSKU = skuInfo.skuJson;
        // An override SKU is parsed from its own JSON and replaces skuInfo. The intent is updated
        // with the raw JSON captured before the swap.
        if (skuInfo.alternateSkuJson != null) {
            skuInfo = MDProductFactory.getInstance().createSkuInfo(skuInfo.skuId, skuInfo.alternateSkuJson);
            MDUpsellManager.getInstance().applySkuInfo(getIntent(), rawSKU, skuInfo);
        }

        computeLayoutSize();
        loadBannerImage();

        String url = skuInfo.imageUrl;
        // Requests the image at the reference size from computeLayoutSize.
        MDResourceHelper.getInstance().loadImage(url, new FPImageSize(imageWidth, imageHeight), fullScreenImage, -1, new PcuImageLoadCallback(this, 2));

        showControls();

        // SEEN is posted once at creation; PAINTED comes later from the banner callbacks or
        // onResume.
        postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");

        AmplitudeEventHelper.pbPCADisplayed();

        stopOnCreateTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();

        super.onResume();

        try {
            // These locals shadow the fields and re-check the manager's current state. The status
            // bar is hidden only when the product, the SKU and its image URL are all present.
            MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
            if (productInfo == null) {
                goBack(true);
                return;
            }
            MDProductFactory.MDSKUInfo skuInfo = productInfo.skuList.get(DEFAULT_INDEX);
            if (skuInfo == null) {
                goBack(true);
                return;
            }
            String url = skuInfo.imageUrl;
            if (TextUtils.isEmpty(url)) {
                goBack(true);
                return;
            }

            DeviceUtil.hideStatusBar(this);
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }

        // Covers a banner that was painted while the screen was not resumed.
        if (hasShown && isShowingPcu) {
            postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
        }

        stopOnResumeTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();

        super.onStart();

        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = productInfo.skuList.get(DEFAULT_INDEX);
            if (skuInfo != null) {
                // The display event is sent only when both the product and its first SKU exist.
                AmplitudeEventHelper.PCADisplayed("Photobooks", skuInfo.skuId);
            }
        }

        stopOnStartTrace();
    }

    @Override
    public final void onStop() {
        super.onStop();

        AmplitudeEventHelper.PCAHidden();
    }

    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        Button personalizeButton = (Button) controlsLayout.findViewById(R.id.button_personalize);
        TextView noThanksTextView = (TextView) controlsLayout.findViewById(R.id.txt_nothanks);

        // Only the DEFAULT device type with a "16/10" aspect ratio gets the smaller 8dp bottom
        // margin. A null deviceType fails the first check, so aspectRatio is not read.
        if (deviceType == DeviceUtil.DeviceType.DEFAULT) {
            if ("16/10".equals(deviceType.aspectRatio)) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) controlsLayout.getLayoutParams();
                params.bottomMargin = DeviceUtil.dipToPixels(this, 8);
            }
        }

        // Both helpers style their views from the current skuInfo, so they run after any override
        // or reparse has replaced it.
        styleButton(skuInfo, personalizeButton);
        styleStrikeThroughText(skuInfo, noThanksTextView);
    }
}
