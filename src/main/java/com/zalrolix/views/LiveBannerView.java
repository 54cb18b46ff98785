package com.zalrolix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live banner of an upsell page: a container the page fills from the banner "value" sent by
 * the server and adds to its banner layout, tagged so that a later banner replaces it.
 */
public class LiveBannerView extends FrameLayout {

    public LiveBannerView(Context context) {
        super(context);
    }

    public LiveBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
