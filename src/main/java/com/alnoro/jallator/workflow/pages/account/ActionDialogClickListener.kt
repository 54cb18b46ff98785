/*
 * Handles a dialog button click in one of several ways, chosen by the integer listenerType, and
 * reads the three untyped constructor values differently for each choice. Types 0 to 2 start
 * passkey creation for a provider string on a login or password screen, hide the keyboard and
 * dismiss. Type 3 opens a second, non-cancelable confirmation before account deletion and records
 * which page led there. Types 4 and 5 forward to a view model or a photo view, and any other value
 * removes the shown gallery item. The casts are unchecked, so callers must pass exactly the types
 * the chosen branch expects, or the click throws ClassCastException.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.account.BaseLoginFragment
import com.zalrolix.fp.commonbusiness.DeleteAccountManager
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.databinding.GDialogSelectedGalleryBinding
import com.zalrolix.gallerylib.fragment.SelectedGalleryDialog
import com.zalrolix.gallerylib.manager.GalleryClickManager
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.AccountPageDeleteAccountContinueButtonTappedEvent
import com.zalrolix.tracklib.SettingsPageDeleteAccountContinueButtonTappedEvent
import com.zalrolix.tracklib.TrackEventManager

/**
 * What fragment, param and context hold depends on listenerType: in branch 4 fragment is a view
 * model, and in the last branch it is a view binding.
 */
class ActionDialogClickListener(
    val fragment: Any?,
    val listenerType: Int,
    val param: Any?,
    val context: Any?
) : DialogInterface.OnClickListener {

    /**
     * Only branch 5 passes on which button was pressed; the other branches act the same for any
     * button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (listenerType) {
            1 -> {
                // The bare cast throws on a wrong type and smart-casts fragment to LoginFragment
                // for the rest of the block.
                fragment as LoginFragment
                (param as String).let { provider ->
                    fragment.getPasskeyViewModel()
                        .createPasskey(fragment.requireActivity(), provider, false)
                    // In branches 0 to 2, context must be a FragmentActivity; the keyboard is
                    // hidden before the dialog is dismissed.
                    DeviceUtil.hideSoftKeyboard(context as FragmentActivity)
                    dialog.dismiss()
                }
            }
            2 -> {
                fragment as BaseLoginFragment
                (param as String).let { provider ->
                    fragment.getPasskeyViewModel().createPasskey(
                        fragment.requireActivity(),
                        provider,
                        false
                    )
                    DeviceUtil.hideSoftKeyboard(context as FragmentActivity)
                    dialog.dismiss()
                }
            }
            0 -> {
                // Unlike types 1 and 2, this branch passes true as the third createPasskey
                // argument.
                fragment as ChangePasswordFragment
                (param as String).let { provider ->
                    fragment.passkeyViewModel
                        .createPasskey(fragment.requireActivity(), provider, true)
                    DeviceUtil.hideSoftKeyboard(context as FragmentActivity)
                    dialog.dismiss()
                }
            }
            3 -> {
                // These casts are nullable, so a null owner skips the confirmation but still
                // dismisses and tracks below.
                fragment as Activity?
                param as DeleteAccountManager.DeleteAccountCallBack?
                val from = context as DeleteAccountManager.From?
                if (fragment != null) {
                    val strTitle = fragment.getString(R.string.TXT_DELETE_ACCOUNT_PERMANENTLY)
                    val strMsg = fragment.getString(R.string.TXT_DELETE_ACCOUNT_PERMANENTLY_WARN)
                    val builder = AlertDialog.Builder(fragment)
                    // With cancel disabled, back presses and outside taps do not close the
                    // confirmation; only its two buttons do.
                    builder.setCancelable(false)
                    // The positive button passes the activity and the possibly null callback to
                    // DeleteAccountManager.deleteAccount.
                    val dlg = builder.setTitle(strTitle).setMessage(strMsg)
                        .setNegativeButton(R.string.TXT_CANCEL) { cancelDialog, _ ->
                            cancelDialog.dismiss()
                        }
                        .setPositiveButton(R.string.TXT_DELETE_ACCOUNT) { _, _ ->
                            DeleteAccountManager.deleteAccount(fragment, param)
                        }.create()
                    dlg.show()
                    // AlertDialog creates its buttons only when shown, so getButton must come
                    // after show() or it would return null.
                    dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.resources.getColor(R.color.colorRed))
                    // Tracking Plan: Send alert displayed event
                    AmplitudePlanEventHelper.alertDisplayed(strTitle, strMsg, "Warning")
                    // For these two apps the delete button is also bold and 20sp.
                    if (AppInfo.getAppName() == APP_NAME.PhotoTitles || AppInfo.getAppName() == APP_NAME.CalendarApp) {
                        // 设置为 bold
                        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD)
                        // 设置字体大小为 20sp
                        dlg.getButton(DialogInterface.BUTTON_POSITIVE).textSize = 20f
                    }
                }
                // The first dialog is dismissed whether or not the confirmation was built.
                dialog.dismiss()
                // Any other from value, including null, is tracked as the settings page event.
                if (from == DeleteAccountManager.From.AccountPage)
                    TrackEventManager.track(AccountPageDeleteAccountContinueButtonTappedEvent())
                else
                    TrackEventManager.track(SettingsPageDeleteAccountContinueButtonTappedEvent())
            }
            4 -> {
                // Here the three values are a view model, the calling fragment and the category to
                // select.
                val chooseYourDesignViewModel = fragment as ChooseYourDesignViewModel
                val fragmentContext = param as FPABaseFragment
                val category = context as SectionCategory
                chooseYourDesignViewModel.selectCategory(fragmentContext, category)
            }

            5 -> {
                // All values, plus dialog and which, go to the static handler; this branch does
                // not dismiss the dialog itself.
                BaseSelectPhotoView.onPhotoWillSelectDialogClick(
                    fragment as SelectPhotoPicker.PhotoWillSelectReturnType,
                    param as BaseSelectPhotoView,
                    context as UniquePhotoId,
                    dialog, which
                )
            }

            else -> {
                // Fallback for any unlisted type: removes the gallery item shown in the pager from
                // the selection.
                val binding = fragment as GDialogSelectedGalleryBinding
                val currentGallery = param as BaseGalleryBean
                val selectedGalleryDialog = context as SelectedGalleryDialog
                // The index is read before the listeners run, because removal can shrink the
                // selection below it.
                var currentIndex = binding.viewPager.currentItem

                // Notifying while holding the list's monitor keeps other code that synchronizes on
                // it from changing the list during iteration.
                synchronized(GalleryClickManager.deleteClickListeners) {
                    GalleryClickManager.deleteClickListeners.forEach {
                        it.deleteClicked(currentGallery)
                    }
                }
                if (AmplitudeEventHelper.isTrackingPlanEnabled()) {
                    AmplitudePlanEventHelper.photoSelectionEyeRemoveClicked()
                } else {
                    GalleryAmplitudeHelper.sendAmplitudeEvent("PhotoSelection.Eye.Remove.Tapped")
                }
                // A copied list is handed to the adapter, so later selection changes do not alter
                // what it diffs.
                val selectedGallerys =
                    GallerySelectedManager.getSelectedGallerys().toList()
                // Clamp after removal: viewing index 2 of 3 items, removing it leaves lastIndex 1,
                // so the pager moves to 1; an empty list gives -1.
                if (currentIndex > selectedGallerys.lastIndex) {
                    currentIndex = selectedGallerys.lastIndex
                }
                // The page is set in the commit callback so it applies to the new list, not the
                // old one.
                selectedGalleryDialog.adapter.submitList(selectedGallerys) {
                    binding.viewPager.setCurrentItem(currentIndex, false)
                }
                // When nothing is left selected, the whole gallery dialog closes.
                if (GallerySelectedManager.size() == 0) {
                    selectedGalleryDialog.dismiss()
                }
            }

        }
    }
}
