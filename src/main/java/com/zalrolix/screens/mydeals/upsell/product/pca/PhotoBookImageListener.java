/*
 * Image-load callback for MDPhotoBookPCAActivity that sets one of two readiness flags on the
 * activity and posts PAINTED for the current product when the other flag is already set and the
 * activity is resumed.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;

public final class PhotoBookImageListener implements MDResourceHelper.OnImageLoadedListener {

    public final int kind;
    public final MDPhotoBookPCAActivity activity;

    public PhotoBookImageListener(MDPhotoBookPCAActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // kind 0: full screen image loaded; any other kind: navigation image loaded
    @Override
    public final void onImageLoaded(String url, View view, Bitmap bitmap) {
        // Kind 0 (PRIMARY_INDEX) marks the full-screen image through isShowingPcu, and any other
        // kind marks the banner through hasShown. Whichever of the two loads last sends PAINTED;
        // if both finish while paused, onResume sends it.
        switch (this.kind) {
            case 0:
                this.activity.isShowingPcu = true;
                if ((this.activity.isResumed) && (this.activity.hasShown)) {
                    MDBasePCUActivity.postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
                }
                return;
            default:
                this.activity.hasShown = true;
                if ((this.activity.isResumed) && (this.activity.isShowingPcu)) {
                    MDBasePCUActivity.postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
                }
                return;
        }
    }
}
