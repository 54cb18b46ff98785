/*
 * Resizes the photo grid after each global layout so that square cells fill the screen width. It
 * sets the shared column count from the current orientation, derives the cell size and pushes it
 * to the grid and to both adapters of the hosting activity.
 */
package com.alnoro.jallator.workflow.pages.reviewphoto;

import android.view.ViewTreeObserver;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public final class ColumnWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ReviewPhotoFragment fragment;
    public final int screenWidth;

    public ColumnWidthLayoutListener(ReviewPhotoFragment fragment, int screenWidth) {
        this.fragment = fragment;
        this.screenWidth = screenWidth;
    }

    @Override
    public final void onGlobalLayout() {
        // Once the fragment is released its gridView is null, so later layout passes do nothing.
        if (this.fragment.gridView != null) {
            if (DeviceUtil.isScreenLandscape(this.fragment.getContext())) {
                ReviewPhotoFragment.columnCount = 8;
            } else {
                ReviewPhotoFragment.columnCount = 4;
            }

            int horizontalPadding = DeviceUtil.dp2px(2.0F) * (ReviewPhotoFragment.columnCount - 1);
            // Uses the width captured at construction. For example, if dp2px(2.0F) is 4 and the
            // width is 1080, portrait gives (1080 - 12) / 4 = 267 and landscape gives (1080 - 28)
            // / 8 = 131.
            int itemWidth = (this.screenWidth - horizontalPadding) / ReviewPhotoFragment.columnCount;
            this.fragment.gridView.setColumnWidth(itemWidth);
            this.fragment.gridView.setRowHeight(itemWidth);
            ReviewPhotoActivity activity = (ReviewPhotoActivity)this.fragment.getActivity();
            try {
                // If the activity or albumAdapter is null, the exception is swallowed and
                // onlinePhotoAdapter keeps its old size.
                activity.albumAdapter.setupImageSize(itemWidth, itemWidth);
                activity.onlinePhotoAdapter.setupImageSize(itemWidth, itemWidth);
            } catch (NullPointerException e) {
            }
        }

    }
}
