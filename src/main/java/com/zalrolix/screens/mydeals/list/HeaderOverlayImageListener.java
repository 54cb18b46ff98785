/*
 * Handles the end of the header image load. With no bitmap it removes the whole header layout.
 * Otherwise it sizes the image view to fit its width through layoutFitWidth, handing it a kind-0
 * HeaderOverlayUpdater that places and fills the name text over the image.
 */
package com.zalrolix.screens.mydeals.list;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.KtFpImageLoaderKt;
import com.zalrolix.mydeaslib.databinding.MdHeaderOverlayBinding;

public final class HeaderOverlayImageListener implements MDResourceHelper.OnImageLoadedListener {

    public final MdHeaderOverlayBinding binding;
    public final MyDealsListActivity.MyAdapter adapter;

    public HeaderOverlayImageListener(MyDealsListActivity.MyAdapter adapter, MdHeaderOverlayBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public void onImageLoaded(String url, View view, final Bitmap bitmap) {
        // GONE rather than INVISIBLE, so the missing header takes up no space in the list.
        if (bitmap == null) {
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            KtFpImageLoaderKt.layoutFitWidth(
                    binding.headerImage,
                    bitmap,
                    new HeaderOverlayUpdater(0, adapter, binding)
            );
        }
    }
}
