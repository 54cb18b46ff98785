package com.zalrolix.views.pageindicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

/**
 * The dots under the gift images' pager: one per page, the page shown drawn dark. attachToPager
 * makes it follow the pager (its adapter's page count and the page selected).
 */
public class GiftPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int selected;

    public GiftPagerIndicator(Context context) {
        this(context, null);
    }

    public GiftPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attachToPager(ViewPager viewPager, GiftViewPageAttach attach) {
        pager = viewPager;
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> invalidate());
        if (attach != null && attach.viewPagerParentDrag) {
            viewPager.setOnTouchListener((v, event) -> {
                if (v.getParent() != null) {
                    boolean dragging = event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL;
                    v.getParent().requestDisallowInterceptTouchEvent(dragging);
                }
                return false;
            });
        }
        invalidate();
    }

    /** The pages of the attached pager; 0 without one. */
    public int getPageCount() {
        return pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float radius = DeviceUtil.dp2px(3);
        float gap = DeviceUtil.dp2px(10);
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + gap * i, y, radius, paint);
        }
    }
}
