package com.zalrolix.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading overlay laid over a screen: a spinner in the middle of a dimmed layer that takes the
 * touches while it shows.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x40, 0, 0, 0));
        setClickable(true);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
