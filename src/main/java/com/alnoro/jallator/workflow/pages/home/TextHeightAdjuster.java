/*
 * Adjusts a card's text layout from the title view's measured height and text size, caching both
 * in PersistData under keys built from key and height. The height key gates growing the container
 * and pushing the body and subtitle down by the title height. The size key gates giving the body
 * and subtitle the title's text size.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.jallator.tools.PersistData;

public final class TextHeightAdjuster implements Runnable {

    private final String key;
    private final int height;
    private final TextView titleView;
    private final TextView subtitleView;
    private final RelativeLayout container;
    private final TextView bodyView;

    public TextHeightAdjuster(String key, int height, TextView titleView,
                              TextView subtitleView, RelativeLayout container, TextView bodyView) {
        this.key = key;
        this.height = height;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.bodyView = bodyView;
    }

    @Override
    public final void run() {
        PersistData instance = PersistData.instance();
        StringBuilder sb = new StringBuilder();
        sb.append(this.key);
        sb.append(this.height);
        String heightKey = sb.toString();
        // For example, a key of card and a height of 120 give card120. Once that key is stored,
        // later runs skip this block. A title height of 0 is not stored, so the shift can run
        // again on a later call.
        if (!instance.prefs.contains(heightKey)) {
            if (this.titleView.getHeight() > 0) {
                PersistData.instance().putInt(this.titleView.getHeight(), this.key + this.height);
            }
            if (!TextUtils.isEmpty(this.subtitleView.getText())) {
                ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
                // Each step adds to the current value. A title height of 40 turns a container
                // height of 200 into 240 and adds 40 to both top margins. The casts require the
                // body and subtitle to have FrameLayout parameters.
                layoutParams.height = this.titleView.getHeight() + layoutParams.height;
                FrameLayout.LayoutParams bodyParams = (FrameLayout.LayoutParams) this.bodyView.getLayoutParams();
                bodyParams.topMargin = this.titleView.getHeight() + bodyParams.topMargin;
                FrameLayout.LayoutParams subtitleParams = (FrameLayout.LayoutParams) this.subtitleView.getLayoutParams();
                subtitleParams.topMargin = this.titleView.getHeight() + subtitleParams.topMargin;
            }
        }
        PersistData sizeInstance = PersistData.instance();
        StringBuilder sizeKey = new StringBuilder();
        sizeKey.append(this.key);
        sizeKey.append(this.height);
        sizeKey.append("size");
        if (!sizeInstance.prefs.contains(sizeKey.toString())) {
            if (this.titleView.getHeight() > 0) {
                PersistData.instance().putFloat(this.key + this.height + "size", this.titleView.getTextSize());
            }
            // COMPLEX_UNIT_PX is pixels, matching getTextSize, so body and subtitle get exactly the title's
            // size.
            this.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleView.getTextSize());
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleView.getTextSize());
        }
        // The container is shown in every case, and only after any resizing.
        this.container.setVisibility(View.VISIBLE);
    }
}
