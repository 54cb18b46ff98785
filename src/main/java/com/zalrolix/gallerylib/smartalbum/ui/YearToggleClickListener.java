/*
 * Handles two smart album clicks by type: 0 toggles a year in the year picker adapter, and any
 * other type passes an album to a click callback.
 */
package com.zalrolix.gallerylib.smartalbum.ui;

import android.view.View;

import com.zalrolix.gallerylib.smartalbum.SmartAlbum;

import kotlin.jvm.functions.Function1;

public final class YearToggleClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;
   public final Object data;

   public YearToggleClickListener(int type, Object target, Object data) {
      this.type = type;
      this.target = target;
      this.data = data;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         YearPickerDialog.YearPickerAdapter.YearViewHolder holder = (YearPickerDialog.YearPickerAdapter.YearViewHolder)this.target;
         YearPickerDialog.YearPickerAdapter adapter = (YearPickerDialog.YearPickerAdapter)this.data;
         int position = holder.getBindingAdapterPosition();
         // -1 is RecyclerView.NO_POSITION, returned while the holder has no adapter position, for
         // example during removal; such clicks are ignored.
         if (position != -1) {
            adapter.toggleYear((String)adapter.years.get(position));
            // The list is fully refreshed before the selection callback runs, so the callback sees
            // the adapter after the toggle.
            adapter.notifyDataSetChanged();
            adapter.getOnSelectionChanged().invoke();
         }
         break;
      default:
         Function1 onAlbumClick = (Function1)this.target;
         SmartAlbum album = (SmartAlbum)this.data;
         onAlbumClick.invoke(album);
      }

   }
}
