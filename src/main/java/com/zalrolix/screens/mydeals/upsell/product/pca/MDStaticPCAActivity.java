/*
 * Shows an upsell screen that places the customer's cart photos into slots over a full-screen
 * background image, under a banner that is either a plain image or a live banner built from JSON.
 * onCreate reads the current product from MDUpsellManager and takes its first SKU, then calls
 * loadBackground for the banner and setupPhotos for the slots. setupPhotos picks the background
 * and slot layout from the SKU and the number of cart items, creates one CustomPhotoView per slot
 * and loads item images; each load callback calls onItemImageLoaded, which sizes, crops and styles
 * one slot. Slot rectangles and margins are in design units and are scaled by screen width over
 * designWidth, and these static design values must be set by loadDeviceImageResources and
 * setupPhotos before any photo is placed.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FoldableDeviceHelper;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageScaleType;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;
import com.zalrolix.photoart.R;
import com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.utils.ClarityUtil;
import com.zalrolix.utils.ViewUtilsKt;
import com.zalrolix.views.AddAnotherDialog;
import com.zalrolix.views.CustomPhotoView;
import com.zalrolix.views.LiveBannerView;

import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MDStaticPCAActivity extends MDBasePCUActivity {
    /**
     * Design-space width shared by all instances. onItemImageLoaded scales every slot by screen
     * width divided by this value, so a 1080 px screen with a 750 design width gives a factor of
     * 1.44.
     */
    public static float designWidth = 750;
    public static float designHeight = 1334;
    public static float designTopOffset = 0.f;
    /**
     * Maps background URLs to bundled drawables so setupPhotos can decode a background locally
     * instead of downloading it. loadDeviceImageResources only adds entries, and only for the UK
     * locale.
     */
    public static final HashMap<String, Integer> localImageResources = new HashMap<>();
    /**
     * Starts at 4 but setupPhotos replaces it with the length of the chosen rectangle array before
     * any slot view is created.
     */
    public int photoCount = 4;
    /**
     * Slot rectangles in design units, indexed by slot, with photoDstMargins holding the matching
     * per-slot margins. Both must have at least photoCount entries because onItemImageLoaded
     * indexes them by slot number.
     */
    public Rect[] photoRects = null;
    public int[][] photoDstMargins = null;
    /**
     * Rebuilt by each setupPhotos call, one view per slot, and indexed by the same slot numbers as
     * photoRects.
     */
    public CustomPhotoView[] photoViews;
    public ImageView fullScreenImage;
    public ImageView navigationImage;
    public FrameLayout frameLayout;
    /** The options the slot photos are loaded with, built when the photos are set up. */
    public FPDisplayImageOptions displayImageOptions;

    public MDProductFactory.MDProductInfo productInfo = null;
    public MDProductFactory.MDSKUInfo skuInfo = null;

    public AddAnotherDialog addAnotherDialog;

    // Picks the design size and the bundled background images for the current device shape.
    public static void loadDeviceImageResources() {
        final DeviceUtil.DeviceType deviceType = DeviceUtil.getDeviceType(AppInfo.getApplication());
        // Tablets with a 3x4 shape and unfolded foldables share the same large design size and the
        // same set of bundled images.
        if (deviceType == DeviceUtil.DeviceType.PAD_3x4 || FoldableDeviceHelper.isUnfolded()) {
            designWidth = 1536;
            designHeight = 2048;
            designTopOffset = 0;

            if (Localize.isUK()) {
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_a/ipad_pre/2/12-fpa_pca_a-ipad_pre.png", R.drawable.img_fpa_pca_a_ipad);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_a/ipad_static_pre/2/12-fpa_pca_a-ipad_static_pre.jpg", R.drawable.img_fpa_pca_a_ipad_static);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_b/ipad_pre/1/12-fpa_pca_b-ipad_pre.png", R.drawable.img_fpa_pca_b_ipad);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_b/ipad_static_pre/2/12-fpa_pca_b-ipad_static_pre.jpg", R.drawable.img_fpa_pca_b_ipad_static);
            }
        } else if (deviceType == DeviceUtil.DeviceType.PHONE_1x2) {
            designWidth = 1440;
            designHeight = 3200;
            designTopOffset = 0;

            if (Localize.isUK()) {
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_a/aspect_pre/1/12-fpa_pca_a-aspect_pre.png", R.drawable.img_fpa_pca_a_aspect);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_a/aspect_static_pre/2/12-fpa_pca_a-aspect_static_pre.jpg", R.drawable.img_fpa_pca_a_aspect_static);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_b/aspect_pre/1/12-fpa_pca_b-aspect_pre.png", R.drawable.img_fpa_pca_b_aspect);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_b/aspect_static_pre/2/12-fpa_pca_b-aspect_static_pre.jpg", R.drawable.img_fpa_pca_b_aspect_static);
            }
        } else {
            // The remaining device types leave the design size as it already was, either its
            // initial value or whatever an earlier call or setupPhotos wrote.
            if (Localize.isUK()) {
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_a/normal_pre/2/12-fpa_pca_a-normal_pre.png", R.drawable.img_fpa_pca_a_normal);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_a/normal_static_pre/2/12-fpa_pca_a-normal_static_pre.jpg", R.drawable.img_fpa_pca_a_normal_static);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_b/normal_pre/2/12-fpa_pca_b-normal_pre.png", R.drawable.img_fpa_pca_b_normal);
                localImageResources.put("https://cdn.freeprintsapp.com/assets/image/12/fpa_pca_b/normal_static_pre/2/12-fpa_pca_b-normal_static_pre.jpg", R.drawable.img_fpa_pca_b_normal_static);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Runs before the content view and setupPhotos so that the design size and the local image
        // map are ready when slots are laid out.
        loadDeviceImageResources();
        setContentView(R.layout.md_activity_upsell_ink_pca);

        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // Without a current product the screen closes before any view is bound, so the later steps
        // never run.
        if (this.productInfo == null) {
            goBack(true);
            return;
        }
        // Only the first SKU is used; an empty skuList closes the screen like a missing SKU.
        skuInfo = productInfo.skuList.isEmpty() ? null : productInfo.skuList.get(0);
        if (skuInfo == null) {
            goBack(true);
            return;
        }
        // When raw SKU JSON is present the SKU is rebuilt from it. miscJson is captured first
        // because the rebuilt object replaces skuInfo, and it is then applied together with the
        // launching intent.
        if (skuInfo.skuJson != null) {
            JSONObject jsonObject = skuInfo.miscJson;
            skuInfo = MDProductFactory.getInstance().createSkuInfo(skuInfo.skuId, skuInfo.skuJson);
            MDUpsellManager.getInstance().applySkuInfo(getIntent(), jsonObject, skuInfo);
        }
        fullScreenImage = findViewById(R.id.image_full_screen);
        navigationImage = findViewById(R.id.image_navigation);
        frameLayout = findViewById(R.id.frame_layout);

        SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this));
        // The banner URL is read again from the manager rather than from the local productInfo
        // field.
        loadBackground(MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl, screenSize);
        setupPhotos();

        Button continueButton = findViewById(R.id.button_personalize);
        TextView closeButton = findViewById(R.id.txt_nothanks);
        // Buttons are styled from skuInfo after any rebuild, so they reflect the recreated SKU.
        styleButton(skuInfo, continueButton);
        styleStrikeThroughText(skuInfo, closeButton);

        // The SEEN choice is posted once per creation, after the banner and photos have been
        // started.
        postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");
        stopOnCreateTrace();
    }

    /**
     * An empty URL does nothing. A URL ending exactly in jpg, jpeg or png is loaded straight into
     * navigationImage, and any other URL is fetched as JSON for a live banner. A URL with text
     * after the extension, such as a query string, therefore takes the JSON path.
     */
    public final void loadBackground(String url, SizeF size) {
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(url, navigationImage,
                        new BannerImageListener(navigationImage, size));
            } else {
                // json
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(url), new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        final LiveBannerView liveBannerView = new LiveBannerView(MDStaticPCAActivity.this);
                        // The tag lets a later success remove any live banner added earlier, so
                        // repeated loads do not stack banners in the layout.
                        liveBannerView.setTag("live_banner_view");

                        if (result != null) {
                            JSONObject value = result.optJSONObject("value");
                            // A live banner is only built when the response has a "value" object;
                            // otherwise the static banner image stays visible.
                            if (value != null) {
                                // The live banner takes the place of the static banner image.
                                navigationImage.setVisibility(View.GONE);
                                liveBannerView.loadBanner(value);
                                liveBannerView.setLayoutParams(params);
                                ViewGroup bannerLayout = findViewById(R.id.banner_layout);
                                ViewUtilsKt.removeViewsWithTag(bannerLayout, "live_banner_view");
                                bannerLayout.addView(liveBannerView);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }
    }

    /**
     * Chooses the background URL, slot rectangles and margins from the SKU and the cart items,
     * then creates the slot views and starts the image loads. It may also overwrite the static
     * design size for premade layouts, which affects every later scale calculation.
     */
    public final void setupPhotos() {
        List<MDCart.MDCartItem> items = getUpsellItems();

        if (MDProductFactory.isFpaPremadePcaA(skuInfo)) {
            // Adjust the premade layout to the shape of the first photo.
            if (skuInfo.premadeExtraInfo != null) {
                MDCart.MDCartItem firstItem = null;
                if (items != null && !items.isEmpty()) {
                    firstItem = items.get(0);
                }
                // firstItem is null when there are no cart items and is passed on as null to the
                // shape checks.
                boolean isSquareBookShape = MDProductFactory.resolveSquareBookShape(firstItem);
                boolean isLandscapePhoto = MDProductFactory.resolveLandscapePhoto(firstItem);

                MDProductFactory.applyPremadePcaExtraInfo(
                        skuInfo, isSquareBookShape, isLandscapePhoto,
                        DeviceUtil.getDeviceType(AppInfo.getApplication()));

                // Only a positive width and height replace the static design size, and the top
                // offset is only replaced when positive, so a zero offset keeps the device
                // default.
                if (skuInfo.designSize != null && skuInfo.designSize.width > 0 && skuInfo.designSize.height > 0) {
                    designWidth = skuInfo.designSize.width;
                    designHeight = skuInfo.designSize.height;
                    if (skuInfo.designTopOffset > 0) {
                        designTopOffset = skuInfo.designTopOffset;
                    }
                }
            }
        }

        photoDstMargins = skuInfo.photoDstMargins;
        photoRects = skuInfo.photoRects;
        // With no slot rectangles the method returns before the background is loaded or any slot
        // view is created.
        if (photoRects.length == 0) {
            return;
        }

        photoCount = photoRects.length;
        String backgroundUrl = skuInfo.backgroundUrl;
        if (TextUtils.isEmpty(backgroundUrl)) {
            backgroundUrl = skuInfo.defaultBackgroundUrl;
        }

        boolean hasPremadePca = MDProductFactory.isFpaPremadePcaA(skuInfo);
        boolean needUseFallback = false;
        // For layouts that are not premade, a SKU with alternate backgrounds has three outcomes.
        // If there are no items, or there is no fewer-photos background, the empty background is
        // used when the item count is below photoCount and an empty background exists, and no
        // photos are loaded. Otherwise, with fewer items than slots, the fewer-photos layout
        // replaces the background, rectangles and margins; for example, 2 items and 4 slots switch
        // to that layout, and photoCount becomes its rectangle count.
        if (skuInfo.hasAlternateBackgrounds && !hasPremadePca) {
            if (items == null || items.isEmpty() || TextUtils.isEmpty(skuInfo.fewerPhotosBackgroundUrl)) {
                needUseFallback = (items == null || items.size() < photoCount)
                        && !TextUtils.isEmpty(skuInfo.emptyBackgroundUrl);
                if (needUseFallback) {
                    backgroundUrl = skuInfo.emptyBackgroundUrl;
                }
            } else {
                if (items.size() < photoCount) {
                    backgroundUrl = skuInfo.fewerPhotosBackgroundUrl;
                    photoDstMargins = skuInfo.fewerPhotosDstMargins;
                    photoRects = skuInfo.fewerPhotosRects;
                    photoCount = photoRects.length;
                }
            }
        } else if (skuInfo.hasAlternateBackgrounds && hasPremadePca) {
            // Premade layouts fall back to the empty background only when there are no items at
            // all.
            needUseFallback = (items == null || items.isEmpty()) && !TextUtils.isEmpty(skuInfo.emptyBackgroundUrl);
            if (needUseFallback) {
                backgroundUrl = skuInfo.emptyBackgroundUrl;
            }
        }

        // A bundled drawable is used when the URL is mapped and decodes to a non-empty bitmap.
        // Otherwise the image is loaded remotely at the design size, truncated to whole pixels.
        Integer backgroundIdRes = localImageResources.get(backgroundUrl);
        Bitmap backgroundBitmap = null;
        if (backgroundIdRes != null) {
            backgroundBitmap = BitmapFactory.decodeResource(MDStaticPCAActivity.this.getResources(), backgroundIdRes);
        }
        if (backgroundBitmap != null && backgroundBitmap.getWidth() > 0 && backgroundBitmap.getHeight() > 0) {
            fullScreenImage.setImageBitmap(backgroundBitmap);
        } else {
            FPImageSize imageSize = new FPImageSize((int) designWidth, (int)designHeight);
            MDResourceHelper.getInstance().loadImage(
                    backgroundUrl, imageSize, fullScreenImage,
                    -1, new TaggedCallbackDispatcher(this, 27));
        }

        // Removing the earlier slot views keeps repeated setupPhotos calls from adding more views
        // to the frame.
        ViewUtilsKt.removeViewsWithTag(frameLayout, "custom_photo");
        photoViews = new CustomPhotoView[photoCount];
        for (int i = 0; i < photoCount; i++) {
            photoViews[i] = new CustomPhotoView(this);
            photoViews[i].setTag("custom_photo");
            frameLayout.addView(photoViews[i]);
        }
        // The background is raised above the slot views in the frame's drawing order.
        fullScreenImage.bringToFront();

        FPDisplayImageOptions.Builder optionsBuilder = new FPDisplayImageOptions.Builder();
        optionsBuilder.imageResOnLoading = R.drawable.ic_empty;
        optionsBuilder.imageResOnFail = R.drawable.ic_error;
        optionsBuilder.cacheInMemory = true;
        optionsBuilder.cacheOnDisk = true;
        optionsBuilder.considerExifParams = true;
        optionsBuilder.resetViewBeforeLoading = true;
        optionsBuilder.bitmapConfig = Bitmap.Config.RGB_565;
        optionsBuilder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;
        // The options are built before the fallback return, so the field is set even when no
        // photos are loaded.
        displayImageOptions = optionsBuilder.build();
        // In the fallback case the slot views exist but stay empty, because no item image is
        // requested.
        if (needUseFallback) {
            return;
        }

        if (hasPremadePca) {
            // Premade layouts use only the first item, and only when the banner has margin layout
            // params and the design height is positive, which avoids dividing by zero.
            if (items != null && !items.isEmpty() && photoCount > 0) {
                final MDCart.MDCartItem item = items.get(0);

                if (navigationImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                        && designHeight > 0) {
                    ViewGroup.MarginLayoutParams imageNaviParams = (ViewGroup.MarginLayoutParams) navigationImage.getLayoutParams();
                    // The banner top margin is the design offset scaled by screen height. For
                    // example, a 2400 px screen, an offset of 100 and a design height of 2000 give
                    // 120 px.
                    imageNaviParams.topMargin = (int) (DeviceUtil.getScreenHeight(this) * designTopOffset / designHeight);
                    navigationImage.setLayoutParams(imageNaviParams);

                    // The first photo fills every slot of the premade layout.
                    MDResourceHelper.getInstance().loadImage(
                            item.imageUrl, new FPImageSize(512, 512),
                            displayImageOptions, (String) null, new FPSimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The load finishes asynchronously, so slots are only filled
                                    // while the activity is still alive.
                                    if (!isFinishing() && !isDestroyed()) {
                                        // Every slot receives the same bitmap; onItemImageLoaded
                                        // crops and places it separately for each slot using that
                                        // slot's rectangle.
                                        for (int i = 0; i < photoCount; i++) {
                                            onItemImageLoaded(loadedImage, i, item);
                                        }
                                    }
                                }
                            });
                }
            }
        } else {
            // Grid layouts are handed to loadItemImages and return before the banner margin is
            // changed here.
            if (skuInfo.useGridLayout) {
                loadItemImages(items, photoCount, photoRects);
                return;
            }

            RelativeLayout.LayoutParams imageNaviParams = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
            imageNaviParams.topMargin = (int) (DeviceUtil.getScreenHeight(this) * designTopOffset / designHeight);
            navigationImage.setLayoutParams(imageNaviParams);

            // At most photoCount items are loaded. The index is captured as a final copy so each
            // callback fills its own slot.
            for (int i = 0; i < items.size() && i < photoCount; i++) {
                final int index = i;
                MDResourceHelper.getInstance().loadImage(
                        items.get(i).imageUrl, new FPImageSize(512, 512),
                        displayImageOptions, (String) null, new FPSimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                MDCart.MDCartItem item = items.get(index);
                                onItemImageLoaded(loadedImage, index, item);
                                // The last photo also fills the remaining empty slots.
                                if (index == items.size() - 1 && items.size() < photoCount) {
                                    for (int j = index + 1; j < photoCount; j++) {
                                        onItemImageLoaded(loadedImage, j, items.get(index));
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public final void onItemImageLoaded(Bitmap loadedImage, int which, MDCart.MDCartItem item) {
        // Design units are converted to pixels by the width ratio alone, so heights and top
        // margins use the same factor as widths.
        float baseScale = DeviceUtil.getScreenWidth(this) / designWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoViews[which].getLayoutParams();
        // For example, a rectangle left of 100 at a factor of 1.44 gives a 144 px left margin.
        layoutParams.leftMargin = (int) (photoRects[which].left * baseScale);
        layoutParams.topMargin = (int) (photoRects[which].top * baseScale);
        layoutParams.width = (int) (photoRects[which].width() * baseScale);
        layoutParams.height = (int) (photoRects[which].height() * baseScale);
        photoViews[which].setLayoutParams(layoutParams);
        ClarityUtil.maskViewClarity(photoViews[which]);

        // The destination margins are scaled by the same factor so they match the pixel size of
        // the slot.
        float[] dstMargins = new float[photoDstMargins[which].length];
        for (int i = 0; i < photoDstMargins[which].length; i++) {
            dstMargins[i] = photoDstMargins[which][i] * baseScale;
        }

        // The edit helper is given the slot's pixel size as both sizes and the loaded bitmap's
        // dimensions. The "1x1" argument is passed as it stands.
        MDBasePhotoEditHelper photoEditHelper = item.createPhotoEditHelper(
                "1x1",
                new SizeF(layoutParams.width, layoutParams.height),
                new SizeF(layoutParams.width, layoutParams.height),
                new PhotoEditHelperBase.BitmapObject(loadedImage.getWidth(), loadedImage.getHeight(), 4));
        // Only the color effect is copied from the item's first stored meta; other saved edits are
        // not applied here.
        if (!item.getImageMetaKeys().isEmpty()) {
            PhotoEditHelperBase.ImageMeta imageMeta = item.getImageMeta(item.getImageMetaKeys().get(0));
            if (imageMeta != null) {
                photoEditHelper.imageMeta.colorEffect = imageMeta.colorEffect;
            }
        }

        // The calculated meta supplies the scale and offsets used by the crop below, and the
        // matrix built from it is applied while cropping.
        PhotoEditHelperBase.ImageMeta imageMeta = photoEditHelper.calculateImageMeta();
        Matrix matrix = new Matrix(photoEditHelper.getMatrix(imageMeta));
        // The view size is divided by the meta scale to get source pixels. For example, a 300 px
        // view at scale 0.5 crops 600 source px. An offset at least as large as the bitmap moves
        // that crop origin to 0. Width and height are trimmed so origin plus size stays within the
        // bitmap.
        int cropWidth = (int) (layoutParams.width / imageMeta.scale);
        int cropHeight = (int) (layoutParams.height / imageMeta.scale);
        int cropOffsetX = (int) Math.abs(imageMeta.getOffsetX() / imageMeta.scale);
        int cropOffsetY = (int) Math.abs(imageMeta.getOffsetY() / imageMeta.scale);
        int cropX = cropOffsetX >= loadedImage.getWidth() ? 0 : cropOffsetX;
        int cropY = cropOffsetY >= loadedImage.getHeight() ? 0 : cropOffsetY;
        if ((cropX + cropWidth) > loadedImage.getWidth()) { cropWidth = loadedImage.getWidth() - cropX; }
        if ((cropY + cropHeight) > loadedImage.getHeight()) { cropHeight = loadedImage.getHeight() - cropY; }
        // The crop applies the meta matrix with filtering enabled, producing the slot bitmap.
        loadedImage = Bitmap.createBitmap(loadedImage, cropX, cropY, cropWidth, cropHeight, matrix, true);
        // The cropped bitmap is copied into a mutable ARGB_8888 bitmap. If that fails, the
        // exception is logged and the cropped bitmap is used without the white fill.
        try {
            // Flatten the cropped photo onto a white background.
            Bitmap flattenedImage = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(flattenedImage);
            // White is painted before the photo is drawn, so transparent pixels end up white.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(loadedImage, 0, 0, null);
            loadedImage = flattenedImage;
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
        photoViews[which].setImageBitmap(loadedImage);
        // The effect is applied to the drawable just set: 1 turns it gray, 2 turns it sepia, and
        // any other value leaves it unchanged.
        if (imageMeta.colorEffect == 1) {
            BitmapDrawable drawable = (BitmapDrawable) photoViews[which].getDrawable();
            photoViews[which].setImageDrawable(PhotoEditHelperBase.grayBitmap(getResources(), drawable));
        } else if (imageMeta.colorEffect == 2) {
            BitmapDrawable drawable = (BitmapDrawable) photoViews[which].getDrawable();
            photoViews[which].setImageDrawable(PhotoEditHelperBase.sepiaBitmap(photoViews[which].getResources(), drawable));
        }
        // Frame mode uses a source rectangle the size of the slot and the scaled destination
        // margins computed above.
        photoViews[which].setCustomPhotoViewMode(CustomPhotoView.Mode.FRAME_MODE);
        photoViews[which].setSrcRect(new RectF(0, 0, layoutParams.width, layoutParams.height));
        photoViews[which].setDstMargins(dstMargins);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The runnable is posted only once the views are bound, and it runs 200 ms after the
        // configuration change.
        if (fullScreenImage != null) {
            fullScreenImage.postDelayed(new SwitchRunnable(this, 3), 200);
        }
    }

    @Override
    public final void onBackPressedV2() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        // The status bar is hidden again on every resume, not only on the first one.
        DeviceUtil.hideStatusBar(this);
        stopOnResumeTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        // The displayed event is reported on every start, using the first SKU's product type and
        // id from the manager.
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = productInfo.skuList.get(0);
            if (skuInfo != null) {
                AmplitudeEventHelper.PCADisplayed(skuInfo.productType, skuInfo.skuId);
            }
        }
        stopOnStartTrace();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the displayed event sent from onStart.
        AmplitudeEventHelper.PCAHidden();
    }

    @Override
    public final void onViewInStore(MDProductFactory.MDSKUInfo skuInfo) {
        MDProductFactory.MDProductInfo currentProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (currentProductInfo.upsellType == MD_UPSELL_TYPE.INK_EMAIL_AND_PO
                || currentProductInfo.upsellType == MD_UPSELL_TYPE.DRAWER_INK_EMAIL_AND_PO) {
            // This is the same manager lookup as currentProductInfo, read a second time.
            MDProductFactory.MDProductInfo poProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
            // The dialog is built once and reused. It cannot be cancelled, so closing always goes
            // through onClick. That clears upsellInProgress and finishes the screen.
            if (addAnotherDialog == null) {
                addAnotherDialog = new AddAnotherDialog(this, null, new AddAnotherDialog.ClickCallBack() {
                    @Override
                    public void onClick(boolean isClose) {
                        // The close flag is ignored. Every click tracks the close event, clears
                        // isShowingUpsell, dismisses the dialog and finishes the screen.
                        TrackRepository.getInstance().trackEvent("close_inkcards_pca_md_po", null);
                        MDUpsellManager.getInstance().isShowingUpsell = false;
                        addAnotherDialog.dismiss();
                        finish();
                    }
                });
                addAnotherDialog.showAddAnother = false;
                // The PO text is read from the product's extra info under the key "po" once, when
                // the dialog is first built.
                addAnotherDialog.poInfo = poProductInfo.extraInfo.optString("po");
                addAnotherDialog.setCancelable(false);
            }
            // The check prevents showing the dialog twice and logging the view event again while
            // it is still open.
            if (!addAnotherDialog.isShowing()) {
                addAnotherDialog.show();
                TrackRepository.getInstance().trackEvent("view_inkcards_pca_md_po", null);
            }
            final HashMap<String, String> params = new HashMap<>();
            MDUpsellManager.getInstance().getUpsellFrom().ordinal();
            // The request always carries the upsell type, and carries the session key as
            // login_hash only when that key is not empty.
            params.put("type", currentProductInfo.upsellType.value);
            if (!TextUtils.isEmpty(AppInfo.getSessionKey())) {
                params.put("login_hash", AppInfo.getSessionKey());
            }
            // The email request is sent on every call, even when the dialog was already showing.
            ApiClient.getService(FPApiStores.class).sendPcaEmail(params)
                    .subscribe(new PcaEmailConsumer(2), new PcaEmailConsumer(3), Functions.EMPTY_ACTION);
        } else {
            super.onViewInStore(skuInfo);
        }
    }
}
