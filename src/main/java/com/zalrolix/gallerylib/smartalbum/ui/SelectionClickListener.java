/*
 * Handles two smart album clicks by type: 0 confirms the year picker dialog, and any other type
 * hides a holder's dismissible view.
 */
package com.zalrolix.gallerylib.smartalbum.ui;

import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SelectionClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;

   public SelectionClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         YearPickerDialog dialog = (YearPickerDialog)this.target;
         YearPickerDialog.YearPickerAdapter adapter = dialog.adapter;
         if (adapter != null) {
            Function1 callback = dialog.onYearsConfirmed;
            if (callback != null) {
               // The selected years are copied into a new set, so the callback gets a snapshot
               // with duplicates removed.
               callback.invoke(CollectionsKt.toSet(adapter.selectedYears));
            }
         }

         // Reached with or without an adapter or callback, so confirming always closes the dialog.
         dialog.dismiss();
         break;
      default:
         ((SmartAlbumViewHolder)this.target).dismissibleView.setVisibility(View.GONE);
      }

   }
}
