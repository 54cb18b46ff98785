package com.alnoro.wrenda.commonlibrary.tools;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A pager scroller whose page changes always take the set duration, however far they go. */
public class FixedSpeedScroller extends Scroller {
    private int fixedDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /** How long every page change takes, in ms. */
    public void setDuration(int duration) {
        this.fixedDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, fixedDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, fixedDuration);
    }
}
