/*
 * Routes drawer and home menu taps by a mode number fixed when the listener is built, with onClick
 * switching on that number. Most branches act later rather than at once: they post a
 * StartActivityRunnable or DrawerActionRunnable, each with its own code, on the activity's drawer
 * layout with a 200 ms delay, and some first stop when the network check fails. Other branches act
 * straight away: they dismiss a dialog, prompt logged-out users to sign up, log out, open the
 * accessories screen, toggle the drawer or count rapid taps. The listener keeps no state of its
 * own and reads and writes fields of StartActivity such as upsellPending and the two tap-counter
 * timestamps, which other listener instances share. Any mode outside 0 to 25 opens the help bottom
 * sheet.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.helper.AmplitudeEventManager
import com.alnoro.jallator.helper.HomeClicked
import com.alnoro.jallator.helper.NetworkHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.android.GestureUtil
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fpa.common.addBundle
import com.zalrolix.fpa.pages.activity.AccessoriesActivity
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.mc.McUtils

/**
 * Every value read or changed lives on the passed StartActivity or in singletons, so several
 * instances with different modes can be attached to different views of the same activity.
 */
class HomeDrawerClickListener(
    val activity: StartActivity,
    val mode: Int
) : View.OnClickListener {
    /**
     * The clicked view is never read, so the outcome depends only on mode and on the activity's
     * current state, and a null view is accepted.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Mode 0 closes addAnotherDialog and records two close events right after.
                activity.addAnotherDialog.dismiss()
                McTrackingUtils.trackMCPoClose()
                McTrackingUtils.ampTrackMcMenuPODismissed()
            }

            1 -> {
                val needWelcome = StartActivity.needWelcome
                // The invite click is tracked before the login check, so logged-in users are
                // counted too; for them the branch ends here with nothing else shown.
                HomeFragment.trackHomeInviteScreen("click_invite_and_earn", "drawer")
                if (!Account.hasLogin()) {
                    val alertDialogBuilder: AlertDialog.Builder =
                        AlertDialog.Builder(activity)
                    alertDialogBuilder.setTitle(com.zalrolix.photoart.R.string.INVITE_EARN_MESSAGE_TITLE)
                    alertDialogBuilder.setMessage(com.zalrolix.photoart.R.string.INVITE_EARN_MESSAGE_BODY)
                    // The sign-up button passes control to SignInDialogListener with code 1, and
                    // the null listener on the other button leaves the AlertDialog to just dismiss
                    // itself.
                    val alertDialog = alertDialogBuilder
                        .setPositiveButton(
                            com.zalrolix.photoart.R.string.TXT_SIGN_UP,
                            SignInDialogListener(activity, 1)
                        )
                        .setNegativeButton(
                            com.zalrolix.photoart.R.string.TXT_NO_THANKS,
                            null
                        )
                        .create()
                    alertDialog.show()
                    // The message TextView is looked up only after show(), because an AlertDialog
                    // builds its content views when it is first shown, and the lookup would find
                    // nothing before that.
                    val alertDialogTv =
                        alertDialog.findViewById<View>(android.R.id.message) as TextView?
                    if (alertDialogTv != null) {
                        // Uses the simple line-break strategy for the message text, and the null
                        // check skips this when the dialog has no message view.
                        alertDialogTv.breakStrategy = android.text.Layout.BREAK_STRATEGY_SIMPLE
                    }
                }
            }

            2 -> {
                // Disabling the menu stops repeat taps while the action is pending; both runnables
                // use the same 200 ms delay on the same view, so they run in posting order and the
                // action runs before the menu is enabled again.
                activity.menuHomeLayout.isEnabled = false
                activity.drawerLayout.postDelayed(
                    DrawerActionRunnable(activity, 26),
                    200L
                )
                activity.drawerLayout.postDelayed(
                    { activity.menuHomeLayout.isEnabled = true },
                    200L
                )
            }

            // When drawerLayout is null the tap does nothing; the same guard appears on the other
            // branches that post to it.
            3 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    StartActivityRunnable(activity, 4),
                    200L
                )
            }

            4 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    StartActivityRunnable(activity, 16),
                    200L
                )
            }

            5 -> {
                val needWel = StartActivity.needWelcome
                // When isFastDoubleClick() returns true, the whole branch, including logout, is
                // skipped for this tap.
                if (!GestureUtil.isFastDoubleClick()) {
                    if (Account.hasLogin()) {
                        // The logout steps run in order: end the session, request data again for
                        // the four keys, clear the cart, switch the views to the logged-out look,
                        // then leave screens that need an account.
                        Account.logoutByUser()
                        val keysList = ArrayList<String>().apply {
                            add("ab")
                            add("activity")
                            add("register")
                            add("preferences")
                        }
                        MultiAPIRepository.getInstance().requestData(
                            true, false, keysList, null
                        )
                        PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
                        activity.updateLoginViews(false)
                        // The two visibility checks are independent, so showHomeScreen runs once
                        // for each of the two fragments that is visible while homeFragment exists.
                        if (activity.myProjectsFragment != null && activity.myProjectsFragment.isVisible && activity.homeFragment != null) {
                            activity.showHomeScreen()
                        }
                        if (activity.changePasswordFragment != null && activity.changePasswordFragment.isVisible && activity.homeFragment != null) {
                            activity.showHomeScreen()
                        }
                    } else if (activity.drawerLayout != null) {
                        activity.drawerLayout.postDelayed(
                            StartActivityRunnable(activity, 1),
                            200L
                        )
                    }
                }
            }

            6 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    StartActivityRunnable(activity, 18),
                    200L
                )
            }

            7 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    StartActivityRunnable(activity, 15),
                    200L
                )
            }

            8 -> {
                val needWelcome = StartActivity.needWelcome
                // When the check returns false, onClick returns at once and nothing is posted; the
                // later branches that call it stop the same way.
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 7),
                        200L
                    )
                }
            }

            9 -> {
                val needWelcomeValue = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                // Any exception thrown while posting is caught and written to MyLog as text, so
                // the click handler does not throw.
                try {
                    if (activity.drawerLayout != null) {
                        activity.drawerLayout.postDelayed(
                            DrawerActionRunnable(activity, 28),
                            200L
                        )
                    }
                } catch (exception: Exception) {
                    MyLog.error(exception.toString())
                }
            }

            10 -> {
                val needWelcome = StartActivity.needWelcome
                // The tap event is sent before the network check, so it is recorded even when the
                // branch then stops for being offline.
                AmplitudeEventHelper.PADrawerrTapped()
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 9),
                        200L
                    )
                }
            }

            11 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 11),
                        200L
                    )
                }
            }

            12 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 14),
                        200L
                    )
                }
            }

            13 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    DrawerActionRunnable(activity, 27),
                    200L
                )
            }

            14 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    StartActivityRunnable(activity, 5),
                    200L
                )
            }

            15 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 2),
                        200L
                    )
                }
            }

            16 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 13),
                        200L
                    )
                }
            }

            17 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 10),
                        200L
                    )
                }
            }

            18 -> if (activity.drawerLayout != null) {
                activity.drawerLayout.postDelayed(
                    StartActivityRunnable(activity, 12),
                    200L
                )
            }

            19 -> if (activity.drawerLayout != null) {
                MyDealsHelper.getInstance()
                // The persistent flag is set on every tap with a drawer layout, whether or not
                // upsellPending allows the action to be posted.
                PersistData.instance().putBoolean("is_drawer_mydeals_clicked", true)
                JallaTorAPI.getsInstance()
                JallaTorAPI.postMarketEvent("click_mydeals_springboard_drawer_d", null, null)
                // The market params always carry the event key; activity_name is added only when
                // McUtils returns a model whose isDrawerDeals is true, so a null model leaves just
                // the event.
                val param = HashMap<String, String>().apply {
                    put("event", "click_drawer_mydeals")
                }
                McUtils.getInstance()
                McUtils.getActivityModel()?.let { model ->
                    if (model.isDrawerDeals) {
                        param["activity_name"] = model.activityName
                    }
                }

                JallaTorAPI.getsInstance()
                JallaTorAPI.postMarketParams(param)
                // upsellPending gates the post and is then cleared no matter what: a first tap
                // with it true posts code 2, and a second tap before something sets it again posts
                // nothing.
                if (activity.upsellPending) {
                    activity.drawerLayout.postDelayed(
                        DrawerActionRunnable(activity, 2),
                        200L
                    )
                }
                activity.upsellPending = false
            }

            20 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    if (activity.upsellPending) {
                        activity.drawerLayout.postDelayed(
                            StartActivityRunnable(activity, 0),
                            200L
                        )
                    }
                    // Here the flag is cleared only past the network check and the null check, so
                    // an offline tap leaves upsellPending as it was.
                    activity.upsellPending = false
                }
            }

            21 -> {
                val needWelcome = StartActivity.needWelcome
                if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(
                        DrawerActionRunnable(activity, 24),
                        200L
                    )
                }
            }

            22 -> {
                val needWelcome = StartActivity.needWelcome
                // Mode 22 starts AccessoriesActivity at once, with no network check and no delay.
                activity.startActivity(
                    Intent(
                        activity, AccessoriesActivity::class.java
                    ).addBundle(null)
                )
            }

            23 -> if (activity.drawerLayout != null) {
                MyDealsHelper.getInstance()
                // The frame flag is stored on every tap, and only the posting of code 3 depends on
                // upsellPending, which is then cleared.
                PersistData.instance().putBoolean("is_drawer_frame_clicked", true)
                if (activity.upsellPending) {
                    activity.drawerLayout.postDelayed(
                        StartActivityRunnable(activity, 3),
                        200L
                    )
                }
                activity.upsellPending = false
            }

            24 -> {
                val needWelcome = StartActivity.needWelcome
                AmplitudeEventManager.trackHomeClicked(HomeClicked.DRAWER)
                // When the check on navigationView is true, only the drawer call below runs.
                // Otherwise the header is refreshed before the drawer opens.
                if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
                    activity.drawerLayout.closeDrawers()
                } else {
                    // Account info is requested only when logged in and no update is already
                    // running; the retry counter is reset to 0 first, and a spinner replaces the
                    // remaining-count text until the result arrives.
                    if (Account.hasLogin() && !Account.updatingAccountInfo) {
                        StartActivity.accountInfoRetryCount = 0
                        activity.requestAccountInfo()
                        activity.remainingCountText.visibility = View.INVISIBLE
                        activity.remainingCountProgress.visibility = View.VISIBLE
                        activity.logoLayout.gravity = Gravity.CENTER
                    } else {
                        com.alnoro.wrenda.commonlibrary.tools.Log.d(
                            "remaincount",
                            "Account.isDoingUpdate = " + Account.updatingAccountInfo
                        )
                        // Without a new request, the current count text is shown and the spinner
                        // removed; both paths center logoLayout.
                        activity.remainingCountText.visibility = View.VISIBLE
                        activity.remainingCountProgress.visibility = View.GONE
                        activity.logoLayout.gravity = Gravity.CENTER
                    }
                    // The email label is filled only for a logged-in user and only when that text
                    // view exists.
                    if (Account.hasLogin() && activity.accountEmailText != null) {
                        activity.accountEmailText.text = Account.getEmail()
                    }

                    // A failure while updating the holiday card is printed and ignored so the
                    // drawer still opens.
                    try {
                        activity.updateHolidayCardStatus()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    activity.drawerLayout.openDrawer(activity.navigationView)
                    // Both the navigation view and the drawer's scroll view are reset to the top
                    // on each open.
                    activity.navigationView.scrollTo(0, 0)
                    activity.drawerScrollView.scrollTo(0, 0)
                }
            }

            25 -> {
                val needWelcome = StartActivity.needWelcome
                // Counts rapid taps; the 15th tap within 5 seconds of the first opens the secret lab
                if (System.currentTimeMillis() - activity.lastMcUpdateTime > 5000) {
                    // A tap more than 5000 ms after the window start, or the first tap ever when
                    // the stored time is 0, starts a new window with the count at 0.
                    activity.lastMcUpdateTime = System.currentTimeMillis()
                    activity.lastDrawerUpdateTime = 0L
                } else if (++activity.lastDrawerUpdateTime >= 15L) {
                    activity.runSecretLab(null)
                    activity.lastMcUpdateTime = System.currentTimeMillis()
                    activity.lastDrawerUpdateTime = 0L
                }
            }

            else -> {
                // Any mode not matched above opens the help bottom sheet with the "Home" chat
                // params.
                val needWelcome = StartActivity.needWelcome
                LiveChatManager.showHelpBottomSheet(
                    activity,
                    LiveChatParams("Home", "")
                )
            }
        }
    }
}
