/*
 * Turns ItemClickSupport's item-click callback into a call on the adapter's onItemClickListener.
 * On a click it tags the clicked view with the position RecyclerView reports. It then passes on
 * the data position that the activity maps from the position stored when this listener was built.
 */
package com.zalrolix.screens.mydeals.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.views.ItemClickSupport;

public final class AdapterItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final int mode;
    public final int position;
    public final MyDealsListActivity.MyAdapter adapter;

    public AdapterItemClickListener(MyDealsListActivity.MyAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // Mode 0 and every other mode value run the same steps. A click is dropped when the
        // adapter has no listener set.
        switch (mode) {
            case 0:
                if (adapter.onItemClickListener != null) {
                    view.setTag(position);
                    // The view's tag holds the position RecyclerView reports, while the listener
                    // gets the mapped form of this.position, so the two values can differ.
                    adapter.onItemClickListener.onItemClick(
                            adapter.activity.getDataPosition(this.position),
                            view
                    );
                }
                break;

            default:
                if (adapter.onItemClickListener != null) {
                    view.setTag(position);
                    adapter.onItemClickListener.onItemClick(
                            adapter.activity.getDataPosition(this.position),
                            view
                    );
                }
                break;
        }
    }
}
