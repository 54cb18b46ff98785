/*
 * Makes one View.OnClickListener serve many click handlers by pairing an untyped target with an
 * integer code; onClick switches on the code, casts the target to the type that branch needs and
 * calls into it. The listener keeps no state of its own. The tap-counting branch keeps its
 * counters on the WelcomeImageView target, so the counts carry across clicks and across any
 * listeners built for the same view. Codes with no branch of their own, including the gaps between
 * the listed codes, reach the sign-in fallback.
 */
package app.clicks

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.alnoro.jallator.workflow.pages.incentive.IncentiveAppsActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.view.CustomPopListView
import com.alnoro.wrenda.commonlibrary.view.payment.AnimationButton
import com.zalrolix.MyDealStatusManager
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.EmailAppPickerDialogFragment
import com.zalrolix.account.ForgetPasswordActivity
import com.zalrolix.calendar.CALDrawerBaseActivity
import com.zalrolix.gallerylib.activity.GalleryWebViewActivity
import com.zalrolix.gallerylib.fragment.BaseSignInFragment
import com.zalrolix.photoart.R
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
     * sign-in branch at the end. (Codes 0, 20 to 22, 24 and 26 to 28 act on screens no file holds
     * and are kept in ActionClickListenerScreenCases.kt; nothing builds those codes.)
     */
    override fun onClick(v: View) {
        when (actionCode) {
            1 -> (target as GalleryWebViewActivity).finish()
            6 -> {
                val dialog = target as Dialog
                AmplitudeEventHelper.addressScreenPrisonAddressContinueTapped()
                dialog.dismiss()
            }
            9 -> (target as FreeCollectionsDialog).dismiss()
            10 -> {
                val welcomeImageView = target as WelcomeImageView
                // One timestamp is taken per click, so opening the window and checking it both use
                // the same instant.
                val date = Date()
                // A firstTapTime of 0 means no window is open, so this tap starts one; the
                // difference below is then 0 and the tap counts.
                if (welcomeImageView.firstTapTime == 0L) {
                    welcomeImageView.firstTapTime = date.time
                }
                // 15 taps within 30 seconds trigger the hidden action
                if (date.time - welcomeImageView.firstTapTime < 30000L) {
                    // The pre-increment counts this tap before the comparison, so the fifteenth
                    // tap inside the window fires the action, not the sixteenth.
                    if (++welcomeImageView.tapCount >= 15L) {
                        if (welcomeImageView.context is StartActivity) {
                            (welcomeImageView.context as StartActivity).onHiddenGestureDetected(null)
                        }
                        // Both counters are cleared after the action fires, so the next tap opens
                        // a fresh window and counts as one.
                        welcomeImageView.firstTapTime = 0L
                        welcomeImageView.tapCount = 0L
                    }
                } else {
                    // A tap more than 30000 ms after the window opened starts a new window with
                    // the count at 0, so that tap is not counted and 15 more taps are needed.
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
                val dialog = target as AbsOverlayDialog
                // The overlay is dismissed first, and then its dismissed and closed callbacks run
                // in that order.
                dialog.dismiss()
                dialog.onOverlayDismissed()
                dialog.onOverlayClosed()
            }
            13 -> {
                val popListView = target as CustomPopListView
                Log.d("CustomPopListView", "arrow onclick")
                val popupWindow = popListView.popupWindow
                // This toggles the popup. A null popupWindow is treated as hidden, so the click
                // shows the popup.
                if (popupWindow != null && popupWindow.isShowing) {
                    popListView.dismissPopup()
                } else {
                    val adapter = popListView.popupAdapter
                    if (adapter != null) {
                        // The previous selection is cleared and the rows are refreshed before
                        // showing, so the list opens with no item selected.
                        adapter.selectedItem = null
                        adapter.notifyDataSetChanged()
                    }
                    popListView.showPopup()
                }
            }
            // With no listener set, the click does nothing.
            14 -> (target as AnimationButton).listener?.onButtonClick()
            15 -> {
                // The nullable cast lets a null target skip the dialog, while a non-null target of
                // another type still throws.
                val activity = target as BaseSignInActivity?
                if (activity != null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.str_invite_code_help_title)
                    builder.setMessage(R.string.str_invite_code_help_msg)
                    // The OK button closes the help dialog through DialogDismissListener. Nothing
                    // else happens after it is shown.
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
                // This toggles the drawer that holds navView, closing every drawer if it is open.
                if (activity.drawerLayout.isDrawerOpen(activity.navView)) {
                    activity.drawerLayout.closeDrawers()
                } else {
                    activity.drawerLayout.openDrawer(activity.navView)
                    // The menu is scrolled back to the top each time the drawer opens.
                    activity.drawerMenu.scrollTo(0, 0)
                }
            }
            // Codes 23 and 25 behave the same, both dismissing an AppCompatDialog target.
            23 -> (target as AppCompatDialog).dismiss()
            25 -> (target as AppCompatDialog).dismiss()
            else -> (target as BaseSignInFragment).onSignIn()
        }
    }
}
