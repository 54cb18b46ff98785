package com.zalrolix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.view.LiveText;

import org.json.JSONObject;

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

    /**
     * Shows the banner the server sent (its "value": the text, HTML allowed, and its "text_color"
     * and "bg_color") as a live text line that scrolls when wider than the banner; it replaces
     * what the banner showed before.
     */
    public void loadBanner(JSONObject value) {
        removeAllViews();
        LiveText text = new LiveText(getContext());
        text.loadContent(value, true);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
