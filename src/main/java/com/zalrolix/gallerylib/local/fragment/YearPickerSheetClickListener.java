/*
 * Handles clicks in the year picker sheet: types 0 and 1 just dismiss it, and any other type first
 * reports the selected year through the sheet's callback, then dismisses.
 */
package com.zalrolix.gallerylib.local.fragment;

import android.view.View;

public final class YearPickerSheetClickListener implements View.OnClickListener {
   public final int type;
   public final YearPickerBottomSheet sheet;

   public YearPickerSheetClickListener(YearPickerBottomSheet sheet, int type) {
      this.type = type;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         this.sheet.dismiss();
         return;
      case 1:
         this.sheet.dismiss();
         return;
      default:
         // Only report a year once one has been picked
         if (this.sheet.selectedYear > 0) {
            YearSelectionCallback callback = this.sheet.onYearSelected;
            if (callback != null) {
               callback.invoke(this.sheet.selectedYear);
            }
         }

         this.sheet.dismiss();
      }
   }
}
