package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.jallator.tools.PersistData;

/**
 * Posted to run after layout. Caches the title's height and text size under key plus height, and
 * grows the layout around the title.
 */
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
        String str = this.key;
        sb.append(str);
        sb.append(this.height);
        // For example, key "promo" and height 120 give "promo120", and "promo120size" for the text
        // size.
        String sb2 = sb.toString();
        if (!instance.prefs.contains(sb2)) {
            // A zero height means the title is not yet measured. Nothing is cached then, so a
            // later run measures again.
            if (this.titleView.getHeight() > 0) {
                PersistData.instance().putInt(this.titleView.getHeight(), str + this.height);
            }
            // Adds the title height to the container height and both top margins. With a 40 px
            // title, a 200 px container becomes 240 px.
            if (!TextUtils.isEmpty(this.subtitleView.getText())) {
                ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
                layoutParams.height = this.titleView.getHeight() + layoutParams.height;
                // These casts need bodyView and subtitleView to sit in a FrameLayout.
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.bodyView.getLayoutParams();
                layoutParams2.topMargin = this.titleView.getHeight() + layoutParams2.topMargin;
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.subtitleView.getLayoutParams();
                layoutParams3.topMargin = this.titleView.getHeight() + layoutParams3.topMargin;
            }
        }
        PersistData instance2 = PersistData.instance();
        StringBuilder sb3 = new StringBuilder();
        String str2 = this.key;
        sb3.append(str2);
        sb3.append(this.height);
        sb3.append("size");
        if (!instance2.prefs.contains(sb3.toString())) {
            if (this.titleView.getHeight() > 0) {
                PersistData.instance().putFloat(str2 + this.height + "size", this.titleView.getTextSize());
            }
            // Unit 0 is pixels, matching getTextSize, so body and subtitle get exactly the title's
            // size.
            this.bodyView.setTextSize(0, this.titleView.getTextSize());
            this.subtitleView.setTextSize(0, this.titleView.getTextSize());
        }
        // 0 is VISIBLE. The container is shown in every case, and only after any resizing.
        this.container.setVisibility(0);
    }
}
