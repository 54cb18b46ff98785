/*
 * Passes a click on a view holder to the adapter's item listener, turning the holder's current
 * layout position into a data position through the activity.
 */
package com.zalrolix.screens.mydeals.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder viewHolder;
    public final MyDealsListActivity.MyAdapter adapter;

    public ViewHolderClickListener(MyDealsListActivity.MyAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Only the first click is handled.
        if (adapter.clickHandled) {
            return;
        }

        // The flag lives on the adapter, so every holder's listener shares it: while it stays
        // true, clicks on any item are ignored.
        adapter.clickHandled = true;

        adapter.onItemClickListener.onItemClick(
                adapter.activity.getDataPosition(viewHolder.getLayoutPosition()),
                v
        );
    }
}
