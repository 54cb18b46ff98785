package app.clicks

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import com.facebook.login.b_2
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.view.CustomPopListView
import com.alnoro.wrenda.commonlibrary.view.payment.AnimationButton
import com.zalrolix.MyDealStatusManager
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.EmailAppPickerDialogFragment
import com.zalrolix.account.ForgetPasswordActivity
import com.zalrolix.calendar.CALDrawerBaseActivity
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALCircleButton
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALColorWheelButton
import com.zalrolix.calendar.workflow.pages.calendarsize.DismissDialogClickListener
import com.zalrolix.calendar.workflow.pages.edit.CALEditorActivity
import com.zalrolix.cancelorder.CancelOrderActivity
import com.zalrolix.cancelorder.CancelOrderItem
import com.zalrolix.cancelorder.CancelOrderTranslateHelp
import com.zalrolix.cancelorder.dialog.ShippingLabelDialogFragment
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fplib.workflow.filter.FilterDialogFragment
import com.zalrolix.fplib.workflow.selectphoto.CustomGallerysFragment
import com.zalrolix.gallerylib.activity.GalleryWebViewActivity
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoLoadingDialog
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.fragment.BaseSignInFragment
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.gallerylib.tracking.GalleryTrackHelper
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.BestPhotosLoadingPageCancelClickedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.utils.SimpleAlertDialogUtil
import java.util.Date
import unnamed.DialogDismissListener

/**
 * Click listener shared by several screens; [actionCode] selects what a click on [target] does.
 */
class ActionClickListener(
    val target: Any,
    val actionCode: Int,
) : View.OnClickListener {
    /**
     * Each branch casts target to the type its code expects, so a code paired with the wrong
     * target throws ClassCastException on the click. Any code outside 0 to 28 falls through to the
     * sign-in branch at the end.
     */
    override fun onClick(v: View) {
        when (actionCode) {
            0 -> (target as FilterDialogFragment).dismiss()
            1 -> (target as GalleryWebViewActivity).finish()
            6 -> {
                val dialog = target as Dialog
                // The continue event is logged before the dialog closes.
                AmplitudeEventHelper.addressScreenPrisonAddressContinueTapped()
                dialog.dismiss()
            }
            9 -> (target as FreeCollectionsDialog).dismiss()
            10 -> {
                val welcomeImageView = target as WelcomeImageView
                val date = Date()
                // A firstTapTime of 0 means no window is open, so the first tap starts one and is
                // counted as 1.
                if (welcomeImageView.firstTapTime == 0L) {
                    welcomeImageView.firstTapTime = date.time
                }
                // 15 taps within 30 seconds trigger the hidden action
                if (date.time - welcomeImageView.firstTapTime < 30000L) {
                    if (++welcomeImageView.tapCount >= 15L) {
                        if (welcomeImageView.context is StartActivity) {
                            (welcomeImageView.context as StartActivity).onHiddenGestureDetected(null)
                        }
                        // Both counters reset after the 15th tap even when the context is not a
                        // StartActivity, so the gesture never fires twice from one run of taps.
                        welcomeImageView.firstTapTime = 0L
                        welcomeImageView.tapCount = 0L
                    }
                } else {
                    // A tap after the 30000 ms window restarts the window with a count of 0, so
                    // this tap is not counted. For example, taps at 0 ms through 14 s reach 15 and
                    // fire, but after a 40 s pause it takes 16 taps, this one plus 15 more.
                    welcomeImageView.firstTapTime = date.time
                    welcomeImageView.tapCount = 0L
                }
            }
            11 -> {
                val activity = target as IncentiveAppsActivity
                MyDealsHelper.getInstance().goBackFromUpsell(
                    activity,
                    MyDealStatusManager.GoBackUpSellType.PCU,
                    false
                )
            }
            12 -> {
                // The dialog is dismissed before both overlay callbacks run, so the callbacks see
                // it already closed.
                val dialog = target as AbsOverlayDialog
                dialog.dismiss()
                dialog.onOverlayDismissed()
                dialog.onOverlayClosed()
            }
            13 -> {
                val popListView = target as CustomPopListView
                Log.d("CustomPopListView", "arrow onclick")
                val popupWindow = popListView.popupWindow
                // The arrow toggles the list. It closes the popup if it is showing, and otherwise
                // clears the adapter selection and refreshes it so the list reopens with nothing
                // selected.
                if (popupWindow != null && popupWindow.isShowing) {
                    popListView.dismissPopup()
                } else {
                    val adapter = popListView.popupAdapter
                    if (adapter != null) {
                        adapter.selectedItem = null
                        adapter.notifyDataSetChanged()
                    }
                    popListView.showPopup()
                }
            }
            // With no listener set, the click has no effect.
            14 -> (target as AnimationButton).listener?.onButtonClick()
            15 -> {
                // A null target shows nothing.
                val activity = target as BaseSignInActivity?
                if (activity != null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.str_invite_code_help_title)
                    builder.setMessage(R.string.str_invite_code_help_msg)
                    builder.setPositiveButton(R.string.TXT_OK, DialogDismissListener(21)).create().show()
                }
            }
            16 -> {
                val fragment = target as BaseSignUpFragment
                // Screen tracking and the tap event are recorded before validateInputs runs.
                fragment.trackEnterScreen("sign_up")
                AmplitudeEventHelper.accountSignUpScreenSignUpButtonTapped()
                fragment.validateInputs()
            }
            17 -> (target as EmailAppPickerDialogFragment).dismiss()
            18 -> (target as ForgetPasswordActivity).submitResetPassword()
            19 -> {
                val activity = target as CALDrawerBaseActivity
                if (activity.drawerLayout.isDrawerOpen(activity.navView)) {
                    activity.drawerLayout.closeDrawers()
                } else {
                    activity.drawerLayout.openDrawer(activity.navView)
                    // This branch also scrolls the drawer content back to the top.
                    activity.drawerMenu.scrollTo(0, 0)
                }
            }
            20 -> {
                // The button is passed to the listener typed as CALCircleButton, so the listener
                // receives the button itself.
                val button: CALCircleButton = target as CALColorWheelButton
                button.clickListener?.onButtonClick(button)
            }
            21 -> (target as CALEditorActivity).onBackPressedV2()
            22 -> {
                val activity = target as CancelOrderActivity
                // When the whole order is being cancelled, no items are collected and the activity
                // itself goes to the continue handler.
                if (activity.cancelWholeOrder) {
                    val builder = AlertDialog.Builder(activity)
                    val title = CancelOrderTranslateHelp.getTranslation("cancel_select_item_confirm_title")
                    // A missing translation falls back to the bundled string resource.
                    builder.setTitle(title ?: R.string.cancel_order.resToString())
                    val message = CancelOrderTranslateHelp.getTranslation("cancel_confirm_msg")
                    builder.setMessage(message ?: R.string.cancel_order_message.resToString())
                        .setPositiveButton(R.string.TXT_BUTTON_CONTINUE, b_2(activity, 3))
                        .setNegativeButton(R.string.TXT_NO_THANKS, DismissDialogClickListener(1))
                        .create()
                        .show()
                } else {
                    // Only items flagged isSelected are passed to the continue handler.
                    val selectedItems = ArrayList<CancelOrderItem>()
                    for (item in activity.getItemState().items as Iterable<*>) {
                        if ((item as CancelOrderItem).isSelected) {
                            selectedItems.add(item)
                        }
                    }
                    var title = R.string.cancel_item.resToString()
                    var message = R.string.cancel_item_message.resToString()
                    // Any selected item not in state 6 switches to the partial-cancel wording
                    if (selectedItems.any { it.status != 6 }) {
                        // The saved type is restored only when one exists. Otherwise whatever
                        // currentType was last set stays in effect for the lookups below.
                        val savedType = CancelOrderTranslateHelp.savedType
                        if (savedType != null) {
                            CancelOrderTranslateHelp.currentType = savedType
                        }
                        val partialTitle = CancelOrderTranslateHelp.getCancelConfirmTitle()
                        if (partialTitle != null) {
                            title = partialTitle
                        }
                        val partialMessage = CancelOrderTranslateHelp.getCancelConfirmMsgWithPartial()
                        if (partialMessage != null) {
                            message = partialMessage
                        }
                    } else {
                        // The type is set to "return" before the return titles and messages are
                        // read.
                        CancelOrderTranslateHelp.setCurrentType("return")
                        // A missing translation object or key, or a config failure, is logged and
                        // gives null, so the default cancel_item title stays in place.
                        val returnTitle = try {
                            val cancelShippedType = AppConfigManager.getConfig().cancelShippedType
                            CancelOrderTranslateHelp.getTranslations()
                                .getJSONObject("cancel_confirm_title")
                                .getString(cancelShippedType ?: "")
                        } catch (e: Exception) {
                            Log.e("CancelOrderTranslateHelp", e.toString())
                            null
                        }
                        if (returnTitle != null) {
                            title = returnTitle
                        }
                        // This lookup fails independently of the title one, so the title and
                        // message can come from different sources.
                        val returnMessage = try {
                            val cancelShippedType = AppConfigManager.getConfig().cancelShippedType
                            CancelOrderTranslateHelp.getTranslations()
                                .getJSONObject("cancel_confirm_msg_partial")
                                .getString(cancelShippedType ?: "")
                        } catch (e: Exception) {
                            Log.e("CancelOrderTranslateHelp", e.toString())
                            null
                        }
                        if (returnMessage != null) {
                            message = returnMessage
                        }
                    }
                    AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton(R.string.TXT_BUTTON_CONTINUE, b_2(selectedItems, 4))
                        .setNegativeButton(R.string.TXT_NO_THANKS, DismissDialogClickListener(2))
                        .create()
                        .show()
                }
            }
            23 -> (target as AppCompatDialog).dismiss()
            24 -> {
                val fragment = target as ShippingLabelDialogFragment
                // Only the first EditText among inputViews is read. With no inputs or no EditText,
                // the click does nothing.
                val emailInput = fragment.inputViews?.firstOrNull { it is EditText } as EditText?
                val email = emailInput?.text?.toString()
                if (email != null) {
                    // Submit happens only for an address that passes isValidEmail; otherwise an
                    // alert is shown and the dialog stays open.
                    if (EMailUtil.isValidEmail(email)) {
                        fragment.submit(email)
                    } else {
                        SimpleAlertDialogUtil.showAlert(
                            fragment.requireContext(),
                            R.string.DLG_TITLE_UNABLE_SIGN_UP,
                            R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL
                        )
                    }
                }
            }
            25 -> (target as AppCompatDialog).dismiss()
            26 -> CustomGallerysFragment.onChoiceGalleryClick(target as CustomGallerysFragment, v)
            27 -> {
                val dialog = target as BestPhotoLoadingDialog
                val startTime = dialog.viewModel.uiState.value.startTime
                if (startTime > 0L) {
                    (System.currentTimeMillis() - startTime).coerceAtLeast(0L)
                }
                // The tracked event name depends on which app is running.
                if (AppInfo.getAppName() == APP_NAME.JallaTor) {
                    GalleryTrackHelper.trackEvent("BestPhotos.LoadingPage.Cancel.Clicked", "BestPhotoLoadingDialog", "")
                } else {
                    GalleryTrackHelper.trackEvent("BestPhotos.LoadingPage.Canceled", "BestPhotoLoadingDialog", "")
                }
                // Exactly one of the two event paths is used, chosen by whether TrackEventManager
                // is enabled.
                if (GalleryAmplitudeHelper.isTrackEventManagerEnabled()) {
                    TrackEventManager.track(BestPhotosLoadingPageCancelClickedEvent())
                } else {
                    GalleryAmplitudeHelper.sendAmplitudeEvent("BestPhotos.LoadingPage.Canceled")
                }
                val viewModel = dialog.viewModel
                val job = viewModel.selectionJob
                // Only a still-active job is cancelled, but the reference is cleared in every case
                // so the dialog never keeps a finished job.
                if (job != null && job.isActive) {
                    Log.d("BestPhotoViewModel", "Cancelling photo selection")
                    job.cancel()
                }
                viewModel.selectionJob = null
                // onCancel runs after the job is cancelled and before the dismiss.
                dialog.onCancel?.invoke()
                // dismissAllowingStateLoss lets the dismiss go through even after the host's state
                // has been saved.
                dialog.dismissAllowingStateLoss()
            }
            28 -> {
                val fragment = target as BaseGalleryContentPagingFragment<*, *, *>
                // The header tag is used only when it is a GroupDivision; any other tag or none
                // means no scroll.
                val division = fragment.getGroupHeaderView().tag as? GroupDivision
                if (division != null) {
                    fragment.scrollToSource(division, true)
                }
            }
            else -> (target as BaseSignInFragment).onSignIn()
        }
    }
}
