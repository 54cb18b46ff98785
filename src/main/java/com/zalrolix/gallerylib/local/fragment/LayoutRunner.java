/*
 * Runs one of two actions chosen by type: 0 invokes the target as a ColumnWidthAction; any other
 * type only casts the target to LocalPhotoFragment.
 */
package com.zalrolix.gallerylib.local.fragment;

public final class LayoutRunner implements Runnable {
   public final int type;
   public final Object target;

   public LayoutRunner(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         ((ColumnWidthAction)this.target).invoke();
         break;
      default:
         ((LocalPhotoFragment)this.target).getClass();
      }

   }
}
