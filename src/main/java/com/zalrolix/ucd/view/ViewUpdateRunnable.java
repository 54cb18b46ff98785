/*
 * A Runnable that finishes one of two view updates. Kind 0 treats the container as a UCDPhotoView,
 * the holder as a PhotoObject and the item as a loaded Bitmap. It reports a changed photo or fills
 * in missing client photo dimensions from the bitmap, then notifies onPhotoShown and redraws. Any
 * other kind treats them as a page title view, its tab adapter and a tab view holder. It sets each
 * tab to the item width only when all tabs fit on screen, then shows the tab.
 */
package com.zalrolix.ucd.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.ucd.model.PhotoObject;

import kotlin.jvm.functions.Function1;

public final class ViewUpdateRunnable implements Runnable {
    public final Object holder;
    public final FrameLayout container;
    public final int kind;
    public final Object item;

    public ViewUpdateRunnable(FrameLayout container, Object holder, Object item, int kind) {
        this.kind = kind;
        this.container = container;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    UCDPhotoView photoView = (UCDPhotoView) this.container;
                    PhotoObject photoObject = (PhotoObject) this.holder;
                    Bitmap bitmap = (Bitmap) this.item;
                    // The direct change report happens only when no update is in progress and the
                    // stored object differs from the one captured for this run; otherwise a report
                    // can still follow below, but only after dimensions are filled in.
                    if (!photoView.isUpdating && photoView.hasPhotoChanged(photoObject)) {
                        photoView.onPhotoChanged.invoke(photoView.photoObject, Boolean.FALSE);
                    } else {
                        PhotoObject current = photoView.photoObject;
                        if (current != null) {
                            Photo clientPhoto = current.getClientPhoto();
                            // Fill in missing photo dimensions from the loaded bitmap
                            if (clientPhoto != null && (clientPhoto.width <= 0 || clientPhoto.height <= 0)) {
                                // A width or height of 0 or less counts as unknown. For example, a
                                // 0x0 client photo with a 1200x800 bitmap becomes 1200x800 and is
                                // reported as changed.
                                clientPhoto.width = bitmap.getWidth();
                                clientPhoto.height = bitmap.getHeight();
                                photoView.onPhotoChanged.invoke(photoView.photoObject, Boolean.FALSE);
                            }
                        }
                    }
                    // Reached on both paths, after any change report, and skipped when no
                    // onPhotoShown callback is set.
                    Function1 onPhotoShown = photoView.onPhotoShown;
                    if (onPhotoShown != null) {
                        onPhotoShown.invoke(photoView.photoObject);
                    }
                    photoView.invalidate();
                    break;
                }
            default:
                {
                    UCDUniversalPageTitleView titleView = (UCDUniversalPageTitleView) this.container;
                    UCDUniversalPageTitleView.TabsAdapter adapter = (UCDUniversalPageTitleView.TabsAdapter) this.holder;
                    UCDUniversalPageTitleView.TabsViewHolder viewHolder = (UCDUniversalPageTitleView.TabsViewHolder) this.item;
                    int screenWidth = DeviceUtil.getScreenWidth(titleView.getContext());
                    int itemWidth = titleView.getItemWidth();
                    // With 4 tabs of 200 px on a 1080 px screen, the total of 800 fits, so each
                    // tab is set to 200 px; 6 tabs total 1200 and keep their existing width.
                    if (adapter.getItemCount() * itemWidth <= screenWidth) {
                        viewHolder.tabView.getLayoutParams().width = titleView.getItemWidth();
                        viewHolder.tabView.requestLayout();
                    }
                    // Runs whether or not the width was set, so every tab handled here becomes
                    // visible.
                    viewHolder.tabView.setVisibility(View.VISIBLE);
                    break;
                }
        }
    }
}
