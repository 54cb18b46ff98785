/*
 * Runs deferred UI updates, chosen by type, that push data into gallery views on a LocalMainPage
 * or re-request layout on a pair of views. Types 0 and 2 work on the page's smart album gallery
 * view, type 1 finds the recent-month gallery view inside the first row of the page's
 * RecyclerView, and any other type calls requestLayout on a View target and a TextView payload.
 * Each page branch does nothing when its view is absent.
 */
package com.zalrolix.gallerylib.local.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrolix.gallerylib.recentmonth.ui.RecentMonthAlbumGalleryView;
import com.zalrolix.gallerylib.recentmonth.ui.RecentMonthAlbumViewModel;
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumGalleryView;
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumViewModel;
import com.zalrolix.photoart.R;

import java.util.List;

public final class UiUpdateTask implements Runnable {
   public final int type;
   public final Object target;
   public final Object payload;

   public UiUpdateTask(int type, Object target, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         LocalMainPage page = (LocalMainPage)this.target;
         SmartAlbumViewModel.SmartAlbumUiState albumState = (SmartAlbumViewModel.SmartAlbumUiState)this.payload;
         // Here and in type 1 the view is bound to the page before the new state is set on it.
         SmartAlbumGalleryView smartAlbumView = page.getSmartAlbumGalleryView();
         if (smartAlbumView != null) {
            page.bindSmartAlbumGalleryView(smartAlbumView);
            smartAlbumView.setAlbumState(albumState);
         }
         break;
      case 1:
         LocalMainPage mainPage = (LocalMainPage)this.target;
         RecentMonthAlbumViewModel.RecentMonthUiState uiState = (RecentMonthAlbumViewModel.RecentMonthUiState)this.payload;
         RecyclerView recyclerView = mainPage.adapter.getRecyclerViewOrNull();
         Object found;
         if (recyclerView != null) {
            // Only layout position 0 is searched; if that row is not currently laid out,
            // findViewHolderForLayoutPosition returns null and the update is dropped.
            found = recyclerView.findViewHolderForLayoutPosition(0);
            if (found != null) {
               // A row without a view of this id also ends in null.
               View child = ((BaseViewHolder)found).getViewOrNull(R.id.recent_month_album_gallery_view);
               if (child != null) {
                  found = child;
               } else {
                  found = null;
               }
            } else {
               found = null;
            }
         } else {
            found = null;
         }

         RecentMonthAlbumGalleryView recentMonthView;
         // A view with that id but of another type fails this check and is skipped.
         if (found instanceof RecentMonthAlbumGalleryView) {
            recentMonthView = (RecentMonthAlbumGalleryView)found;
         } else {
            recentMonthView = null;
         }

         if (recentMonthView != null) {
            mainPage.bindRecentMonthAlbumGalleryView(recentMonthView);
            recentMonthView.setUiState(uiState);
         }
         break;
      case 2:
         LocalMainPage albumPage = (LocalMainPage)this.target;
         List albums = (List)this.payload;
         SmartAlbumGalleryView galleryView = albumPage.getSmartAlbumGalleryView();
         if (galleryView != null) {
            // Unlike type 0, this only replaces the album list and does not bind the view to the
            // page.
            galleryView.updateAlbums(albums);
         }
         break;
      default:
         View layoutView = (View)this.target;
         TextView textView = (TextView)this.payload;
         layoutView.requestLayout();
         textView.requestLayout();
      }

   }
}
