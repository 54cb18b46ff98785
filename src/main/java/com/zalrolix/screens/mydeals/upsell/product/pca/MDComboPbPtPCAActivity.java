package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Rect;

/**
 * The photo book + photo tiles combo PCA: the cart's photos drawn into the combo's slots over the
 * current upsell product's background.
 */
public class MDComboPbPtPCAActivity extends MDStaticPCAActivity {
    /**
     * The combo's photo slots in design units, their frame margins, and each slot's rotation in
     * degrees; index-aligned with photoViews (read by the photo loading listener, $4).
     */
    public static Rect[] imageRects;
    public static int[][] dstMargins;
    public static float[] rotations;

    /**
     * A cart item without a preview image gets one built from its loaded photo.
     */
    public boolean shouldGeneratePreview;
}
