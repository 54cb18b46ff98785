/*
 * Image-loaded callback for the full-screen upsell image activity: when the helper reports a
 * bitmap loaded into a view, it hands both to the activity's fitImageToWidth. The index given at
 * construction picks the branch, and every branch makes that same call. Only index 7 first makes
 * the activity's bannerImage visible, so the banner is shown once its image has arrived.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;

public final class FullScreenImageLoadedListener implements MDResourceHelper.OnImageLoadedListener
{
    /**
     * Tag chosen by whoever creates the listener; values 0 to 18 and any other value behave alike
     * except 7, which also shows the banner.
     */
    public final int index;
    public final FPFullScreenImageActivity fpFullScreenImageActivity;

    public FullScreenImageLoadedListener(FPFullScreenImageActivity fpFullScreenImageActivity,
            int tag)
    {
        this.index = tag;
        this.fpFullScreenImageActivity = fpFullScreenImageActivity;
    }

    /**
     * The loaded image id is not read; only the view and bitmap are passed on, so one listener
     * class can serve every image slot of the activity.
     */
    @Override
    public void onImageLoaded(String imageExId, View view, Bitmap bitmap)
    {
        switch (index)
        {
            case 0:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 1:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 2:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 3:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 4:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 5:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 6:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 7:
                // Visibility is switched on here, before fitting, and only for index 7; every
                // other index leaves the visibility of its view untouched.
                fpFullScreenImageActivity.bannerImage.setVisibility(View.VISIBLE);
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);

                break;
            case 8:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 9:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 10:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 11:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 12:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 13:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 14:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 15:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 16:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 17:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
            case 18:
                fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
                break;
                default:
                    fpFullScreenImageActivity.fitImageToWidth(bitmap, view);
        }

    }
}
