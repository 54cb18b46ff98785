package com.zalrolix.calendar.workflow.pages.designphotobook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root of the book preview (cal_wd_photobook_fragment); tells its observer its new size. */
public class CALDeskRootView extends FrameLayout {
    public interface RootSizeChangedObserver {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private RootSizeChangedObserver sizeChangedObserver;

    public CALDeskRootView(Context context) {
        super(context);
    }

    public CALDeskRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedObserver(RootSizeChangedObserver observer) {
        this.sizeChangedObserver = observer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
