package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

/**
 * Sizes a title cell from getMeasuredWidth, so it only gives a useful result after the cell has
 * been measured.
 */
public final class TitleWidthAdjuster implements Runnable {
    public final int mode;
    public final UCDPageTitleView view;
    public final UCDPageTitleView.TitlesAdapter adapter;
    public final UCDPageTitleView.TitleViewHolder holder;

    public TitleWidthAdjuster(UCDPageTitleView uCDPageTitleView, UCDPageTitleView.TitleViewHolder titleViewHolder, UCDPageTitleView.TitlesAdapter titlesAdapter, int mode) {
        this.mode = mode;
        this.view = uCDPageTitleView;
        this.holder = titleViewHolder;
        this.adapter = titlesAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int screenWidth = DeviceUtil.getScreenWidth(this.view.getContext());
                View titleLayout = this.holder.titleLayout;
                int measuredWidth = titleLayout.getMeasuredWidth();
                UCDPageTitleView.TitlesAdapter titlesAdapter = this.adapter;
                // Stretch the titles evenly when they all fit on screen.
                if (measuredWidth * titlesAdapter.getItemCount() <= screenWidth) {
                    // Example: 3 titles of 100 px on a 1080 px screen give 360 px each, with the
                    // remainder dropped. Zero items would divide by zero.
                    titleLayout.getLayoutParams().width = screenWidth / titlesAdapter.getItemCount();
                    titleLayout.requestLayout();
                }
                // 0 is View.VISIBLE. The cell is shown whether or not it was stretched.
                titleLayout.setVisibility(0);
                return;
            default:
                int availableWidth = DeviceUtil.getScreenWidth(this.view.getContext());
                UCDPageTitleView.TitleViewHolder titleViewHolder = this.holder;
                // This mode stretches unconditionally, even when the titles overflow the screen.
                titleViewHolder.titleLayout.getLayoutParams().width = availableWidth / this.adapter.getItemCount();
                titleViewHolder.titleLayout.requestLayout();
                return;
        }
    }
}
