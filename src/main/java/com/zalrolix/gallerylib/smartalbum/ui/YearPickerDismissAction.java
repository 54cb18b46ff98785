/*
 * Wraps handleSelectionChanged on a dialog as a no-argument Kotlin function, for places that take
 * a Function0 callback.
 */
package com.zalrolix.gallerylib.smartalbum.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class YearPickerDismissAction implements Function0 {
   public final YearPickerDialog dialog;

   public YearPickerDismissAction(YearPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke() {
      this.dialog.handleSelectionChanged();
      return Unit.INSTANCE;
   }
}
