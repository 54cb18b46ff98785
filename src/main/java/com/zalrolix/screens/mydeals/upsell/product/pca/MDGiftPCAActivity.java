/*
 * Shows a full-screen gift-card upsell screen that previews the user's cart photos inside the
 * product's photo boxes. Both onCreate and onConfigurationChanged work the same way: they get the
 * current product and SKU from the upsell manager, pick the static design dimensions for the
 * device type, then call setupPhotoViews. setupPhotoViews rebuilds the photo views and loads the
 * background product image. Only after that image arrives does it load the navigation banner and
 * each cart photo, and placePhoto crops, transforms and frames each photo using the SKU's
 * rectangles and margins, scaled from design units to screen pixels.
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
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDCart.MDCartItem;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageScaleType;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;
import com.zalrolix.photoart.R;
import com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDProductInfo;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.utils.ClarityUtil;
import com.zalrolix.utils.ViewUtilsKt;
import com.zalrolix.views.CustomPhotoView;
import com.zalrolix.views.LiveBannerView;
import com.zalrolix.views.MDTopCropImageView;

import org.json.JSONObject;

import java.util.ArrayList;

public class MDGiftPCAActivity extends MDBasePCUActivity {
  public MDSKUInfo skuInfo;
  public MDProductInfo productInfo;

  public CustomPhotoView[] photoViews;
  /**
   * Starts at 4 but is always replaced by the number of SKU photo rects in setupPhotoViews, and it
   * caps how many cart photos are shown.
   */
  public int photoCount = 4;

  /**
   * Size of the design canvas in which the SKU's photo rects and margins are expressed. These
   * statics are shared by all instances and are overwritten by applyDeviceLayout, so placePhoto's
   * scale depends on applyDeviceLayout having run first.
   */
  public static float designWidth = 750.0f;
  public static float designHeight = 1334.0f;
  /**
   * Top margin of the navigation image in design units, converted to pixels in setupPhotoViews.
   */
  public static float designOffset = 20.0f;
  /** frame rect of each photo box */
  public Rect[] photoRects = null;
  /** frame margins of each photo box */
  public int[][] photoMargins = null;

  public MDTopCropImageView fullScreenImage;
  public ImageView navigationImage;

  public Button personalizeButton;

  public FPDisplayImageOptions displayOptions;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    startOnCreateTrace(savedInstanceState);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.md_activity_gift_pca);

    // Returning right after goBack leaves skuInfo null, which onConfigurationChanged checks before
    // doing anything.
    productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
    if (productInfo == null) {
      goBack(true);
      return;
    }
    // Only the first SKU of the product is used on this screen.
    skuInfo = productInfo.skuList.isEmpty() ? null : (MDSKUInfo) productInfo.skuList.get(0);
    if (skuInfo == null) {
      goBack(true);
      return;
    }

    if (skuInfo.skuJson != null) {
      // rebuild sku info from its json
      JSONObject jUserChoices = skuInfo.skuJson;
      skuInfo = MDProductFactory.getInstance().createSkuInfo(skuInfo.skuId, skuInfo.skuJson);
      MDUpsellManager.getInstance().applySkuInfo(getIntent(), jUserChoices, skuInfo);
    }

    // Must run before setupPhotoViews, because image sizes and the pixel scale there read the
    // static design dimensions it sets.
    applyDeviceLayout();

    fullScreenImage = (MDTopCropImageView) findViewById(R.id.image_full_screen);
    navigationImage = (ImageView) findViewById(R.id.image_navigation);
    personalizeButton =  (Button) findViewById(R.id.button_personalize);
    TextView noThanksView = (TextView) findViewById(R.id.txt_nothanks);
    styleButton(skuInfo, personalizeButton);
    styleStrikeThroughText(skuInfo, noThanksView);

    setupPhotoViews();

    // Records that the offer was seen, using the manager's current product rather than the local
    // field.
    postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "SEEN");

    stopOnCreateTrace();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if(skuInfo == null)
      return;
    JSONObject jUserChoices = skuInfo.skuJson;
    if(productInfo!= null){
      productInfo = MDProductFactory.getInstance().parseProductInfo(productInfo.json, true);
      if(productInfo != null) {
        skuInfo = productInfo.getDefaultSKU();
        if(skuInfo != null) {
          MDUpsellManager.getInstance().applySkuInfo(getIntent(), jUserChoices, skuInfo);
        }
        MDProductFactory.getInstance().setProductInfo(productInfo);
      }
    }

    // If reparsing produced nothing, the views keep their old content and nothing is reloaded.
    if(productInfo == null || skuInfo==null)
    {
      Log.e("MDActivity", "product info is null return, productInfo = "+productInfo+" skuInfo = "+skuInfo);
      return;
    }

    // Bitmaps are cleared so the old images don't stay visible while the new ones load.
    if(fullScreenImage != null) {
      fullScreenImage.setImageBitmap(null);
    }
    if(navigationImage != null){
      navigationImage.setImageBitmap(null);
    }

    applyDeviceLayout();

    setupPhotoViews();

    styleButton(skuInfo, personalizeButton);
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

    // Logs a display analytics event with the first SKU's id; onStop sends the matching hidden
    // event.
    MDProductInfo pds = MDUpsellManager.getInstance().getCurrentProductInfo();

    if (pds != null) {
      MDSKUInfo sku = (MDSKUInfo) pds.skuList.get(0);

      if (sku != null) {

        AmplitudeEventHelper.PCADisplayed("Gift Cards", sku.skuId);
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
    // does nothing here.
    // disable "back" button.
  }

  /**
   * Requires a non-null skuInfo with non-null photoRects and photoMargins. Photo views added by an
   * earlier call carry the custom_photo tag and are removed first, so repeated calls after
   * configuration changes do not stack duplicate views.
   */
  public final void setupPhotoViews() {
    this.photoMargins = skuInfo.photoDstMargins;
    this.photoRects = skuInfo.photoRects;
    photoCount = photoRects.length;

    photoViews = new CustomPhotoView[photoCount];
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
    ViewUtilsKt.removeViewsWithTag(frameLayout, "custom_photo");

    for (int i = 0; i < photoCount; ++i) {
      CustomPhotoView cpv = new CustomPhotoView(this);
      cpv.setTag("custom_photo");
      photoViews[i] = cpv;
      frameLayout.addView(cpv);
    }
    // Keeps the product image drawn above the newly added photo views.
    fullScreenImage.bringToFront();

    // Options for cart photos: RGB_565 takes 2 bytes per pixel instead of 4, and power-of-two
    // subsampling shrinks large images while decoding.
    FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
    builder.imageResForEmptyUri = R.drawable.ic_empty;
    builder.imageResOnFail = R.drawable.ic_error;
    builder.resetViewBeforeLoading = true;
    builder.cacheInMemory = true;
    builder.cacheOnDisk = true;
    builder.considerExifParams = true;
    builder.bitmapConfig = Bitmap.Config.RGB_565;
    builder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;

    displayOptions = builder.build();
    // The product image is requested at the design size. Everything else, including banner and
    // cart photos, runs only in this callback and only when a non-empty bitmap arrives.
    MDResourceHelper.getInstance().loadImage(skuInfo.imageUrl, new FPImageSize((int)designWidth, (int)designHeight), fullScreenImage, -1, new MDResourceHelper.OnImageLoadedListener() {
      @Override
      public void onImageLoaded(final String id, final View view, final Bitmap bitmap) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
          fullScreenImage.setImageBitmap(bitmap);
          SizeF screenSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(MDGiftPCAActivity.this));
          MDUpsellManager upsellManager = MDUpsellManager.getInstance();
          final String imgUrl  = upsellManager.getCurrentProductInfo().bannerUrl;
          if(!TextUtils.isEmpty(imgUrl)) {
            // A URL ending in an image extension is shown directly. Any other URL is fetched as
            // JSON, and its value object configures a banner view placed in banner_layout.
            if (imgUrl.endsWith("jpg") || imgUrl.endsWith("jpeg") || imgUrl.endsWith("png")) {
              MDResourceHelper.getInstance().loadImage(imgUrl, navigationImage, new GiftBannerImageListener(MDGiftPCAActivity.this, productInfo, screenSize));
            } else {
              //request json
              ApiStores stores = ApiClient.getService(ApiStores.class);
              ApiClient.request(stores.getJSONFromUrl(imgUrl), new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                  // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the width and
                  // takes its own height.
                  RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(-1, -2);
                  LiveBannerView liveBannerView = new LiveBannerView(MDGiftPCAActivity.this);
                  liveBannerView.setTag("live_banner_view");
                  if (result != null) {
                    JSONObject json = result.optJSONObject("value");
                    if (json != null) {
                      // 8 hides the static banner: the live banner takes its place.
                      navigationImage.setVisibility(View.GONE);
                      liveBannerView.loadBanner(json);
                      liveBannerView.setLayoutParams(imageParams);
                      // Any banner left from an earlier load is removed by tag before the new one
                      // is added.
                      ViewUtilsKt.removeViewsWithTag((ViewGroup) findViewById(R.id.banner_layout),
                              "live_banner_view");
                      ((ViewGroup) findViewById(R.id.banner_layout)).addView(liveBannerView);
                    }
                  }
                }

                @Override
                public void onFailure(String errorMsg) {

                }

                @Override
                public void onFinish() {
                }
              });
            }
          }

          final ArrayList<MDCartItem> cartItems = MDCart.getInstance().getCartItems();
          // Gives the design height in screen pixels. On a 1080 px wide phone with the default
          // 750x1334 design, this is 1080*1334/750 = 1920, and the top margin is 20*1920/1334 = 28
          // px.
          int navWidth = (int)(DeviceUtil.getScreenWidth(MDGiftPCAActivity.this) * designHeight / designWidth);
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
          params.topMargin = (int)(designOffset * navWidth / designHeight);
          navigationImage.setLayoutParams(params);

          // Each cart photo is loaded at 512x512 and placed in the box with the same index. Photos
          // beyond the number of boxes are skipped, and an empty cart leaves every box unfilled.
          for (int i = 0; i < cartItems.size(); ++i) {
            // max photo count is photoCount, i.e., length of photoViews
            if (i >= photoCount)
              break;

            // load image
            final int position = i;
            MDResourceHelper.getInstance().loadImage(cartItems.get(position).imageUrl, new FPImageSize(512, 512), displayOptions, null, new FPSimpleImageLoadingListener() {
              @Override
              public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
                MDCartItem ci = cartItems.get(position);
                placePhoto(MDGiftPCAActivity.this, loadedImage, position, ci);
                // With 2 cart items and 4 boxes, the callback for item 1 fills box 1 and then
                // boxes 2 and 3 with the same bitmap. Only the last item's callback does this
                // fill, whatever order the loads finish in.
                if (position == cartItems.size() - 1 && cartItems.size() < photoCount) {
                  // fill the remaining photo boxes with the last cart photo
                  for (int i = position + 1; i < photoCount; ++i) {
                    placePhoto(MDGiftPCAActivity.this, loadedImage, i, cartItems.get(position));
                  }
                }
              }
            });
          }
        }
      }
    });
  }

  /**
   * Sizes and positions the photo view for one box, then fits the bitmap into it. Pixel values are
   * design values times screenWidth/designWidth; at 1080 px and 750 design width the scale is
   * 1.44, so a rect left of 100 becomes 144 px.
   */
  public static void placePhoto(MDGiftPCAActivity activity, Bitmap loadedImage, int position, MDCartItem ci) {
    if (activity.photoViews == null || activity.photoViews.length <= 0)
      return;

    float scale = (float)DeviceUtil.getScreenWidth(activity) * 1.0f / designWidth;
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)activity.photoViews[position].getLayoutParams();
    params.leftMargin = (int)(activity.photoRects[position].left * scale);
    params.topMargin = (int)(activity.photoRects[position].top * scale);
    params.width = (int)(activity.photoRects[position].width() * scale);
    params.height = (int)(activity.photoRects[position].height() * scale);
    activity.photoViews[position].setLayoutParams(params);
    ClarityUtil.maskViewClarity(activity.photoViews[position]);

    // Frame margins are scaled by the same factor so they line up with the scaled box.
    float[] margins = new float[activity.photoMargins[position].length];
    for (int i = 0; i < activity.photoMargins[position].length; ++i) {
      margins[i] = activity.photoMargins[position][i] * scale;
    }

    Matrix matrix;

    // The edit helper is built with the box's pixel size as both sizes, so the computed meta maps
    // the photo onto exactly this box.
    MDBasePhotoEditHelper pe = ci.createPhotoEditHelper("1x1", new SizeF(params.width, params.height), new SizeF(params.width, params.height), new PhotoEditHelperBase.BitmapObject(loadedImage.getWidth(), loadedImage.getHeight(), 4));
    ci.getImageMetaKeys();
    // restore effect
    if (ci.getImageMetaKeys().size() > 0) {
      PhotoEditHelperBase.ImageMeta oldMeta = ci.getImageMeta(ci.getImageMetaKeys().get(0));
      if (oldMeta != null)
        pe.imageMeta.colorEffect = oldMeta.colorEffect;
    }
    PhotoEditHelperBase.ImageMeta meta =pe.calculateImageMeta();
    matrix = new Matrix(pe.getMatrix(meta));
    // The source region is the box size divided by meta.scale. A 288 px box at scale 0.5 reads 576
    // source pixels.
    int width = (int)(params.width/meta.scale);
    int height = (int)(params.height/meta.scale);

    // Offsets are taken as absolute source pixels; an offset past the image edge resets the crop
    // origin to 0.
    int leftOffset = (int) Math.abs(meta.getOffsetX() / meta.scale);
    int topOffset = (int) Math.abs(meta.getOffsetY() / meta.scale);
    int left = leftOffset >= (loadedImage.getWidth()) ? 0 : leftOffset;
    int top = topOffset >= (loadedImage.getHeight()) ? 0 : topOffset;

    // When the region would run past the image edge, the width or height is cut down to the pixels
    // left after the crop origin.
    width = (left + width) > loadedImage.getWidth() ? loadedImage.getWidth() - left : width;
    height = (top + height) > loadedImage.getHeight() ? loadedImage.getHeight() - top : height;
    // The meta's matrix is applied during the crop, with filtering turned on.
    Bitmap bmp = Bitmap.createBitmap(loadedImage, left, top, width, height, matrix, true);
    try {
      // The mutable ARGB_8888 copy is filled with white before the crop is drawn on it, so
      // transparent pixels show as white. If this fails, the error is logged and the plain cropped
      // bitmap is used.
      Bitmap result = bmp.copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(result);
      canvas.drawColor(Color.WHITE);
      canvas.drawBitmap(bmp,(float) 0,(float) 0, null);
      bmp = result;
    }
    catch (Exception e)
    {
      LoggerUtil.logException("exception:",e);
    }


    activity.photoViews[position].setImageBitmap(bmp);
    // effect 1: gray, 2: sepia
    if (meta.colorEffect == 1) {
      // The filter reads the drawable that was just set on the view and replaces it with the
      // filtered result.
      BitmapDrawable outDrawable = PhotoEditHelperBase.grayBitmap(activity.getResources(), (BitmapDrawable)activity.photoViews[position].getDrawable());
      activity.photoViews[position].setImageDrawable(outDrawable);
    } else if (meta.colorEffect == 2) {
      BitmapDrawable outDrawable = PhotoEditHelperBase.sepiaBitmap(activity.photoViews[position].getResources(), (BitmapDrawable)activity.photoViews[position].getDrawable());
      activity.photoViews[position].setImageDrawable(outDrawable);
    }

    // The source rect covers the whole box, and the destination margins are the scaled frame
    // margins worked out above.
    activity.photoViews[position].setCustomPhotoViewMode(CustomPhotoView.Mode.FRAME_MODE);
    RectF rect = new RectF(0, 0, params.width, params.height);
    activity.photoViews[position].setSrcRect(rect);
    activity.photoViews[position].setDstMargins(margins);
  }

  /**
   * Static because it only writes the shared design fields. It reads the device type from the
   * application object, so it needs no activity. Tablets in 3:4 and phones in 1:2 get their own
   * canvas, and every other device falls back to 750x1334 with a 20-unit offset.
   */
  public static void applyDeviceLayout() {
    // apply device settings
    DeviceUtil.DeviceType deviceType = DeviceUtil.getDeviceType(AppInfo.getApplication());
    if (deviceType == DeviceUtil.DeviceType.PAD_3x4) {
      designWidth = 1536.0f;
      designHeight = 2048.0f;
      designOffset = 0.0f;
    } else if (deviceType == DeviceUtil.DeviceType.PHONE_1x2) {
      designWidth = 1440.0f;
      designHeight = 3200.0f;
      designOffset = 52.0f;
    } else {
      designWidth = 750.0f;
      designHeight = 1334.0f;
      designOffset = 20.0f;
    }

  }

}
