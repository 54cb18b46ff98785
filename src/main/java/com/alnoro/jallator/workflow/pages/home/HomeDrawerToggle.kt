/*
 * Drives the home navigation drawer through ActionBarDrawerToggle callbacks, reading and changing
 * many views and flags held by StartActivity. Closing the drawer resets its scroll positions,
 * marks Taldavia as closed and hides first-time notice icons, persisting seen flags. Opening it
 * refreshes the menu, Mc and holiday card state and binds the sweepstake view. It also sends
 * impression and analytics events that depend on login, the current fragment and which drawer rows
 * are visible.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.View
import androidx.legacy.app.ActionBarDrawerToggle
import com.amplitude.ampli.DrawerDisplayed
import com.amplitude.ampli.ampli
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerHelper
import com.zalrolix.photoart.R
import com.zalrolix.repository.FPABTestRepository
import com.zalrolix.screens.mydeals.upsell.mc.McUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * hostActivity is a separate constructor parameter because the superclass arguments, including its
 * drawerLayout, are evaluated before properties exist. The callbacks use activity.
 */
class HomeDrawerToggle(
    private val activity: StartActivity,
    hostActivity: StartActivity
) : ActionBarDrawerToggle(
    hostActivity,  /* host Activity */
    hostActivity.drawerLayout,  /* the drawer this toggle opens and closes */
    R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
    R.string.drawer_open,  /* "open drawer" description for accessibility */
    R.string.drawer_close /* "close drawer" description for accessibility */
) {

    override fun onDrawerClosed(view: View) {
        // Asks the activity to rebuild its options menu now that the drawer state has changed.
        activity.invalidateOptionsMenu()
        activity.updateHolidayCardNotice()

        // Cleared here and set again in onDrawerOpened, so the flag follows the drawer's open
        // state.
        TaldaviaDrawerHelper.isOpen = false
        // Both scroll containers return to the top, so the next open starts at the first item.
        activity.navigationView.scrollTo(0, 0)
        activity.drawerScrollView.scrollTo(0, 0)
        // is_first_see_drawer_mydeals is cleared whenever menuRemainingCountLayout was visible,
        // even if myDealsNoticeIcon was already hidden.
        if (activity.menuRemainingCountLayout != null && activity.menuRemainingCountLayout.visibility == View.VISIBLE) {
            PersistData.instance().putBoolean("is_first_see_drawer_mydeals", false)
            if (activity.myDealsNoticeIcon != null && activity.myDealsNoticeIcon.visibility == View.VISIBLE) {
                activity.myDealsNoticeIcon.visibility = View.GONE
            }
        }
        // The same pattern applies to frames: is_first_see_drawer_frame is written only when
        // frameLayout is visible.
        if (activity.frameLayout != null && activity.frameLayout.visibility == View.VISIBLE) {
            PersistData.instance().putBoolean("is_first_see_drawer_frame", false)
            if (activity.iconFrameNoticeIcon != null && activity.iconFrameNoticeIcon.visibility == View.VISIBLE) {
                activity.iconFrameNoticeIcon.visibility = View.GONE
            }
        }
        // Called on every close, independent of whether the account notice icon was showing.
        Account.hasSeenDrawerAccount()
        if (activity.accountNoticeIcon != null && activity.accountNoticeIcon.visibility == View.VISIBLE) {
            activity.accountNoticeIcon.visibility = View.GONE
        }

        // Each call pairs a notice icon with its own preference key.
        // is_first_open_drawer_holidaycard is also the key that onDrawerOpened clears for the
        // holiday card.
        StartActivity.hideNoticeIcon(activity, activity.photoBookNoticeIcon, "key_seen_in_drawer_pb")
        StartActivity.hideNoticeIcon(activity, activity.photoTilesNoticeIcon, "key_seen_in_drawer_pt")
        StartActivity.hideNoticeIcon(activity, activity.freePrintNoticeIcon, "key_seen_in_drawer_fp")
        StartActivity.hideNoticeIcon(activity, activity.freePrintCardNoticeIcon, "key_seen_in_drawer_fc")
        StartActivity.hideNoticeIcon(activity, activity.giftNoticeIcon, "key_seen_in_drawer_gift")
        StartActivity.hideNoticeIcon(activity, activity.inkNoticeIcon, "key_seen_in_drawer_ink")
        StartActivity.hideNoticeIcon(activity, activity.pcNoticeIcon, "key_seen_in_drawer_pc")
        StartActivity.hideNoticeIcon(activity, activity.mcMenuNoticeIcon, "KEY_SEEN_DRAWER_MC_MCMENU")
        StartActivity.hideNoticeIcon(activity, activity.holidayCardDrawerIcon, "is_first_open_drawer_holidaycard")
        // The reward icon is only hidden; no preference key is written for it here.
        if (activity.rewardNoticeIcon != null && activity.rewardNoticeIcon.visibility == View.VISIBLE) {
            activity.rewardNoticeIcon.visibility = View.GONE
        }
    }

    override fun onDrawerOpened(view: View) {
        activity.invalidateOptionsMenu()
        // Keyboard hiding and taldavia binding are each wrapped so that a failure is only
        // logged and the rest of the open handling still runs.
        try {
            DeviceUtil.hideSoftKeyboard(activity, activity.currentFocus)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Mc and holiday card state are refreshed on every open, before the sweepstake view and
        // the tracking below.
        activity.postRefreshMcRib()
        activity.updateHolidayCardStatus()
        try {
            TaldaviaDrawerHelper.isOpen = true
            val taldaviaDrawerView = activity.taldaviaDrawerView
            val hasLogin = Account.hasLogin()
            val sweepStake = taldaviaDrawerView.sweepStake
            // With no sweepStake loaded, the view keeps its current visibility. Otherwise it is
            // shown only for logged-in users when isShowTaldavia is set.
            if (sweepStake != null) {
                if (hasLogin && sweepStake.isShowTaldavia) {
                    taldaviaDrawerView.visibility = View.VISIBLE
                    taldaviaDrawerView.bindSweepStake(sweepStake)
                } else {
                    taldaviaDrawerView.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Partner impressions are sent only for logged-in users with a non-empty drawer item list.
        if (Account.hasLogin()) {
            val drawerPartnerItems = activity.drawerItems
            if (drawerPartnerItems != null && drawerPartnerItems.isNotEmpty()) {
                val array = JSONArray()
                for (i in drawerPartnerItems.indices) {
                    val item = drawerPartnerItems[i]
                    // Only ids starting with partner_app are collected, each as an object with
                    // name = id and url = targetUrl. For example, items partner_app_a and
                    // settings_b give a one-element array.
                    if (item.id.startsWith("partner_app")) {
                        val json = JSONObject()
                        try {
                            json.put("name", item.id)
                            json.put("url", item.targetUrl)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        array.put(json)
                    }
                }
                // No request is made when nothing matched. Otherwise the array goes out as a JSON
                // string in the partners parameter, plus a session key when one exists.
                if (array.length() > 0) {
                    val callBack = DrawerPartnerImpressionCallback()
                    val url = JallaTorAPI.getMethodNameQueryMap(
                        Preference.urlTrackDrawerPartnerImpression()
                    )
                    val params: HashMap<String, String> =
                        HashMap()
                    JallaTorAPI.addSessionKeyIfHave(params)
                    params["partners"] = array.toString()
                    JallaTorAPI.post(callBack, url, params)
                }
            }
        }
        val currentFragment = activity.currentFragment
        // Drawer market events are posted only when the current fragment is a HomeBaseFragment or
        // HomeFragment.
        if (currentFragment != null && currentFragment is HomeBaseFragment || currentFragment is HomeFragment) {
            val callBack = DrawerHomeClickCallBack()
            JallaTorAPI.postMarketEvent("click_drawer_of_home", null, callBack)
            val activityModel = McUtils.getCurrentActivityModel()
            // A second market post carrying the activity name is added only when the current Mc
            // model has isDrawerDeals set.
            if (activityModel != null && activityModel.isDrawerDeals) {
                val params = hashMapOf("event" to "click_drawer_of_home")
                params["activity_name"] = activityModel.activityName
                JallaTorAPI.postMarketParams(params)
            }
        }
        // For logged-in users, two market events report "1" or "0" for whether the A/B test
        // results and Price were ready when the drawer opened.
        if (Account.hasLogin()) {
            var value = if (FPABTestRepository.isReady()) "1" else "0"
            JallaTorAPI.postMarketEvent("is_ab_result_recieved", value, null)
            value = if (Price.isReady) "1" else "0"
            JallaTorAPI.postMarketEvent("is_preference_recieved", value, null)
        }
        // The first-open flag is cleared only when holidayCartLayout exists and the account should
        // show the holiday card. onDrawerClosed uses the same key for the holiday card icon.
        if (activity.holidayCartLayout != null && Account.shouldShowHolidayCard()) {
            val isHolidayCardFirstShow =
                PersistData.instance().prefs.getBoolean("is_first_open_drawer_holidaycard", true)
            if (isHolidayCardFirstShow) {
                PersistData.instance().putBoolean("is_first_open_drawer_holidaycard", false)
            }
        }

        // Frame views are tracked on every open while the frame row is visible, with source
        // drawer_list.
        if (activity.frameLayout != null && activity.frameLayout.visibility == View.VISIBLE) {
            val filterMap: HashMap<String, String> =
                hashMapOf("source" to "drawer_list")
            TrackRepository.getInstance().trackEvent(
                "frame2_view", filterMap, null
            )
            AmplitudeEventHelper.sendAmplitudeEvent("Frames.Drawer.View")
        }

        // At most one deep-link item view is tracked: the Mc menu when McUtils shows it, otherwise
        // the holiday card, each only if its layout is visible.
        if (McUtils.getInstance().isShowMcMenu()) {
            if (activity.mcMenuLayout != null && activity.mcMenuLayout.visibility == View.VISIBLE) {
                StartActivity.trackDeeplinkDrawerEvent(
                    TrackRepository.EVENT_NAME.ItemView,
                    McUtils.getInstance().getMcMenuName(),
                    ""
                )
            }
        } else {
            if (activity.holidayCartLayout != null && activity.holidayCartLayout.visibility == View.VISIBLE) {
                StartActivity.trackDeeplinkDrawerEvent(
                    TrackRepository.EVENT_NAME.ItemView,
                    "holiday_card",
                    ""
                )
            }
        }

        // DrawerDisplayed is sent only when the session-times check for its event type passes.
        if (AmplitudeEventHelper.sessionTimesCheckPass(DrawerDisplayed().eventType)) {
            // 统计 Drawer 打开次数
            ampli.track(DrawerDisplayed())
        }
    }

    /**
     * Empty override, so nothing runs while the drawer is being dragged.
     */
    override fun onDrawerSlide(view: View, v: Float) {
    }
}
