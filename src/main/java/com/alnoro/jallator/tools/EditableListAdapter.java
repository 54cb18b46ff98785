/*
 * Base list adapter with click helpers: subclasses handle item clicks and long presses by
 * implementing onItemClicked or onItemLongClicked instead of the raw View callbacks.
 */
package com.alnoro.jallator.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class EditableListAdapter extends BaseAdapter {
	
	public static class ViewHolder {
	}

	public static abstract class OnListLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			onItemLongClicked();
			// Returning true consumes the long press, so no ordinary click is delivered after it.
			return true;
		}
		
		abstract public void onItemLongClicked();
	}


	public static abstract class OnListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onItemClicked();
		}

		abstract public void onItemClicked();
	}

	public final int getCount() {
		throw null;
	}

	public final Object getItem(int position) {
		throw null;
	}

	public final long getItemId(int position) {
		// The id equals the position, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		throw null;
    }
}
