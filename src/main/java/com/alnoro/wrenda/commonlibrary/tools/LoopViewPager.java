package com.alnoro.wrenda.commonlibrary.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager that loops through its pages and whose swiping can be turned off. */
public class LoopViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page among count pages that the endless position shows: position modulo count. */
    public static int toRealPosition(int position, int count) {
        if (count <= 0) return 0;
        int real = position % count;
        return real < 0 ? real + count : real;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
