/*
 * Dispatches clicks on the local photo screen to one of several behaviors picked by the type given
 * to the constructor. Type 0 rechecks photo permission and either shows the main content or
 * requests permission again. Types 1 and 2 set the fragment's page type to 0 or 1, force the
 * shared best-photo-only controls flag in GalleryPageStateManager on, notify its listeners if the
 * combined state flipped, show the main content and log an analytics event. Type 3 opens the date
 * filter sheet and logs, type 4 resets the date filter, and any other type opens the sheet without
 * logging.
 */
package com.zalrolix.gallerylib.local.fragment;

import android.content.Context;
import android.view.View;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil;
import com.zalrolix.gallerylib.manager.GalleryPageStateManager;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LocalPhotoClickListener implements View.OnClickListener {
   public final int type;
   public final LocalPhotoFragment fragment;

   public LocalPhotoClickListener(LocalPhotoFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Starts true so the tab branches only need to clear it; it ends as the combined
      // mode-and-controls state after the update.
      boolean enabled = true;
      LocalPhotoFragment target;
      String eventName;
      switch(this.type) {
      case 0: {
         PermissionUtil permissionUtil = PermissionUtil.getInstance();
         Context context = this.fragment.requireContext();
         permissionUtil.getClass();
         boolean granted;
         // Permission is read again on every click, so a grant made since the last check is picked
         // up here.
         if (permissionUtil.hasPhotoPermission(context)) {
            granted = true;
         } else {
            granted = false;
         }

         target = this.fragment;
         if (granted) {
            target.setPermissionViewVisible(false);
            target.showMainFragment();
         } else {
            target.requestPhotoPermission(false);
         }
         break;
      }
      case 1: {
         this.fragment.pageType = 0;
         // Albums tab: page type 0 is set and synced on the fragment before the shared flag is
         // touched.
         this.fragment.syncPageType();
         boolean wasEnabled;
         // wasEnabled captures mode and controls before the write, so the check below compares
         // against the old combined state.
         if (GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled) {
            wasEnabled = true;
         } else {
            wasEnabled = false;
         }

         GalleryPageStateManager.isBestPhotoOnlyControlsEnabled = true;
         // With controls now forced true, enabled equals isBestPhotoOnlyMode. Example: mode true
         // and controls previously false give wasEnabled false and enabled true, so listeners
         // receive true; with mode false nothing is ever sent.
         if (!GalleryPageStateManager.isBestPhotoOnlyMode || !GalleryPageStateManager.isBestPhotoOnlyControlsEnabled) {
            enabled = false;
         }

         // Notify listeners only when the combined state actually changed
         if (wasEnabled != enabled) {
            LinkedHashSet listeners = GalleryPageStateManager.bestPhotoOnlyControlsStateListeners;
            List snapshot;
            synchronized(listeners) {
               // Listeners are copied under the set's lock and called outside it, so a listener
               // that adds or removes itself does not disturb the loop and the lock is not held
               // during callbacks.
               snapshot = CollectionsKt.toList(listeners);
            }

            for (GalleryPageStateManager.BestPhotoOnlyControlsStateListener listener : (List<GalleryPageStateManager.BestPhotoOnlyControlsStateListener>)snapshot) {
               listener.bestPhotoOnlyControlsStateChanged(enabled);
            }
         }

         this.fragment.showMainFragment();
         AmplitudeEventHelper.photosTabClicked("albums");
         // The event name reuses the tab label sent to Amplitude, giving click_photos_tab_albums.
         eventName = "click_photos_tab_" + "albums";
         TrackRepository.getInstance().trackEvent(eventName, null);
         break;
      }
      case 2: {
         target = this.fragment;
         // Library tab: the same sequence as the albums tab, with page type 1 and the label
         // library.
         target.pageType = 1;
         target.syncPageType();
         boolean wasEnabled;
         if (GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled) {
            wasEnabled = true;
         } else {
            wasEnabled = false;
         }

         GalleryPageStateManager.isBestPhotoOnlyControlsEnabled = true;
         if (!GalleryPageStateManager.isBestPhotoOnlyMode || !GalleryPageStateManager.isBestPhotoOnlyControlsEnabled) {
            enabled = false;
         }

         // Notify listeners only when the combined state actually changed
         if (wasEnabled != enabled) {
            LinkedHashSet listeners = GalleryPageStateManager.bestPhotoOnlyControlsStateListeners;
            List snapshot;
            synchronized(listeners) {
               snapshot = CollectionsKt.toList(listeners);
            }

            for (GalleryPageStateManager.BestPhotoOnlyControlsStateListener listener : (List<GalleryPageStateManager.BestPhotoOnlyControlsStateListener>)snapshot) {
               listener.bestPhotoOnlyControlsStateChanged(enabled);
            }
         }

         target = this.fragment;
         target.showMainFragment();
         AmplitudeEventHelper.photosTabClicked("library");
         eventName = "click_photos_tab_" + "library";
         TrackRepository.getInstance().trackEvent(eventName, null);
         break;
      }
      case 3:
         this.fragment.showDateFilterSheet();
         AmplitudeEventHelper.sendAmplitudeEvent("PhotoSelection.DatePicker.Clicked");
         eventName = "date_picker_click";
         TrackRepository.getInstance().trackEvent(eventName, null);
         break;
      case 4:
         // Resetting the date filter logs no event, unlike opening the sheet through type 3.
         this.fragment.resetDateFilter();
         break;
      default:
         this.fragment.showDateFilterSheet();
      }

   }
}
