/*
 * Builds the product-deals banner in the drawer once its bitmap arrives. The listener holds the
 * activity, the banner container, the product JSON and the image URL. On a non-null bitmap it
 * clears the content frame and rebuilds it from these. The banner height y comes from the drawer
 * width, and each child is sized and placed as a fraction of y: the background, the square product
 * image, the title strip, one or two title lines and the promo line. Saved offsets and text sizes
 * keyed by the title plus y are applied again, and a TextHeightAdjuster is posted to the title
 * view.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.view.Gravity;
import android.util.TypedValue;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;

import org.json.JSONObject;

/**
 * Image-loader callback; its four fields are set once in the constructor and are read only in
 * onImageLoaded.
 */
public final class ProductDealsImageListener implements MDResourceHelper.OnImageLoadedListener
{
    public final StartActivity activity;
    public final RelativeLayout contentLayout;
    public final String imageUrl;
    public final JSONObject productJson;

    /**
     * The JSON comes before the URL here, the reverse of the field order, so callers must pass the
     * arguments in this order.
     */
    public ProductDealsImageListener(StartActivity startactivity, RelativeLayout relativelayout, JSONObject jsonobject, String s)
    {
        activity = startactivity;
        contentLayout = relativelayout;
        productJson = jsonobject;
        imageUrl = s;
    }

    /**
     * The key argument is never read and the incoming view argument is overwritten before use; a
     * null bitmap leaves the banner untouched.
     */
    @Override
    public final void onImageLoaded(String key, View bg, Bitmap bitmap)
    {
        if(bitmap != null) {
            // Removing all children first lets a repeated callback rebuild the banner without
            // stacking duplicate views.
            FrameLayout layout = (FrameLayout) contentLayout.findViewById(R.id.menu_product_deals_content);
            layout.removeAllViews();
            // x is the full banner width: the drawer account area width plus 20 dp.
            int x =activity.accountInformationLayout.getWidth() + DeviceUtil.dp2px((float) 20);
            // Fallback height of half the bitmap height, used when the drawer width gives no
            // positive value; a 400 px tall bitmap gives 200.
            int y = (int) (((float) bitmap.getHeight()) / 2.0F);
            int y1 = 0;
            // When the drawer width is known, the banner height follows a 530:190 ratio
            if(activity.accountInformationLayout != null && activity.accountInformationLayout.getWidth() > 0)
                y1 = (int) (((float) x * 190F) / 530F);
            // Worked example: x = 530 gives y1 = 190, so y becomes 190 and the container is set
            // 190 px tall.
            if(y1 > 0)
                y = y1;
            contentLayout.getLayoutParams().height = y;
            ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams()).leftMargin = DeviceUtil.dp2px((float) 2);
            // Full-size background tinted from bg_color; with no bg_color it gets no colour. It
            // sits 6 dp in from the frame's left edge.
            bg = new View(contentLayout.getContext());
            String s = productJson.optString("bg_color");
            if(!TextUtils.isEmpty(s))
                bg.setBackgroundColor(ColorUtil.colorWithHexString(s));
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutparams.leftMargin = DeviceUtil.dp2px((float) 6);
            layout.addView(bg, layoutparams);
            ImageView imageview = new ImageView(contentLayout.getContext());
            s = imageUrl;
            // GIF URLs are loaded again through the image loader so the view can animate; any
            // other URL reuses the bitmap already delivered.
            if(s.endsWith(".gif"))
                FPImageLoader.getInstance().displayImage(s, imageview, null, null);
            else
                imageview.setImageBitmap(bitmap);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            // The product image is a y by y square pinned to the right edge, which is why the
            // title strip and text column are x - y wide.
            layoutparams = new FrameLayout.LayoutParams(y, y);
            // Gravity 51 is TOP|LEFT and 19 is
            // CENTER_VERTICAL|LEFT.
            layoutparams.gravity = Gravity.RIGHT;
            layout.addView(imageview, layoutparams);
            s = productJson.optString("drawer_title_image");
            // Without drawer_title_image the strip is the tinted bk_banner drawable holding
            // drawer_title as auto-sized text; otherwise the strip is filled from that image URL.
            if(TextUtils.isEmpty(s)) {
                bg = new LinearLayout(activity);
            	Drawable bkBanner = activity.getDrawable(R.drawable.bk_banner);
            	String drawerColor = productJson.optString("drawer_title_bgcolor");
                if(!TextUtils.isEmpty(drawerColor))
                    bkBanner.setTint(ColorUtil.colorWithHexString(drawerColor));
                bg.setBackground(bkBanner);
                // With y = 210 the strip is x - y wide, 70 px tall and 30 px from the top.
                layoutparams = new FrameLayout.LayoutParams(x - y, (int) (((float) y * 70F) / 210F));
                layoutparams.gravity = 51;
                layoutparams.topMargin = (int) (((float) y * 30F) / 210F);
                ((LinearLayout) bg).setVerticalGravity(Gravity.CENTER_VERTICAL);
                TextView textview = new TextView(activity);
                textview.setText(productJson.optString("drawer_title"));
                drawerColor = productJson.optString("drawer_title_color");
                if(!TextUtils.isEmpty(drawerColor))
                    textview.setTextColor(ColorUtil.colorWithHexString(drawerColor));
                textview.setGravity(Gravity.CENTER);
                textview.setTypeface(Typeface.DEFAULT_BOLD);
                textview.setPadding(DeviceUtil.dp2px((float) 10), 0, DeviceUtil.dp2px((float) 18), 0);
                textview.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(textview, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                // Auto-size runs from 6 to 18 sp in steps of 1.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textview, 6, 18, 1, TypedValue.COMPLEX_UNIT_SP);
                ((LinearLayout) bg).addView(textview);
                layout.addView(bg, layoutparams);
            }else {
                // Image-title branch: the container is x - y wide and y*164/263 tall, 164 px for y
                // = 263.
                bg = new RelativeLayout(activity);
                layoutparams = new FrameLayout.LayoutParams(x - y, (int) (((float) y * 164) / 263F));
                ((RelativeLayout) bg).setGravity(19);
                View bgview = new ImageView(activity);
                ((ImageView) bgview).setAdjustViewBounds(true);
                ((ImageView) bgview).setScaleType(ImageView.ScaleType.FIT_XY);
                layout.addView(bg, layoutparams);
                // This method never adds the image view to the container; the loader requests the
                // title image at 600 by 600 and hands y, the image view and the container to
                // ImageSizedCallback.
                FPImageLoader.getInstance().loadImage(s, new FPImageSize(600, 600), null, new ImageSizedCallback(y, (ImageView) bgview, (RelativeLayout) bg));
            }
            // bg is reused as the first product-title line and textview is the optional second
            // line; textview stays empty unless the title holds a line break, and that decides the
            // path taken below.
            bg = new TextView(contentLayout.getContext());
            TextView textview = new TextView(contentLayout.getContext());
            bg.setBackgroundColor(0);
            String productTitle = productJson.optString("product_title");
            ((TextView) (bg)).setText(productTitle);
            ((TextView) (bg)).setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(((TextView) bg), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((TextView) bg), 6, 18, 1, TypedValue.COMPLEX_UNIT_SP);
            String productTitleColor = productJson.optString("product_title_color");
            if(!TextUtils.isEmpty(productTitleColor))
                ((TextView) (bg)).setTextColor(ColorUtil.colorWithHexString(productTitleColor));
            ((TextView) (bg)).setGravity(Gravity.CENTER);
            Paint paint = ((TextView) (bg)).getPaint();
            // FILL_AND_STROKE with a 1.5 px stroke thickens the glyphs, giving a heavier title
            // without changing the typeface.
            paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1.5F);
        	
        	// From here x is the text column width left of the square image: 530 - 190 = 340.
        	x = x - y;
            layoutparams = new FrameLayout.LayoutParams(x - DeviceUtil.dp2px(7), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.gravity = 51;
            layoutparams.topMargin = (int) ((float) y * 115F / 210F);
            layoutparams.leftMargin = DeviceUtil.dp2px((float) 7);
            layout.addView(bg, layoutparams);
            if(productTitle.contains("\n")) {
                // Limit -1 keeps trailing empty parts, so a title ending in a line break still
                // yields an empty as[1]; text after a second break is dropped.
                String as[] = productTitle.split("\n", -1);
                ((TextView) (bg)).setText(as[0]);
                textview.setText(as[1]);
                if(!TextUtils.isEmpty(productTitleColor))
                    textview.setTextColor(ColorUtil.colorWithHexString(productTitleColor));
                textview.setGravity(Gravity.CENTER);
                Paint secondLinePaint = textview.getPaint();
                secondLinePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
                secondLinePaint.setStrokeWidth(1.5F);
                layoutparams = new FrameLayout.LayoutParams(x - DeviceUtil.dp2px((float) 7), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparams.gravity = 51;
                layoutparams.topMargin = (int) ((float) y * 115F / 210F);
                // With no promo text the second line takes the promo slot at 155/210 of y;
                // otherwise it keeps the same 115/210 top margin as the first line.
                if(TextUtils.isEmpty(productJson.optString("promo_title")))
                    layoutparams.topMargin = (int) (((float) y * 155F) / 210F);
                layoutparams.leftMargin = DeviceUtil.dp2px((float) 7);
                layout.addView(textview, layoutparams);
            }
            // Keeps the first-line view under its own name before bg is reused for the promo line.
            TextView titleView = (TextView) bg;
            bg = new TextView(contentLayout.getContext());
            ((TextView) bg).setBackgroundColor(0);
            ((TextView) bg).setText(productJson.optString("promo_title"));
            String promoTitleColor = productJson.optString("promo_title_color");
            if(!TextUtils.isEmpty(promoTitleColor))
                ((TextView) (bg)).setTextColor(ColorUtil.colorWithHexString(promoTitleColor));
            ((TextView) (bg)).setGravity(Gravity.CENTER);
            layoutparams = new FrameLayout.LayoutParams(x - DeviceUtil.dp2px(7), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.gravity = 51;
            layoutparams.topMargin = (int) ((float) y * 155F / 210F);
            layoutparams.leftMargin = DeviceUtil.dp2px((float) 7);
            layout.addView(bg, layoutparams);
            // A one-line title makes the container visible here; a two-line title goes through the
            // saved adjustments and the posted TextHeightAdjuster instead.
            if(TextUtils.isEmpty(textview.getText()))
                contentLayout.setVisibility(View.VISIBLE);
            else {
                // Saved values are keyed by the title text followed by y, so a title "Sale" with y
                // = 190 reads key "Sale190", and a different banner height finds no saved value.
                if(PersistData.instance().prefs.contains(productTitle + y)) {
                    PersistData persistdata = PersistData.instance();
                    String offsetKey = productTitle + y;
                    y1 = persistdata.prefs.getInt(offsetKey, 0);
                    // The saved offset is added to the container height. If a promo line exists,
                    // it also moves the second line and the promo line down. If the promo is
                    // empty, the height is reset to y.
                    contentLayout.getLayoutParams().height = contentLayout.getLayoutParams().height + y1;
                    if(!TextUtils.isEmpty(textview.getText()) && TextUtils.isEmpty(((TextView) bg).getText()))
                        contentLayout.getLayoutParams().height = y;
                    if(!TextUtils.isEmpty(((TextView) bg).getText())) {
                        ((FrameLayout.LayoutParams) textview.getLayoutParams()).topMargin = ((FrameLayout.LayoutParams) textview.getLayoutParams()).topMargin + y1;
                        ((FrameLayout.LayoutParams) bg.getLayoutParams()).topMargin = ((FrameLayout.LayoutParams) bg.getLayoutParams()).topMargin + y1;
                    }
                }
                // The size key adds the suffix "size" and is applied to the second line and the
                // promo line, not to the first line.
                if(PersistData.instance().prefs.contains(productTitle + y + "size")) {
                    float f = PersistData.instance().getFloat(productTitle + y + "size");
                    // COMPLEX_UNIT_PX is pixels, so the stored size is a pixel value.
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
                    ((TextView) bg).setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
                }
                // The adjuster runs later on the UI thread, not inside this callback, and receives
                // the title, y, all three text views and the container.
                titleView.post(new TextHeightAdjuster(productTitle, y, titleView, ((TextView) (bg)), contentLayout, textview));
            }
            // ui_type is compared ignoring case, and a missing value becomes an empty string,
            // which keeps the default font; the drawer_title text is not switched to the asset
            // font.
            if(productJson.optString("ui_type", "").equalsIgnoreCase("app")) {
                Typeface typeface = Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/FjallaOne-Regular.ttf");
                titleView.setTypeface(typeface);
                textview.setTypeface(typeface);
                ((TextView) (bg)).setTypeface(typeface);
            }
        }
    }
}
