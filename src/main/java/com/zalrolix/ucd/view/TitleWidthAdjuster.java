/*
 * Sizes one title cell of a UCDPageTitleView adapter so that the titles share the screen width.
 * Mode 0 stretches the cell only if all titles at their measured width fit on screen, then makes
 * the cell visible. Any other mode always sets the width.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public final class TitleWidthAdjuster implements Runnable {
    public final int mode;
    public final UCDPageTitleView view;
    public final UCDPageTitleView.TitlesAdapter adapter;
    public final UCDPageTitleView.TitleViewHolder holder;

    public TitleWidthAdjuster(UCDPageTitleView view, UCDPageTitleView.TitleViewHolder holder, UCDPageTitleView.TitlesAdapter adapter, int mode) {
        this.mode = mode;
        this.view = view;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int screenWidth = DeviceUtil.getScreenWidth(this.view.getContext());
                View titleLayout = this.holder.titleLayout;
                int measuredWidth = titleLayout.getMeasuredWidth();
                // Stretch the titles evenly when they all fit on screen.
                if (measuredWidth * this.adapter.getItemCount() <= screenWidth) {
                    // Integer division drops the remainder, so with 3 titles and 1000 px each cell
                    // gets 333 px, leaving 1 px unused.
                    titleLayout.getLayoutParams().width = screenWidth / this.adapter.getItemCount();
                    titleLayout.requestLayout();
                }
                // The cell is shown whether or not it was stretched.
                titleLayout.setVisibility(View.VISIBLE);
                return;
            default:
                int availableWidth = DeviceUtil.getScreenWidth(this.view.getContext());
                // This branch applies the even width even when it is narrower than the measured
                // width, and it leaves visibility unchanged.
                this.holder.titleLayout.getLayoutParams().width = availableWidth / this.adapter.getItemCount();
                this.holder.titleLayout.requestLayout();
                return;
        }
    }
}
