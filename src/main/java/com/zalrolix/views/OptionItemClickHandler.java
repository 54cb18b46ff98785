package com.zalrolix.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.views.dialog.DeluxeItem;

/**
 * Click on one option row of a StaggeredAdapter: the row becomes the selected one (its border is
 * redrawn) and the adapter's listener is told which option was picked.
 */
class OptionItemClickHandler implements View.OnClickListener {
    private final RecyclerView.ViewHolder viewHolder;
    private final int position;
    private final DeluxeItem item;

    OptionItemClickHandler(RecyclerView.ViewHolder viewHolder, int position, DeluxeItem item) {
        this.viewHolder = viewHolder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        RecyclerView.Adapter<?> bound = viewHolder.getBindingAdapter();
        if (!(bound instanceof StaggeredAdapter)) {
            return;
        }
        StaggeredAdapter adapter = (StaggeredAdapter) bound;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(item);
        }
    }
}
