/*
 * Shows an ink-card upsell screen: full-screen product artwork drawn above a set of photo frames
 * that are filled with photos from the cart. onCreate takes the current product and its first SKU
 * from the upsell manager, rebuilds the SKU from its JSON when present, picks the design canvas
 * size, and then loads the banner, the artwork and the frame photos. Frame rectangles and margins
 * are in design units; layoutFramePhoto scales them to the screen, crops each cart photo using its
 * edit metadata and applies its color mode. The static design size is shared state, so
 * updateDesignSize must run before any image or frame is sized. For the email-and-PO upsell types,
 * onViewInStore shows a dialog and sends an email request instead of using the base store flow.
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
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback;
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

public class MDInkPCAActivity extends MDBasePCUActivity {
    /**
     * Canvas size that the SKU's frame geometry is expressed in; static, so every instance shares
     * it and updateDesignSize overwrites it.
     */
    public static float designWidth = 750, designHeight = 1334;

    public MDProductFactory.MDProductInfo productInfo;
    public MDProductFactory.MDSKUInfo skuInfo;
    public Button personalizeButton;
    public ImageView fullScreenImage;
    public CustomPhotoView[] photoViews;
    public ImageView navigationImage;
    /**
     * Only a default; setupPhotoViews replaces it with the number of frame rectangles.
     */
    public int photoCount = 4;
    /**
     * Index-aligned with frameMargins and photoViews: entry i describes frame i in design units.
     */
    public Rect[] frameRects = null;
    public int[][] frameMargins = null;
    /**
     * Cart photo decode options: RGB_565 with power-of-two sampling, cached in memory and on disk,
     * with placeholder and error drawables.
     */
    public FPDisplayImageOptions cartPhotoOptions;
    public FrameLayout frameLayout;
    /**
     * Created on the first onViewInStore call and reused after that, so repeated taps never stack
     * dialogs.
     */
    public AddAnotherDialog addAnotherDialog;

    /**
     * Chooses the canvas by device type: 1536x2048 for PAD_3x4, 1440x3200 for PHONE_1x2, otherwise
     * 750x1334; because the fields are static, the most recent call applies to every instance.
     */
    public static void updateDesignSize() {
        DeviceUtil.DeviceType deviceType = DeviceUtil.getDeviceType(AppInfo.getApplication());
        if (deviceType == DeviceUtil.DeviceType.PAD_3x4) {
            designWidth = 1536f;
            designHeight = 2048f;
        } else if (deviceType == DeviceUtil.DeviceType.PHONE_1x2) {
            designWidth = 1440f;
            designHeight = 3200f;
        } else {
            designWidth = 750f;
            designHeight = 1334f;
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
    public final void onBackPressedV2() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.md_activity_upsell_ink_pca);
        MDProductFactory.MDProductInfo mdProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        this.productInfo = mdProductInfo;
        // With no product there is nothing to show; the return stops the setup below, which
        // dereferences productInfo and skuInfo.
        if (this.productInfo == null) {
            this.goBack(true);
            return;
        }
        // Only the first SKU drives this screen.
        this.skuInfo = this.productInfo.skuList.isEmpty() ? null : (MDProductFactory.MDSKUInfo)this.productInfo.skuList.get(0);
        if (this.skuInfo == null) {
            this.goBack(true);
            return;
        }
        // miscJson is read before skuInfo is reassigned so the original value reaches applySkuInfo
        // together with the rebuilt SKU.
        if (this.skuInfo.skuJson != null) {
            JSONObject miscJson = this.skuInfo.miscJson;
            this.skuInfo =  MDProductFactory.getInstance().createSkuInfo(this.skuInfo.skuId,
                    this.skuInfo.skuJson);
            MDUpsellManager.getInstance().applySkuInfo(this.getIntent(),miscJson,this.skuInfo);
        }
        // Must run before loadFullScreenImage and setupPhotoViews, which size the artwork and the
        // frames from designWidth and designHeight.
        MDInkPCAActivity.updateDesignSize();
        personalizeButton = findViewById(R.id.button_personalize);
        final TextView nothanksButton = findViewById(R.id.txt_nothanks);

        styleButton(skuInfo,personalizeButton);
        styleStrikeThroughText(skuInfo,nothanksButton);
        fullScreenImage = findViewById(R.id.image_full_screen);
        navigationImage = findViewById(R.id.image_navigation);

        this.loadBanner();

        this.loadFullScreenImage();
        // setupPhotoViews brings fullScreenImage to the front, so the artwork is drawn above the
        // photo views.
        this.setupPhotoViews();
        // Reads the upsell type from the manager again rather than from productInfo.
        this.postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");
        stopOnCreateTrace();
    }

    @Override
    public final void onStart(){
        startOnStartTrace();
        super.onStart();
        MDProductFactory.MDProductInfo mdProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // Null checks cover the same missing product and SKU cases that onCreate handles.
        if (mdProductInfo != null){
            MDProductFactory.MDSKUInfo firstSku = (MDProductFactory.MDSKUInfo) mdProductInfo.skuList.get(0);
            if (firstSku != null){
                AmplitudeEventHelper.PCADisplayed("Ink Cards", firstSku.skuId);
            }
        }
        stopOnStartTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        // Repeated on every resume, not only after creation.
        DeviceUtil.hideStatusBar(this);
        stopOnResumeTrace();
    }

    @Override
    public final void onStop() {
        super.onStop();
        AmplitudeEventHelper.PCAHidden();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // fullScreenImage is still null if onCreate returned early; otherwise SwitchRunnable(this,
        // 1) is posted to the view's queue and runs on the UI thread after 200 ms.
        if (fullScreenImage != null) {
            final SwitchRunnable runnable = new SwitchRunnable(this, 1);
            fullScreenImage.postDelayed(runnable, 200);
        }
    }

    /**
     * An empty URL loads nothing; a URL ending in jpg, jpeg or png is loaded as an image, and any
     * other URL is fetched as JSON; endsWith is case-sensitive, so "banner.PNG" takes the JSON
     * path.
     */
    public final void loadBanner()
    {
        SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this));
        String bannerUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        if (!TextUtils.isEmpty(bannerUrl)) {
            // Non-image URLs point to a live banner JSON description
            if (!(bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") ||
                    bannerUrl.endsWith("png"))) {
                ApiStores apiService = ApiClient.getService(ApiStores.class);
                ApiClient.request(apiService.getJSONFromUrl(bannerUrl), new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // A new tagged banner view is created for each successful fetch; older
                        // views with the same tag are removed before the add, so only one live
                        // banner remains.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        LiveBannerView bannerView = new LiveBannerView(MDInkPCAActivity.this);
                        bannerView.setTag("live_banner_view");

                        // A null response or a response without a "value" object leaves the banner
                        // area unchanged.
                        if (data != null) {
                            JSONObject bannerContent = data.optJSONObject("value");
                            if (bannerContent != null) {
                                // The live banner takes the place of the static banner image.
                                navigationImage.setVisibility(View.GONE);
                                bannerView.loadBanner(bannerContent);
                                bannerView.setLayoutParams(layoutParams);
                                ViewGroup bannerLayoutParent = (ViewGroup) findViewById(R.id.banner_layout);
                                ViewUtilsKt.removeViewsWithTag(bannerLayoutParent, "live_banner_view");
                                bannerLayoutParent.addView(bannerView);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
                // Returning here keeps the JSON path from also running the image loader below.
                return;
            }
            MDResourceHelper.getInstance().loadImage(bannerUrl, navigationImage, new BannerImageListener(navigationImage, screenSize));
        }
    }

    /**
     * Requests the SKU image at the design size and replaces the bitmap only when the result is
     * non-null and has a non-zero width and height.
     */
    public final void loadFullScreenImage() {
        MDResourceHelper.getInstance().loadImage(skuInfo.imageUrl,
                new FPImageSize((int)MDInkPCAActivity.designWidth, (int)MDInkPCAActivity.designHeight),
                fullScreenImage, -1, new MDResourceHelper.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                            fullScreenImage.setImageBitmap(loadedImage);
                        }
                    }
                });
    }

    /**
     * Creates one CustomPhotoView per frame rectangle; views tagged "custom_photo" from an earlier
     * call are removed first, so calling it again rebuilds rather than duplicates the frames.
     */
    public final void setupPhotoViews() {
        this.frameMargins = this.skuInfo.photoDstMargins;
        this.frameRects = this.skuInfo.photoRects;
        this.photoCount = this.frameRects.length;
        photoViews = new CustomPhotoView[this.photoCount];
        frameLayout = (FrameLayout)findViewById(R.id.frame_layout);
        ViewUtilsKt.removeViewsWithTag(frameLayout, "custom_photo");
        for(int i=0; i<this.photoCount; ++i) {
            CustomPhotoView customPhotoView = new CustomPhotoView(this);
            customPhotoView.setTag("custom_photo");
            photoViews[i] = customPhotoView;
            frameLayout.addView(customPhotoView);
        }
        fullScreenImage.bringToFront();
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.imageResOnLoading = R.drawable.ic_empty;
        builder.imageResOnFail = R.drawable.ic_error;
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.considerExifParams = true;
        builder.resetViewBeforeLoading = true;
        builder.bitmapConfig = Bitmap.Config.RGB_565;
        builder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;
        this.cartPhotoOptions = builder.build();
        // Cart item i fills frame i; items beyond photoCount are ignored, and with an empty cart
        // no load starts and every frame stays empty.
        final ArrayList<MDCart.MDCartItem> list = MDCart.getInstance().getCartItems();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)navigationImage.getLayoutParams();
        layoutParams.topMargin = (int) (DeviceUtil.getScreenHeight(this) * 0.0f/  MDInkPCAActivity.designHeight);
        navigationImage.setLayoutParams(layoutParams);
        // Each load is asynchronous, so completions can arrive in any order; each callback lays
        // out only its own frame index.
        for(int idx=0; idx<list.size() && idx<this.photoCount; ++idx) {
            final int index = idx;
            MDResourceHelper.getInstance().loadImage(list.get(index).getImageUri(),
                    new FPImageSize(512, 512), cartPhotoOptions,null, new FPSimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            MDCart.MDCartItem mdCartItem = list.get(index);
                            MDInkPCAActivity.layoutFramePhoto(MDInkPCAActivity.this, loadedImage, index, mdCartItem);

                            // Fill the remaining frames with the last cart photo
                            if(index==list.size()-1) {
                                if(list.size()<photoCount) {
                                    for(int i=index+1; i<photoCount; ++i) {
                                        MDInkPCAActivity.layoutFramePhoto(MDInkPCAActivity.this, loadedImage, i, list.get(index));
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Scale is screen width over designWidth; for example, 1080 / 750 = 1.44, so a rect with left
     * 100 and width 300 gets leftMargin 144 and width 432. Heights and tops use the same
     * width-based factor.
     */
    public static void layoutFramePhoto(final MDInkPCAActivity inkPCAActivity, Bitmap loadedImage, int index, MDCart.MDCartItem mdCartItem) {
        // Scale from design coordinates to the screen width
        float scale = DeviceUtil.getScreenWidth(inkPCAActivity)/ MDInkPCAActivity.designWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)inkPCAActivity.photoViews[index].getLayoutParams();
        layoutParams.leftMargin = (int)(inkPCAActivity.frameRects[index].left*scale);
        layoutParams.topMargin = (int)(inkPCAActivity.frameRects[index].top*scale);
        layoutParams.width = (int)(inkPCAActivity.frameRects[index].width()*scale);
        layoutParams.height = (int)(inkPCAActivity.frameRects[index].height()*scale);
        inkPCAActivity.photoViews[index].setLayoutParams(layoutParams);
        ClarityUtil.maskViewClarity(inkPCAActivity.photoViews[index]);
        // Margins are scaled by the same factor and handed to the view as destination margins at
        // the end.
        float[] dstMargins = new float[inkPCAActivity.frameMargins[index].length];
        for(int i=0; i<inkPCAActivity.frameMargins[index].length; ++i) {
            dstMargins[i] = (float)inkPCAActivity.frameMargins[index][i]*scale;
        }
        // The helper targets a square "1x1" crop sized to the frame in pixels, and is given the
        // decoded bitmap's dimensions.
        MDBasePhotoEditHelper photoEditHelper = mdCartItem.createPhotoEditHelper("1x1", new SizeF(layoutParams.width,layoutParams.height), new SizeF(layoutParams.width, layoutParams.height), new PhotoEditHelperBase.BitmapObject(loadedImage.getWidth(),loadedImage.getHeight(),4));
        mdCartItem.getImageMetaKeys();
        // When the cart item has images, the color mode stored for the first image id overrides
        // the helper's edit metadata.
        if (mdCartItem.getImageMetaKeys().size()>0)
        {
            PhotoEditHelperBase.ImageMeta imageMeta = mdCartItem.getImageMeta((String) mdCartItem.getImageMetaKeys().get(0));
            if (imageMeta!=null){
                photoEditHelper.imageMeta.colorEffect = imageMeta.colorEffect;
            }
        }
        PhotoEditHelperBase.ImageMeta imageMeta = photoEditHelper.calculateImageMeta();
        Matrix nm = new Matrix(photoEditHelper.getMatrix(imageMeta));
        // Frame size divided by the meta scale gives the crop size in source pixels, and the
        // offsets divided by the scale give its start. For example, a 432 frame with scale 2 and
        // offsetX -100 gives newWidth 216 and startx 50.
        int newWidth = (int) (layoutParams.width/imageMeta.scale);
        int newHeight = (int)(layoutParams.height/imageMeta.scale);
        int startx = (int) Math.abs(imageMeta.getOffsetX()/imageMeta.scale) ;
        int starty = (int) Math.abs(imageMeta.getOffsetY()/imageMeta.scale);
        // A start at or beyond the bitmap edge is reset to 0; this check runs before the width and
        // height trims below.
        if (startx >= loadedImage.getWidth()){startx=0;}
        if (starty >= loadedImage.getHeight()){starty=0;}
        // The crop is trimmed so it ends at the bitmap edge; for example, startx 50 with newWidth
        // 216 on a 200 px wide bitmap gives newWidth 150.
        if ( (startx+newWidth) > loadedImage.getWidth() ) {
            newWidth = loadedImage.getWidth()-startx;
        }
        if ( (starty+newHeight) > loadedImage.getHeight() ) {
            newHeight = loadedImage.getHeight() - starty;
        }
        // The edit matrix is applied during the crop, with filtering enabled.
        Bitmap alphaBitmap = Bitmap.createBitmap(loadedImage, startx, starty, newWidth, newHeight, nm, true);
        try{
            // Put the cropped photo on a white background
            Bitmap whiteBitmap = alphaBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(whiteBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(alphaBitmap, 0, 0, null);
            alphaBitmap = whiteBitmap;
        } catch (Exception e) {
            LoggerUtil.logException("exception:",e);
        }

        inkPCAActivity.photoViews[index].setImageBitmap(alphaBitmap);
        // Color mode 1 replaces the drawable with the grayBitmap result and mode 2 with the
        // sepiaBitmap result; any other value leaves the photo unchanged.
        if (imageMeta.colorEffect == 1)
        {
            BitmapDrawable bd = PhotoEditHelperBase.grayBitmap(inkPCAActivity.getResources(),
                    (BitmapDrawable) inkPCAActivity.photoViews[index].getDrawable());
            inkPCAActivity.photoViews[index].setImageDrawable(bd);
        }
        else if (imageMeta.colorEffect == 2)
        {
            BitmapDrawable bd = PhotoEditHelperBase.sepiaBitmap(inkPCAActivity.photoViews[index].getResources(),
                    (BitmapDrawable) inkPCAActivity.photoViews[index].getDrawable());
            inkPCAActivity.photoViews[index].setImageDrawable(bd);
        }
        // The source rect spans the whole frame in pixels, and the destination margins are the
        // scaled design margins.
        inkPCAActivity.photoViews[index].setCustomPhotoViewMode(CustomPhotoView.Mode.FRAME_MODE);
        inkPCAActivity.photoViews[index].setSrcRect(new RectF(0, 0, layoutParams.width, layoutParams.height));
        inkPCAActivity.photoViews[index].setDstMargins(dstMargins);
    }

    /**
     * For INK_EMAIL_AND_PO and DRAWER_INK_EMAIL_AND_PO, a dialog replaces the store flow; any
     * other type goes to the base class.
     */
    @Override
    public final void onViewInStore(MDProductFactory.MDSKUInfo mdSkuInfo)
    {
        MDProductFactory.MDProductInfo mdProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (mdProductInfo.upsellType == MD_UPSELL_TYPE.INK_EMAIL_AND_PO || mdProductInfo.upsellType == MD_UPSELL_TYPE.DRAWER_INK_EMAIL_AND_PO) {
            MDProductFactory.MDProductInfo poProductInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
            {
                if (addAnotherDialog == null) {
                    // The dialog cannot be cancelled, so this callback is the only way out: it
                    // tracks the close, clears upsellActive, dismisses the dialog and finishes the
                    // activity, whatever createNew is.
                    addAnotherDialog = new AddAnotherDialog(this, null, new AddAnotherDialog.ClickCallBack() {
                        @Override
                        public void onClick(boolean createNew) {
                            TrackRepository.getInstance().trackEvent("close_inkcards_pca_md_po", null);
                            MDUpsellManager.getInstance().isShowingUpsell = false;
                            addAnotherDialog.dismiss();
                            MDInkPCAActivity.this.finish();
                        }
                    });
                    addAnotherDialog.showAddAnother = false;
                    // The PO text comes from the product's extraJson "po" key; optString returns
                    // an empty string when the key is missing.
                    addAnotherDialog.poInfo = poProductInfo.extraInfo.optString("po");
                    addAnotherDialog.setCancelable(false);
                }
                if (!addAnotherDialog.isShowing()) {
                    addAnotherDialog.show();
                    TrackRepository.getInstance().trackEvent("view_inkcards_pca_md_po", null);
                }
                // The email request is sent on every call, even when the dialog is already
                // showing; login_hash is added only when a session key exists.
                HashMap<String, String> params = new HashMap<>();
                MDUpsellManager.getInstance().getUpsellOrderType().ordinal();
                params.put("type", mdProductInfo.upsellType.value);
                if (!TextUtils.isEmpty(AppInfo.getSessionKey())) {
                    params.put("login_hash", AppInfo.getSessionKey());
                }
                FPApiStores apiService = ApiClient.getService(FPApiStores.class);
                // The subscription is not stored, so the request keeps running even if the
                // activity finishes first.
                apiService.sendPcaEmail(params).subscribe(
                        new MultiCallback(28),
                        new MultiCallback(29),
                        Functions.EMPTY_ACTION
                );
            }
        } else {
            super.onViewInStore(mdSkuInfo);
        }
    }
}
