/*
 * Caps a view's width at 48% of another view's measured width, then asks the fragment's filter
 * chip layout and text to lay out again. If the anchor has not been measured yet, or the target
 * has no ConstraintLayout parameters, nothing changes and Unit is returned.
 */
package com.zalrolix.gallerylib.local.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ColumnWidthAction implements Function0 {
   public final View anchorView;
   public final View targetView;
   public final LocalPhotoFragment fragment;

   public ColumnWidthAction(View anchorView, View targetView, LocalPhotoFragment fragment) {
      this.anchorView = anchorView;
      this.targetView = targetView;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      int width = anchorView.getWidth();
      if (width <= 0) {
         return Unit.INSTANCE;
      } else {
         ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
         ConstraintLayout.LayoutParams params;
         if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            params = (ConstraintLayout.LayoutParams)layoutParams;
         } else {
            params = null;
         }

         if (params == null) {
            return Unit.INSTANCE;
         } else {
            params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            // MATCH_CONSTRAINT with the WRAP default lets the view size to its content while still
            // obeying the max width set next.
            params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
            // Example: an anchor 1000 px wide gives a cap of 480 px; the int cast truncates, so
            // 1001 px also gives 480.
            params.matchConstraintMaxWidth = (int)((float)width * 0.48F);
            targetView.setLayoutParams(params);
            View chipLayout = fragment.filterChipLayout;
            if (chipLayout != null) {
               TextView chipText = fragment.filterChipText;
               if (chipText != null) {
                  // UiUpdateTask with type 3 takes its default branch, which calls requestLayout
                  // on both chip views once the post runs.
                  chipLayout.post(new UiUpdateTask(3, chipLayout, chipText));
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
