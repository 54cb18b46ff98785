package com.zalrolix.fplib.workflow.selectphoto.common.GridView;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * The photo grid of the review and picker screens: a GridView whose rows have a fixed height
 * (setRowHeight) besides the column width, and which keeps a scroll direction for each
 * orientation (SCROLL_VERTICAL or SCROLL_HORIZONTAL) and a row count (-1: as many as the items
 * need). The grid itself scrolls vertically; getScrollDirection tells the direction set for the
 * current orientation.
 */
public class TwoWayGridView extends GridView {
    public static final int SCROLL_VERTICAL = 0;
    public static final int SCROLL_HORIZONTAL = 1;

    private int numRows = -1;
    private int rowHeight;
    private int scrollDirectionPortrait = SCROLL_VERTICAL;
    private int scrollDirectionLandscape = SCROLL_VERTICAL;

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public int getNumRows() {
        return numRows;
    }

    /** The height of every row in pixels; 0 leaves each cell its own height. */
    public void setRowHeight(int rowHeight) {
        if (this.rowHeight == rowHeight) return;
        this.rowHeight = rowHeight;
        requestLayout();
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setScrollDirectionPortrait(int direction) {
        scrollDirectionPortrait = direction;
    }

    public void setScrollDirectionLandscape(int direction) {
        scrollDirectionLandscape = direction;
    }

    /** The scroll direction set for the orientation the device is in now. */
    public int getScrollDirection() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? scrollDirectionLandscape : scrollDirectionPortrait;
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (rowHeight > 0 && params != null) {
            params.height = rowHeight;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }
}
