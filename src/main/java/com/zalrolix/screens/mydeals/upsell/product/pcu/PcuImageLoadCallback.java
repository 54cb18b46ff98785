/*
 * Image-load callback of PhotoBookMiniAppFPPCUActivity's full-screen image (the activity builds it
 * with kind 2). Once the image is in, the PCU counts as showing; when the banner has shown too and
 * the screen is resumed, PAINTED is posted for the current product (else onResume posts it).
 */
package com.zalrolix.screens.mydeals.upsell.product.pcu;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;

public final class PcuImageLoadCallback implements MDResourceHelper.OnImageLoadedListener {

    public final PhotoBookMiniAppFPPCUActivity activity;
    public final int kind;

    public PcuImageLoadCallback(PhotoBookMiniAppFPPCUActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        // A failed load (null bitmap) leaves the screen not showing, so no PAINTED goes out.
        if (bitmap == null) {
            return;
        }
        activity.isShowingPcu = true;
        if (activity.isResumed && activity.hasShown) {
            MDBasePCUActivity.postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
        }
    }
}
