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
    /** The part of the frame a design is drawn in (a dynamic overlay's frame); null for the whole frame. */
    public RectF frameRect;
    /** The rotation of frameRect, in degrees. */
    public float angle;
    /**
     * The corners the photo is drawn onto, relative to photoRect's top-left (top-left, top-right,
     * bottom-right, bottom-left as x,y pairs, in template units); empty: photoRect itself.
     */
    public float[] photoMargins = new float[0];

    /**
     * The frame of an upsell design page. A size description gives the frame the product's
     * proportions (its inches times {@link #UNITS_PER_INCH}); without one (or when the locale left
     * its inches unset) the frame takes the bitmap's size. The photo fills the whole frame. The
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
        String background = templateOption != null ? templateOption.optString("background_url") : null;
        template.backgroundUrl = TextUtils.isEmpty(background) ? "" : background;
        return template;
    }
}
