package app.clicks

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of
// ActionClickListener that act on screens and dialogs no file holds or describes (fplib
// FilterDialogFragment and CustomGallerysFragment, the calendar MenuBar CALCircleButton /
// CALColorWheelButton, CALEditorActivity, the cancel-order screen CancelOrderActivity /
// CancelOrderItem / ShippingLabelDialogFragment and com.facebook.login.b_2 kinds 3/4,
// gallerylib BestPhotoLoadingDialog, BaseGalleryContentPagingFragment.getGroupHeaderView /
// scrollToSource). No project file constructs ActionClickListener with these case numbers (the
// only caller, CALDrawerBaseActivity, builds kind 19). One function per case; only the "N ->"
// of the when-branch is left out.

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

/** ActionClickListener case 0 */
internal fun ActionClickListener.case0(v: View) {
            (target as FilterDialogFragment).dismiss()
            }

/** ActionClickListener case 20 */
internal fun ActionClickListener.case20(v: View) {
                // The button is passed to the listener typed as CALCircleButton, so the listener
                // receives the button itself.
                val button: CALCircleButton = target as CALColorWheelButton
                button.clickListener?.onButtonClick(button)
            }

/** ActionClickListener case 21 */
internal fun ActionClickListener.case21(v: View) {
            (target as CALEditorActivity).onBackPressedV2()
            }

/** ActionClickListener case 22 */
internal fun ActionClickListener.case22(v: View) {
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

/** ActionClickListener case 24 */
internal fun ActionClickListener.case24(v: View) {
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

/** ActionClickListener case 26 */
internal fun ActionClickListener.case26(v: View) {
            CustomGallerysFragment.onChoiceGalleryClick(target as CustomGallerysFragment, v)
            }

/** ActionClickListener case 27 */
internal fun ActionClickListener.case27(v: View) {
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

/** ActionClickListener case 28 */
internal fun ActionClickListener.case28(v: View) {
                val fragment = target as BaseGalleryContentPagingFragment<*, *, *>
                // The header tag is used only when it is a GroupDivision; any other tag or none
                // means no scroll.
                val division = fragment.getGroupHeaderView().tag as? GroupDivision
                if (division != null) {
                    fragment.scrollToSource(division, true)
                }
            }

