/*
 * Supplies edit geometry for a deals cart item's photo: the proper-rect option is always Fill,
 * scale comes from comparing viewport and item aspect ratios, and the starting image meta places
 * the bitmap via calcProperRect with Fill and VTop, with rotation, flip, orientation and tilt
 * cleared.
 */
package com.alnoro.jallator.workflow.pages.edit;

import android.graphics.RectF;

public class UpsellPhotoEditHelper extends PhotoEditHelper {

    /** The deals cart item whose photo the helper edits; null when none is set. */
    public com.zalrolix.common.MDCart.MDCartItem cartItem;

    public void setCartItem(com.zalrolix.common.MDCart.MDCartItem cartItem) {
        this.cartItem = cartItem;
    }

    @Override
    public final ProperRectOption getProperRectOption() {
        return ProperRectOption.Fill;
    }

    @Override
    public final float calcScale(RectF viewPort, RectF itemSize) {
        float scale;
        float viewPortRatio = viewPort.width() / viewPort.height();
        float itemRatio = itemSize.width() / itemSize.height();
        ProperRectOption option = ProperRectOption.Fit;
        // An item with the wider ratio is matched by width, otherwise by height: a 100x100
        // viewport and a 200x100 item give ratios 1 and 2, so scale = 200/100 = 2.
        if (viewPortRatio < itemRatio) {
            scale = itemSize.width() / viewPort.width();
        } else {
            scale = itemSize.height() / viewPort.height();
        }
        return scale;
    }

    @Override
    public final ImageMeta createImageMeta() {
        // Create an image meta according to current photo object.
        RectF viewport = getViewport();
        RectF itemSize = new RectF(0, 0, bitmapObject.width, bitmapObject.height);
        ImageMeta info = new ImageMeta(0);

        RectF properRect = calcProperRect(viewport, itemSize, ProperRectOption.Fill, ProperRectAnchor.VTop);
        info.rect = properRect;
        info.x = properRect.left;
        info.y = properRect.top;
        // A 300-wide rect over a 1200-wide bitmap gives a scale of 0.25.
        info.scale = info.rect.width() / (float)bitmapObject.width;
        info.rotation = 0.0f;
        info.flipped = false;
        info.orientation = 0;
        info.tilt = 0;
        return info;
    }
}
