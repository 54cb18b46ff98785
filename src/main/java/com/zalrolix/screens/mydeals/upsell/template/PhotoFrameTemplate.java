package com.zalrolix.screens.mydeals.upsell.template;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alnoro.jallator.workflow.pages.upsell.FPFullScreenImageActivity;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;

import org.json.JSONObject;

/**
 * The frame a design page draws the photo in: its size, the background drawn behind it and the
 * area the photo fills (photoRect, in the frame's own units).
 */
public class PhotoFrameTemplate {
    /** Frame units per inch of a template made from a size description. */
    public static final int UNITS_PER_INCH = 100;

    /*
     * The puzzle preview's loose pieces (FPFullScreenImageActivity, source screen 15), in the design
     * pixels of the default puzzle table: piece 1 is the photo, the preview reads it at index 2 of
     * pieceRects; the loose pieces are pieces 2 to 7, each pieceSize large and cut from the photo at
     * its centre's offset (pieceOrigins) from the photo's centre. The table has no bleed (its offsets
     * are 0), so neither have the insets.
     */
    public static final RectF[] pieceRects;
    public static final float[] pieceWidthInsets = {0f, 0f, 0f};
    public static final float[] pieceHeightInsets = {0f, 0f, 0f};
    public static final PointF pieceSize;
    public static final Point[] pieceOrigins;

    static {
        Rect[] table = FPFullScreenImageActivity.puzzleRectsDefault;
        RectF photo = new RectF(table[0]);
        pieceRects = new RectF[]{photo, photo, photo};
        pieceSize = new PointF(table[1].width(), table[1].height());
        pieceOrigins = new Point[table.length - 1];
        for (int i = 1; i < table.length; i++) {
            pieceOrigins[i - 1] = new Point(table[i].centerX() - table[0].centerX(), table[i].centerY() - table[0].centerY());
        }
    }

    public int width;
    public int height;
    /** The image drawn behind the photo; empty for none. */
    public String backgroundUrl;
    /** The photo the template was made from; null when it was made from a size. */
    public Bitmap bitmap;
    /** The part of the frame the photo fills. */
    public RectF photoRect = new RectF();
    /** The part of the frame a design is drawn in (a dynamic overlay's frame; an upsell page's whole frame); null for the whole frame. */
    public RectF frameRect;
    /** The rotation of frameRect, in degrees. */
    public float angle;
    /**
     * The corners the photo is drawn onto, relative to photoRect's top-left (top-left, top-right,
     * bottom-right, bottom-left as x,y pairs, in template units); empty: photoRect itself.
     */
    public float[] photoMargins = new float[0];

    /** The product's overlays for a portrait and a landscape photo; null when it has none. */
    public com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay verticalOverlay;
    public com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay horizontalOverlay;

    /**
     * The frame of the sku for the photo: the sku's print size ("width" x "height" inches, times
     * UNITS_PER_INCH), turned to lie as the photo does (photoSize; a square photo counts as
     * portrait), else the bitmap's own size; the photo fills it. The background is the sku's one
     * for the photo's orientation, and the sku's "overlays" ("vertical", "horizontal") are kept.
     */
    public static PhotoFrameTemplate createTemplate(com.alnoro.wrenda.commonlibrary.model.SizeF photoSize,
                                                    com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo sku,
                                                    Bitmap bitmap) {
        PhotoFrameTemplate template = new PhotoFrameTemplate();
        template.bitmap = bitmap;
        float width = 0;
        float height = 0;
        try {
            width = Float.parseFloat(sku.width);
            height = Float.parseFloat(sku.height);
        } catch (Exception e) {
            // no print size: the bitmap's size below
        }
        boolean landscape = photoSize != null && photoSize.width > photoSize.height;
        if (width > 0 && height > 0) {
            if (photoSize != null && landscape != (width > height)) {
                float swap = width;
                width = height;
                height = swap;
            }
            template.width = Math.round(width * UNITS_PER_INCH);
            template.height = Math.round(height * UNITS_PER_INCH);
        } else if (bitmap != null) {
            template.width = bitmap.getWidth();
            template.height = bitmap.getHeight();
        }
        template.photoRect = new RectF(0, 0, template.width, template.height);
        if (sku != null) {
            String background = landscape ? sku.horizontalBgUrl : sku.verticalBgUrl;
            template.backgroundUrl = TextUtils.isEmpty(background) ? "" : background;
            JSONObject overlays = sku.skuJson != null ? sku.skuJson.optJSONObject("overlays") : null;
            if (overlays != null && overlays.optJSONObject("vertical") != null) {
                template.verticalOverlay = com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay.fromJson(overlays.optJSONObject("vertical"));
            }
            if (overlays != null && overlays.optJSONObject("horizontal") != null) {
                template.horizontalOverlay = com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay.fromJson(overlays.optJSONObject("horizontal"));
            }
        }
        return template;
    }

    /**
     * The frame of an upsell design page. A size description gives the frame the product's
     * proportions (its inches times {@link #UNITS_PER_INCH}); without one (or when the locale left
     * its inches unset) the frame takes the bitmap's size. The photo and the design (the journal's
     * pages read frameRect) fill the whole frame. The
     * template options (the product's JSON) give the background ("background_url").
     */
    public static PhotoFrameTemplate createUpsellTemplate(Bitmap bitmap,
                                                          BaseSizeTypesHelper.SizeTypeDescription sizeDescription,
                                                          JSONObject templateOption) {
        PhotoFrameTemplate template = new PhotoFrameTemplate();
        template.bitmap = bitmap;
        if (sizeDescription != null && sizeDescription.widthInches > 0 && sizeDescription.heightInches > 0) {
            // createSizeDescription keeps the first dimension it is given (the width) in
            // heightInches and the second in widthInches, as its other readers take them.
            template.width = Math.round(sizeDescription.heightInches * UNITS_PER_INCH);
            template.height = Math.round(sizeDescription.widthInches * UNITS_PER_INCH);
        } else if (bitmap != null) {
            template.width = bitmap.getWidth();
            template.height = bitmap.getHeight();
        }
        template.photoRect = new RectF(0, 0, template.width, template.height);
        template.frameRect = new RectF(template.photoRect);
        String background = templateOption != null ? templateOption.optString("background_url") : null;
        template.backgroundUrl = TextUtils.isEmpty(background) ? "" : background;
        return template;
    }

    /**
     * The frame of one size of the product: sizeIndex picks the entry of the template options'
     * "templates" array (-1, or options without that entry: the options themselves), which gives
     * the background ("background_url"), the frame's size ("width", "height") and the photo's
     * place in it ("photo_rect": [left, top, right, bottom]; the whole frame when absent). A frame
     * without a size is made as createUpsellTemplate(bitmap, sizeDescription, options) makes it.
     */
    public static PhotoFrameTemplate createUpsellTemplate(Bitmap bitmap,
                                                          BaseSizeTypesHelper.SizeTypeDescription sizeDescription,
                                                          JSONObject templateOption, int sizeIndex) {
        JSONObject options = templateOption;
        org.json.JSONArray templates = templateOption != null ? templateOption.optJSONArray("templates") : null;
        if (templates != null && sizeIndex >= 0 && templates.optJSONObject(sizeIndex) != null) {
            options = templates.optJSONObject(sizeIndex);
        }
        PhotoFrameTemplate template = createUpsellTemplate(bitmap, sizeDescription, options);
        int width = options != null ? options.optInt("width", 0) : 0;
        int height = options != null ? options.optInt("height", 0) : 0;
        if (width > 0 && height > 0) {
            template.width = width;
            template.height = height;
            template.photoRect = new RectF(0, 0, width, height);
            template.frameRect = new RectF(template.photoRect);
            org.json.JSONArray rect = options.optJSONArray("photo_rect");
            if (rect != null && rect.length() == 4) {
                template.photoRect = new RectF((float) rect.optDouble(0), (float) rect.optDouble(1),
                        (float) rect.optDouble(2), (float) rect.optDouble(3));
            }
        }
        return template;
    }
}
