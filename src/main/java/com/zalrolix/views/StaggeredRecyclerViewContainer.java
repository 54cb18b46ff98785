package com.zalrolix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Holds a RecyclerView that lays its options out side by side in a staggered grid of the given
 * number of columns (one per option), so options of different heights stay aligned at the top.
 */
public class StaggeredRecyclerViewContainer extends FrameLayout {

    private final RecyclerView recyclerView;
    private final StaggeredGridLayoutManager layoutManager;

    public StaggeredRecyclerViewContainer(Context context) {
        this(context, null);
    }

    public StaggeredRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The number of columns; values below one are taken as one. */
    public void setColumns(int columns) {
        layoutManager.setSpanCount(Math.max(1, columns));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
