/*
 * Runs one of two WheelPickerView static steps, picked by type: 0 applies a pending scroll, and
 * any other type applies a pending layout.
 */
package com.zalrolix.gallerylib.widget;

public final class WheelPickerRunnable implements Runnable {
   public final int type;
   public final WheelPickerView pickerView;

   public WheelPickerRunnable(WheelPickerView pickerView, int type) {
      this.type = type;
      this.pickerView = pickerView;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         WheelPickerView.applyPendingScroll(this.pickerView);
         break;
      default:
         WheelPickerView.applyPendingLayout(this.pickerView);
      }

   }
}
