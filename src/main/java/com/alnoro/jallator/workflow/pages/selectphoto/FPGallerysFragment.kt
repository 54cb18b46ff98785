/*
 * Photo-selection screen on top of a base gallery fragment, deciding what happens on Next, Done,
 * Skip and Up taps and when selection closes. It adds one action-bar item through a MenuProvider
 * tied to the RESUMED state and routes presses to onNextPressed. That either hands off to the
 * select listener, opens the default album or shows a toast, or, in the calendar workflow, goes
 * through onNextPressedDefault and dismissSelectPhotos. While started, the fragment sits in a
 * shared listener set guarded by a lock, so another component can turn entering the default album
 * on or off.
 */
package com.alnoro.jallator.workflow.pages.selectphoto

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.camera.core.processing.SwitchRunnable
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.mlkit.vision.text.DialogClickHandler
import com.alnoro.wrenda.commonlibrary.base.IBackPressable
import com.zalrolix.fplib.FPLib
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseGallerysFragment
import com.zalrolix.gallerylib.manager.GalleryNextActionManager
import com.zalrolix.photoart.R
import com.zalrolix.wrenda.tools.addButtonForContentDescription

class FPGallerysFragment : BaseGallerysFragment(), GalleryNextActionManager.NextStateListener {

    /**
     * Starts true; when false, Next with nothing selected shows a toast instead of opening the
     * default album.
     */
    var isEnterDefaultAlbumEnabled = true

    /**
     * Only reached while the fragment is in the manager's listener set, between onStart and
     * onStop.
     */
    override fun onNextStateChanged(v: Boolean) {
        isEnterDefaultAlbumEnabled = v
    }

    fun dismissSelectPhotos() {
        // With nothing selected the options menu is rebuilt before the listener is asked.
        if (selectPhotosCount <= 0) {
            val activity: Activity? = activity
            activity?.invalidateOptionsMenu()
        }

        val listener = gallerySelectListener
        listener?.let {
            // As photo select closed,
            // Check if all selected photo is acceptable.
            val ret = listener.willDismissed()
            // ASK_CONFIRM_SELECT posts a dialog runnable to the main thread and returns, so
            // dismissed and finish are both skipped.
            if (ret == SelectPhotoPicker.PhotoWillSelectReturnType.ASK_CONFIRM_SELECT) {
                val a = activity
                // Without an activity no dialog is posted, but the return below still skips
                // dismissal and finishing.
                if (a != null) {
                    val yes = DialogClickHandler(
                        3,
                        listener,
                        a
                    )
                    FPLib.getInstance().postToMainThread(
                        SwitchRunnable(
                            a,
                            23,
                            ret,
                            yes,
                        )
                    )
                }
                return
            } else if (ret != null && !ret.isSelectable) {
                return
            }

            listener.dismissed(activity)
        }
        // Also reached when there is no listener; finishing is skipped only when a select-photo
        // view exists and the calendar workflow is on.
        if (selectPhotoView == null || !isMDCalendarWorkflow) {
            val a: Activity? = activity
            a?.finish()
        }
    }

    override fun initOptionMenu() {
        super.initOptionMenu()

        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Single-select mode gets no action item at all.
                    if (isSingleSelectMode) {
                        return
                    }

                    // The string resource id doubles as the item id, so onMenuItemSelected can
                    // match on it; the no-duplicate pop mode shows Done and every other mode shows
                    // Next.
                    val menuItem = when (pickerMode) {
                        SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_POP_NODUPLICATE -> {
                            menu.add(
                                0,
                                R.string.TXT_DONE,
                                0,
                                R.string.TXT_DONE
                            )
                        }

                        else -> {
                            menu.add(
                                0,
                                R.string.navigate_next,
                                0,
                                R.string.navigate_next
                            )
                        }
                    }
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    menuItem.contentDescription =
                        menuItem.title.toString().addButtonForContentDescription()
                }

                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    // With no select-photo view nothing is handled, Up included.
                    val spv = selectPhotoView ?: return false

                    when (item.itemId) {
                        android.R.id.home -> {
                            // Up counts as handled only when the view went back a step, and in
                            // that case the activity's back handler runs too.
                            val handled = spv.goBackIfNeeded()
                            if (handled) {
                                (activity as? IBackPressable)?.onBackPressedV2()
                            }
                            return handled
                        }

                        R.string.TXT_DONE,
                        R.string.TXT_SKIP,
                        R.string.navigate_next,
                        -> {
                            // Page state is saved first; Skip additionally calls onSkipClick
                            // before the shared Next path.
                            spv.savePageState()
                            if (item.itemId == R.string.TXT_SKIP) {
                                spv.onSkipClick()
                            }
                            onNextPressed()
                            return true
                        }
                    }
                    return false
                }
            }, this, Lifecycle.State.RESUMED
        )
    }

    override fun onNextPressed() {
        // Analytics events fire on every press, before any branching, when the interface is
        // present.
        val ai = FPLib.getInstance().getAmplitudeInterface()
        ai?.onPhotoSelectionNextTapped()
        ai?.onPhotosConfirmed()

        // The calendar workflow bypasses the default-album and listener paths below.
        if (isMDCalendarWorkflow) {
            onNextPressedDefault()
            return
        }

        // E.g. zero photos with the flag true opens the default album, zero with it false shows
        // the toast, and one or more goes to the listener.
        if (selectPhotosCount <= 0) {
            if (isEnterDefaultAlbumEnabled) {
                enterDefaultAlbum()
            } else {
                // Disable going to default gallery page
                val text = getString(R.string.select_photos_to_continue)
                showToast(text)
            }
            return
        }

        // With photos selected but no listener, the press does nothing.
        if (gallerySelectListener != null) {
            // Callback
            gallerySelectListener!!.ProcessingNextOperation(this)
        }
    }

    override fun onNextPressedDefault() {
        val currentCount = selectPhotosCount
        val pickerMode: SelectPhotoPicker.PickerMode = pickerMode
        // Any selection means the flow is done, so the selection is dismissed.
        if (currentCount > 0) {
            dismissSelectPhotos()
            return
        }
        when (pickerMode) {
            SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_POP_NODUPLICATE,
            SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_ADDPAGES,
            SelectPhotoPicker.PickerMode.MODE_SINGLECHOICE_NODUPLICATE,
            -> {
                // When this returns true the user gets the toast and stays. Otherwise add-pages
                // cancels through the listener and then dismisses, while the other two modes go
                // back first and then cancel.
                if (enterMultiTilesWorkflow()) {
                    val text = getString(R.string.select_photos_to_continue)
                    showToast(text)
                } else if (pickerMode == SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_ADDPAGES) {
                    if (gallerySelectListener != null) {
                        // Callback
                        gallerySelectListener!!.cancelled()
                    }
                    dismissSelectPhotos()
                    return
                } else {
                    (activity as? IBackPressable)?.onBackPressedV2()
                    if (gallerySelectListener != null) {
                        // Callback
                        gallerySelectListener!!.cancelled()
                    }
                }
                return
            }

            else -> {
                // Other picker modes with no selection only prompt for photos.
                val text = getString(R.string.select_photos_to_continue)
                showToast(text)
            }
        }
    }

    companion object {
        /**
         * The live-chat flag travels in the arguments bundle under createLiveChatMenu, so it is
         * kept when the fragment is recreated.
         */
        val FACTORY: Factory = object : Factory {
            override fun createGallerysFragment(createLiveChatMenu: Boolean): BaseGallerysFragment {
                val a = FPGallerysFragment()
                val args = Bundle()
                args.putBoolean("createLiveChatMenu", createLiveChatMenu)
                a.arguments = args
                return a
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The set is shared, so adds and removes hold listenersLock; pairing them with onStart and
        // onStop keeps a stopped fragment out of it.
        synchronized(GalleryNextActionManager.listenersLock) {
            GalleryNextActionManager.nextStateListeners.add(this)
        }
    }

    override fun onStop() {
        super.onStop()

        synchronized(GalleryNextActionManager.listenersLock) {
            GalleryNextActionManager.nextStateListeners.remove(this)
        }
    }
}
