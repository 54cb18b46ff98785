/*
 * A FrameLayout cell for a drag grid that stores its slot index, its photo slot count and several
 * flags. It also answers size and visibility queries about a child page view found by the
 * ucd_page_view id. Each query looks the child up again, casts it to UCDCalendarView and returns 0
 * or null when the child or its top view is missing. The top half can be captured as a Bitmap copy
 * of the top view's drawing cache. Both constructors set the same defaults and register a layout
 * listener that removes itself on its first callback.
 */
package com.zalrolix.ucd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.tools.Log;

public class UCDDragGridItemView extends FrameLayout {
    public static final int DEFAULT_STATE = 0;
    public boolean hasPhotoAdded;
    /**
     * -1 until setIndex assigns a position; setIndex also logs the new index with the cell's
     * current width and height.
     */
    public int index;
    public RectF leftBounds;
    public boolean merging;
    public int photoSlotCount;
    public RectF rightBounds;
    public boolean isTextOnly;

    /**
     * Regions a point on the cell can fall in: none, or the left, center or right part.
     */
    public enum HitArea {
        HIT_NONE,
        HIT_LEFT,
        HIT_CENTER,
        HIT_RIGHT
    }

    public UCDDragGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.leftBounds = new RectF();
        this.rightBounds = new RectF();
        this.index = -1;
        // A new cell counts as having a photo added; it starts not merging, with no photo slots
        // and not text-only.
        this.hasPhotoAdded = true;
        this.merging = false;
        this.photoSlotCount = 0;
        this.isTextOnly = false;

        // The listener unregisters itself during its first callback, so its body runs once, after
        // the first layout pass. Before API 16 only removeGlobalOnLayoutListener exists, hence the
        // version check.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    UCDDragGridItemView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    UCDDragGridItemView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public UCDDragGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.leftBounds = new RectF();
        this.rightBounds = new RectF();
        this.index = -1;
        this.hasPhotoAdded = true;
        this.merging = false;
        this.photoSlotCount = 0;
        this.isTextOnly = false;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    UCDDragGridItemView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    UCDDragGridItemView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    public int getHalfTopVisibility() {
        UCDCalendarView pageView = (UCDCalendarView) findViewById(com.zalrolix.photoart.R.id.ucd_page_view);
        // A missing page view or top view yields 0, which equals View.VISIBLE, so callers read a
        // missing view as visible.
        if (pageView == null || pageView.getTopView() == null) {
            return 0;
        }
        return pageView.getTopView().getVisibility();
    }

    public View getHalfTopPageView() {
        UCDCalendarView pageView = (UCDCalendarView) findViewById(com.zalrolix.photoart.R.id.ucd_page_view);
        if (pageView != null) {
            return pageView.getTopView();
        }
        return null;
    }

    public int getIndex() {
        return this.index;
    }

    public int getPageViewHeight() {
        UCDCalendarView pageView = (UCDCalendarView) findViewById(com.zalrolix.photoart.R.id.ucd_page_view);
        if (pageView != null && pageView.getTopView() != null) {
            ViewGroup.LayoutParams layoutParams = pageView.getTopView().getLayoutParams();
            // Only an explicit positive height is used: MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // fail the test and fall back to the measured height, which is 0 before measuring. A
            // layout height of 300 returns 300.
            if (layoutParams != null && layoutParams.height > 0) {
                return layoutParams.height;
            }
            return pageView.getTopView().getMeasuredHeight();
        }
        return 0;
    }

    public int getPageViewWidth() {
        // Unlike the height query, the width comes from the page view itself, not its top view,
        // with the same fallback from a positive layout width to the measured width.
        UCDCalendarView pageView = (UCDCalendarView) findViewById(com.zalrolix.photoart.R.id.ucd_page_view);
        if (pageView != null) {
            ViewGroup.LayoutParams layoutParams = pageView.getLayoutParams();
            if (layoutParams != null && layoutParams.width > 0) {
                return layoutParams.width;
            }
            return pageView.getMeasuredWidth();
        }
        return 0;
    }

    public int getPhotoSlotCount() {
        return this.photoSlotCount;
    }

    public Bitmap getTopHalfPageViewBitmap() {
        UCDCalendarView pageView = (UCDCalendarView) findViewById(com.zalrolix.photoart.R.id.ucd_page_view);
        if (pageView != null) {
            View topView = pageView.getTopView();
            if (topView == null) {
                return null;
            }
            // Enabling the cache lets getDrawingCache build it; createBitmap copies it so the
            // result outlives destroyDrawingCache, which frees the cache right after. Returns null
            // when getDrawingCache gives null.
            topView.setDrawingCacheEnabled(true);
            Bitmap cache = topView.getDrawingCache();
            Bitmap bitmap = null;
            if (cache != null) {
                bitmap = Bitmap.createBitmap(cache);
            }
            topView.destroyDrawingCache();
            return bitmap;
        }
        return null;
    }

    public void setDisallowInterrupt(boolean mDisallowInterrupt) {
    }

    public void setHasPhotoAdded(boolean has) {
        this.hasPhotoAdded = has;
    }

    public void setIndex(int index) {
        Log.d(UCDDragGridItemView.class.getSimpleName(), "setIndex--->index: " + index + ", w = " + getWidth() + ", h = " + getHeight());
        this.index = index;
    }

    public void setIsTextOnly(boolean isTextOnly) {
        this.isTextOnly = isTextOnly;
    }

    public void setMerging(boolean merging) {
        this.merging = merging;
    }

    public void setPhotoSlotCount(int count) {
        this.photoSlotCount = count;
    }
}
