/*
 * Shows a photobook upsell screen for the current upsell product. It reads the product and its
 * first SKU from MDUpsellManager, loads a background (either an image or a live banner config),
 * loads a full-screen product image, and fills the SKU's photo slots with the user's cart photos.
 * onCreate runs these steps in a fixed order, and the later steps read the skuInfo field and the
 * static design size that the earlier steps set. Cart photos load asynchronously, and each
 * completion calls applyPhotoToFrame, which scales the SKU's design-space rectangles to screen
 * pixels and crops the photo by its edit state. For the PB_EMAIL_AND_PO type, the call-to-action
 * shows a dialog and posts an email request instead of running the base behaviour.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MDPBEmailAndPOActivity extends MDBasePCUActivity {

    public ImageView navigationImage;

    public Button personalizeButton;
    public ImageView fullScreenImage;
    public FrameLayout photoFrameLayout;
    /**
     * One view per SKU photo rectangle, created in setupPhotoViews; index i here matches
     * photoRects[i] and photoMargins[i].
     */
    public CustomPhotoView photoViews[];
    public FPDisplayImageOptions cartPhotoOptions;

    /**
     * Slot rectangles in design-space units, converted to pixels in applyPhotoToFrame by
     * multiplying by screen width / designWidth.
     */
    public Rect photoRects[] = null;
    public int photoMargins[][] = null;
    /**
     * The default of 4 is replaced by photoRects.length in setupPhotoViews before any photo is
     * placed.
     */
    public int photoCount = 4;

    public AddAnotherDialog addAnotherDialog;
    public MDProductFactory.MDProductInfo productInfo;
    public MDProductFactory.MDSKUInfo skuInfo;

    /**
     * Static reference canvas size that the SKU geometry is expressed in; it is shared by all
     * instances and overwritten by updateDesignSize.
     */
    public static float designWidth = 750;
    public static float designHeight = 1334;

    /**
     * Picks the reference size by device type: 1536x2048 for 3:4 tablets, 1440x3200 for 1:2
     * phones, and 750x1334 otherwise. It must run before loadFullScreenImage and
     * applyPhotoToFrame, which read the result.
     */
    public static void updateDesignSize() {
        DeviceUtil.DeviceType deviceType = DeviceUtil.getDeviceType(AppInfo.getApplication());
        if (deviceType == DeviceUtil.DeviceType.PAD_3x4) {
            designWidth = 1536;
            designHeight = 2048;
        }
        else if (deviceType == DeviceUtil.DeviceType.PHONE_1x2) {
            designWidth = 1440;
            designHeight = 3200;
        }
        else {
            designWidth = 750;
            designHeight = 1334;
        }
    }

    /**
     * The screen's title is the product's caption (its name, as MDProductFactory.getCaption gives
     * it); run again when the product is rebuilt.
     */
    public final void setupTitles() {
        setTitle(productInfo.productName);
    }

    /**
     * The artwork's description (what accessibility services read for it) is the SKU's name.
     */
    public final void setupDescriptions() {
        fullScreenImage.setContentDescription(skuInfo.getName());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_activity_upsell_ink_pca);

        // A missing product or first SKU closes the screen before any view setup, because the
        // later methods dereference both without checks.
        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo == null) {
            goBack(true);
            return;
        }

        skuInfo = productInfo.skuList.isEmpty() ? null : productInfo.skuList.get(0);
        if (skuInfo == null) {
            goBack(true);
            return;
        }

        // When raw SKU JSON is present, the SKU is re-parsed into a fresh object and attached to
        // the intent. extraJson is captured first because skuInfo is reassigned on the next line.
        if (skuInfo.skuJson != null) {
            JSONObject ob = skuInfo.miscJson;
            skuInfo = MDProductFactory.getInstance().createSkuInfo(skuInfo.skuId, skuInfo.skuJson);
            MDUpsellManager.getInstance().applySkuInfo(getIntent(), ob, skuInfo);
        }

        // 先更新屏幕尺寸，后面计算会用到
        updateDesignSize();

        personalizeButton = findViewById(R.id.button_personalize);
        TextView notHanksText = (TextView) findViewById(R.id.txt_nothanks);

        styleButton(skuInfo, personalizeButton);
        styleStrikeThroughText(skuInfo, notHanksText);

        fullScreenImage = findViewById(R.id.image_full_screen);
        navigationImage = findViewById(R.id.image_navigation);

        loadBackground();
        loadFullScreenImage();
        setupPhotoViews();

        //标记pca显示过了
        MDBasePCUActivity.postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");

        stopOnCreateTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        DeviceUtil.hideStatusBar(this);
        stopOnResumeTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();

        // Re-reads the product on every start so that each return to the screen logs a display
        // event; it is paired with PCAHidden in onStop.
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = productInfo.skuList.get(0);
            if (skuInfo != null) {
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

    @Override
    public final void onBackPressedV2() {
        // 去除不能返回功能
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null check is needed because onCreate can return early before fullScreenImage is
        // assigned; the SwitchRunnable is posted 200 ms after the configuration change.
        if (fullScreenImage != null) {
            fullScreenImage.postDelayed(new SwitchRunnable(this,  2), 200);
        }
    }

    @Override
    public final void onViewInStore(MDProductFactory.MDSKUInfo skuInfo) {
        final MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // Only PB_EMAIL_AND_PO gets the dialog and the email request; every other type falls back
        // to the base handling.
        if (productInfo.upsellType == MD_UPSELL_TYPE.PB_EMAIL_AND_PO) {
            TrackRepository.getInstance().trackEvent("click_photobook_pca_md_cta_btn ", null);
            MDProductFactory.MDProductInfo cpaPricingTableProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
            // The dialog is created once and reused. It is non-cancelable, so only its click
            // callback can dismiss it, and that callback finishes the activity. Its pp field takes
            // the "po" string from the product's extraInfo.
            if (addAnotherDialog == null) {
                addAnotherDialog = new AddAnotherDialog(this, null, new PoDialogCloseCallback(this));
                addAnotherDialog.showAddAnother = false;
                addAnotherDialog.poInfo = cpaPricingTableProductInfo.extraInfo.optString("po");
                addAnotherDialog.setCancelable(false);
            }
            // The isShowing guard stops a repeated tap from showing the dialog twice or logging
            // the view event twice.
            if (!addAnotherDialog.isShowing()) {
                addAnotherDialog.show();
                TrackRepository.getInstance().trackEvent("view_photobook_pca_md_po", null);
            }

            // 发邮箱
            HashMap<String, String> paramsMap = new HashMap<>();
            MDUpsellManager.getInstance().getUpsellOrderType().ordinal();
            // login_hash is sent only when a session key exists; type is always sent.
            if (!TextUtils.isEmpty(AppInfo.getSessionKey())) {
                paramsMap.put("login_hash", AppInfo.getSessionKey());
            }
            paramsMap.put("type", productInfo.upsellType.typeName);
            // Fire-and-forget: both the result and any error are ignored, so a failed email
            // request never changes the screen.
            ApiClient.getService(FPApiStores.class).sendPcaEmail(paramsMap).subscribe(result -> {
            }, throwable -> {
            }, Functions.EMPTY_ACTION);

        } else {
            super.onViewInStore(skuInfo);
        }

    }

    public final void loadBackground() {
        SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this));

        MDProductFactory.MDProductInfo mdProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        String bgUrl = mdProductInfo.backgroundUrl;

        // An empty URL loads nothing. A URL ending in jpg, jpeg or png (case-sensitive, so "PNG"
        // is not matched) is shown directly in navigationImage. Any other URL is fetched as JSON
        // and handed to the live banner callback.
        if (!TextUtils.isEmpty(bgUrl)) {
            if (bgUrl.endsWith("jpg") || bgUrl.endsWith("jpeg") || bgUrl.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bgUrl, navigationImage,
                        new BannerImageListener(navigationImage, screenSize));
            }
            else {
                // 非图片地址时按 live banner 配置处理
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(bgUrl),
                        new LiveBannerCallback(this));
            }
        }
    }

    public final void loadFullScreenImage() {
        float targetWidth = designWidth;
        float targetHeight = designHeight;

        // Requests the product image at the design size, for example 750x1334 on a default phone;
        // the listener applies it only if the bitmap is valid.
        MDResourceHelper.getInstance().loadImage(skuInfo.imageUrl, new FPImageSize((int) targetWidth, (int) targetHeight), fullScreenImage, -1, new FullScreenImageListener(this));
    }

    public final void setupPhotoViews() {
        photoMargins = skuInfo.photoDstMargins;

        photoRects = skuInfo.photoRects;
        // The slot count follows the number of rectangles; photoMargins must have at least as many
        // rows, because applyPhotoToFrame indexes both arrays with the same i.
        photoCount = photoRects.length;
        photoViews = new CustomPhotoView[photoCount];

        photoFrameLayout = findViewById(R.id.frame_layout);
        // Removing the views tagged custom_photo first keeps a repeated call from stacking
        // duplicate slots.
        ViewUtilsKt.removeViewsWithTag(photoFrameLayout, "custom_photo");
        for (int i = 0; i < photoCount; i++) {
            final CustomPhotoView photoView = new CustomPhotoView(this);
            photoView.setTag("custom_photo");
            photoViews[i] = photoView;
            photoFrameLayout.addView(photoView);
        }

        // Raised after the slots are added so the product image stays above the new photo views
        // that addView placed on top.
        fullScreenImage.bringToFront();

        // Shared load options: placeholder and error drawables, RGB_565 to halve memory, memory
        // and disk caching, and EXIF orientation applied.
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.imageResOnLoading = com.zalrolix.photoart.R.drawable.ic_empty;
        builder.imageResOnFail = com.zalrolix.photoart.R.drawable.ic_error;
        builder.bitmapConfig = Bitmap.Config.RGB_565;
        builder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.considerExifParams = true;
        builder.resetViewBeforeLoading = true;
        cartPhotoOptions = builder.build();

        final ArrayList<MDCart.MDCartItem> cartItems = MDCart.getInstance().getCartItems();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
        lp.topMargin = (int) (DeviceUtil.getScreenHeight(MDPBEmailAndPOActivity.this) * 0 / designHeight);
        navigationImage.setLayoutParams(lp);

        // Loads at most photoCount cart photos, each at 512x512. With 6 cart items and 4 slots,
        // only the first 4 load. With 2 items and 4 slots, 2 load and the last listener fills the
        // remaining slots. An empty cart loads nothing and leaves the slots blank.
        for (int i = 0; i < cartItems.size(); i++) {
            if (i >= photoCount) {
                break;
            }

            MDResourceHelper.getInstance().loadImage(cartItems.get(i).photoUrl, new FPImageSize(512, 512), cartPhotoOptions, null, new PhotoSlotLoadingListener(this, cartItems, i));
        }
    }

    public static void applyPhotoToFrame(MDPBEmailAndPOActivity activity, Bitmap photo, int frameIndex, MDCart.MDCartItem mdCartItem) {
        // Design-to-pixel factor; for example, a 1080 px wide screen with designWidth 750 gives
        // 1.44, so a rect left of 100 becomes a 144 px margin.
        final float screenScale = DeviceUtil.getScreenWidth(activity) / designWidth;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.photoViews[frameIndex].getLayoutParams();
        lp.leftMargin = (int) (activity.photoRects[frameIndex].left * screenScale);
        lp.topMargin = (int) (activity.photoRects[frameIndex].top * screenScale);
        lp.width = (int) (activity.photoRects[frameIndex].width() * screenScale);
        lp.height = (int) (activity.photoRects[frameIndex].height() * screenScale);
        activity.photoViews[frameIndex].setLayoutParams(lp);

        ClarityUtil.maskViewClarity(activity.photoViews[frameIndex]);

        // Margins are scaled by the same factor as the rectangle so the inset stays proportional
        // to the slot.
        float[] photoMargin = new float[activity.photoMargins[frameIndex].length];
        for (int j = 0; j < activity.photoMargins[frameIndex].length; j++) {
            photoMargin[j] = activity.photoMargins[frameIndex][j] * screenScale;
        }

        // A temporary edit helper sized to the slot, used for both the crop and the display area,
        // computes how the photo fits that slot.
        MDBasePhotoEditHelper tempPhotoEditHelper = mdCartItem.createPhotoEditHelper("1x1", new SizeF(lp.width, lp.height),
                new SizeF(lp.width, lp.height), new PhotoEditHelperBase.BitmapObject(photo.getWidth(), photo.getHeight(), 4));

        mdCartItem.getImageMetaKeys();
        // Carries the filter of the item's first image over to the helper so the preview shows the
        // same grayscale or sepia edit.
        if (mdCartItem.getImageMetaKeys().size() > 0) {
            PhotoEditHelperBase.ImageMeta imageMeta = mdCartItem.getImageMeta(mdCartItem.getImageMetaKeys().get(0));
            if (imageMeta != null) {
                tempPhotoEditHelper.imageMeta.colorEffect = imageMeta.colorEffect;
            }
        }

        PhotoEditHelperBase.ImageMeta ret = tempPhotoEditHelper.calculateImageMeta();
        Matrix matrix = new Matrix(tempPhotoEditHelper.getMatrix(ret));

        // 按编辑后的偏移和缩放裁出可见区域
        int width = (int) (lp.width / ret.scale);
        int height = (int) (lp.height / ret.scale);
        int offsetX = (int) Math.abs(ret.getOffsetX() / ret.scale);
        int offsetY = (int) Math.abs(ret.getOffsetY() / ret.scale);

        // An offset past the photo's edge resets the crop start to 0, and a region running past
        // the edge is shortened to end at the photo's width or height.
        int cropX = offsetX >= photo.getWidth() ? 0 : offsetX;
        int cropY = offsetY >= photo.getHeight() ? 0 : offsetY;

        width = (cropX + width > photo.getWidth()) ? (photo.getWidth() - cropX) : width;
        height = (cropY + height > photo.getHeight()) ? (photo.getHeight() - cropY) : height;

        Bitmap croppedPhoto = Bitmap.createBitmap(photo, cropX, cropY, width, height, matrix, true);

        try {
            // Copies into a mutable ARGB_8888 bitmap painted white and then drawn over, so
            // transparent areas show white. If this fails, the exception is logged and the
            // uncopied crop is used.
            Bitmap bitmap = croppedPhoto.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(croppedPhoto, 0, 0, null);
            croppedPhoto = bitmap;
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }

        activity.photoViews[frameIndex].setImageBitmap(croppedPhoto);

        // colorEffect 1 applies grayscale and 2 applies sepia; any other value leaves the crop
        // unfiltered.
        if (ret.colorEffect == 1) {
            BitmapDrawable drawable = (BitmapDrawable) activity.photoViews[frameIndex].getDrawable();
            BitmapDrawable grayBitmap = PhotoEditHelperBase.grayBitmap(activity.getResources(), drawable);
            activity.photoViews[frameIndex].setImageDrawable(grayBitmap);
        } else if (ret.colorEffect == 2) {
            BitmapDrawable drawable = (BitmapDrawable) activity.photoViews[frameIndex].getDrawable();
            BitmapDrawable sepiaBitmap = PhotoEditHelperBase.sepiaBitmap(activity.photoViews[frameIndex].getResources(), drawable);
            activity.photoViews[frameIndex].setImageDrawable(sepiaBitmap);
        }

        // The source rect covers the whole slot, and the scaled margins set the inset inside it.
        activity.photoViews[frameIndex].setCustomPhotoViewMode(CustomPhotoView.Mode.FRAME_MODE);
        activity.photoViews[frameIndex].setSrcRect(new RectF(0, 0, lp.width, lp.height));
        activity.photoViews[frameIndex].setDstMargins(photoMargin);
    }

    /*
     * Handles the JSON fetched when the background URL is not an image file: it builds a
     * LiveBannerView from the response's "value" object and places it in banner_layout, passing
     * navigationImage and View.GONE to the helper call along with the banner view, config and layout
     * params.
     */
    static class LiveBannerCallback extends ApiCallback<JSONObject> {
        public final MDPBEmailAndPOActivity activity;

        public LiveBannerCallback(MDPBEmailAndPOActivity activity) {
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

    /*
     * Shows the loaded product image only when the bitmap is non-null with positive width and height,
     * so a failed or empty load leaves fullScreenImage untouched.
     */
    static class FullScreenImageListener implements MDResourceHelper.OnImageLoadedListener {
        public final MDPBEmailAndPOActivity activity;

        public FullScreenImageListener(MDPBEmailAndPOActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImageLoaded(String imageUrl, View view, Bitmap bitmap) {
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                this.activity.fullScreenImage.setImageBitmap(bitmap);
            }
        }
    }

    /*
     * Close handler for the PO dialog. It logs the close event, clears the manager's isShowingUpsell
     * flag, dismisses the dialog and finishes the activity; the keep argument is not used. Dismissing
     * before finish keeps the dialog window from outliving the activity.
     */
    static class PoDialogCloseCallback implements AddAnotherDialog.ClickCallBack {
        public final MDPBEmailAndPOActivity activity;

        public PoDialogCloseCallback(MDPBEmailAndPOActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(boolean keep) {
            TrackRepository.getInstance().trackEvent("close_photobook_pca_md_po", null);
            MDUpsellManager.getInstance().isShowingUpsell = false;
            this.activity.addAnotherDialog.dismiss();
            this.activity.finish();
        }
    }

    /*
     * Per-photo load listener that places the loaded bitmap into slot index. If this is the last cart
     * item and the cart has fewer items than slots, it reuses the same bitmap and cart item for every
     * remaining slot. For example, 2 items and 4 slots: index 1 fills slots 1, 2 and 3.
     */
    static class PhotoSlotLoadingListener extends FPSimpleImageLoadingListener {
        public final MDPBEmailAndPOActivity activity;
        /**
         * The same list is shared by every listener created in setupPhotoViews and is read by
         * position.
         */
        public final ArrayList cartItems;
        public final int index;

        public PhotoSlotLoadingListener(MDPBEmailAndPOActivity activity, ArrayList cartItems, int index) {
            super();
            this.activity = activity;
            this.cartItems = cartItems;
            this.index = index;
        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap photo) {
            int i;
            MDPBEmailAndPOActivity.applyPhotoToFrame(this.activity, photo, this.index, (MDCart.MDCartItem) this.cartItems.get(this.index));
            // 购物车照片不足时，用最后一张填满剩余的位置
            if (this.index == this.cartItems.size() - 1 && this.cartItems.size() < this.activity.photoCount) {
                for (i = this.index + 1; i < this.activity.photoCount; i++) {
                    MDPBEmailAndPOActivity.applyPhotoToFrame(this.activity, photo, i, (MDCart.MDCartItem) this.cartItems.get(this.index));
                }
            }
        }
    }
}
