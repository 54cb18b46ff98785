/*
 * Receives the overlay bitmap that bindPhotoFrame requests. If the bitmap is not null and the
 * ImageView still carries the same tag, it shows the image, reveals the template container and
 * hides the progress bar.
 */
package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalrolix.common.MDResourceHelper;

class JournalOverlayImageListener implements MDResourceHelper.OnImageLoadedListener
{
    public final String tag;
    public final FrameLayout container;
    public final ImageView imageView;
    public final ProgressBar progressBar;

    public JournalOverlayImageListener(String tag, ImageView imageView, FrameLayout container, ProgressBar progressBar) {
        super();
        this.tag = tag;
        this.imageView = imageView;
        this.container = container;
        this.progressBar = progressBar;
    }

    @Override
    public void onImageLoaded(final String imageUrl, final View view, final Bitmap bmp) {
        // A null bitmap leaves the spinner visible and the container hidden.
        if (bmp == null) {
            return ;
        }
        // Because the tag is compared, a result for an earlier request is dropped when the same
        // ImageView has been rebound to a different overlay in the meantime.
        if (tag.equals(imageView.getTag().toString())) {
            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            imageView.setImageBitmap(bmp);
        }
    }
}
