package com.zalrolix.fplib.workflow.selectphoto.common.GridView;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The photo grid of the select-photo screens: a GridView that also keeps the row settings
 * (numRows, rowHeight) and the scroll direction chosen for each orientation (0 vertical, 1
 * horizontal). Its cells scroll vertically; the row settings and a horizontal direction are kept
 * for the caller (getters) and are not drawn differently.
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

    /** The number of rows; -1 lets the rows follow from the item count. */
    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public int getNumRows() {
        return numRows;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setScrollDirectionPortrait(int direction) {
        this.scrollDirectionPortrait = direction;
    }

    public void setScrollDirectionLandscape(int direction) {
        this.scrollDirectionLandscape = direction;
    }

    /** The scroll direction chosen for the current orientation. */
    public int getScrollDirection() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? scrollDirectionLandscape : scrollDirectionPortrait;
    }
}
