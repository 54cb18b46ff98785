/*
 * Carries out one home-screen or drawer action on a StartActivity, picked by an integer id when
 * the runnable runs. Id 1 builds the app-zone tile list and attaches listeners, each built with
 * its own numeric id, to the drawer views. Ids 19, 26 and 28 close the drawer and post a new
 * DrawerActionRunnable 300 ms later. Ids 24 and 27 post a StartActivityRunnable after the same
 * delay. Most branches read or write state kept on the activity, such as its fragments, views,
 * pending deeplink and flags, and any id without its own branch opens account settings.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.Cart
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.ratememaybe.InitFeedbackFragment
import com.alnoro.jallator.ratememaybe.RateMeMaybe
import com.alnoro.jallator.tools.IntentUtils
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.jallator.workflow.pages.account.MyProjectsFragment
import com.alnoro.jallator.workflow.pages.home.combine.HomeEventManager
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.livechat.FeedbackHelpActivity
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper
import com.zalrolix.fp.commonbusiness.springboard.ClickKey
import com.zalrolix.photoart.R
import com.zalrolix.repository.PreferencesRepository
import com.zalrolix.screens.MDLoadingActivity
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MDUpsellTrackingSource
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.setDeeplinkEntrance
import java.io.Serializable

/**
 * Runs one of the home screen and drawer actions of [StartActivity], chosen by [actionId].
 */
class DrawerActionRunnable(
    val activity: StartActivity,
    val actionId: Int
) : Runnable {
    /**
     * Exactly one branch of the when runs per call. When this runnable is posted through
     * drawerLayout.postDelayed, as ids 19, 24, 26, 27 and 28 do, it runs on that view's UI thread,
     * which the view and fragment work in these branches relies on.
     */
    override fun run() {
        // The ItemClick event name is computed once but used only by the tracking calls in ids 3,
        // 7 and 11.
        val name = TrackRepository.EVENT_NAME.ItemClick
        when (actionId) {
            0 -> {
                // For id 0, the RateMeMaybe dialog is configured here but not shown directly. It
                // is only stored on the InitFeedbackFragment below, which is the dialog this
                // branch displays.
                val rateMeMaybe = RateMeMaybe(activity, true)
                rateMeMaybe.message = Localize.getString(R.string.DLG_TEXT_GOOD_FEEDBACK)
                rateMeMaybe.title = Localize.getString(R.string.DLG_TITLE_RATE_ASK)
                rateMeMaybe.positiveLabel = Localize.getString(R.string.BTN_RATE)
                rateMeMaybe.negativeLabel = Localize.getString(R.string.BTN_NO_THANKS)
                rateMeMaybe.neutralLabel = Localize.getString(R.string.BTN_LATER)
                // Choices made in the rating dialog go to a RateMeChoiceListener bound to this
                // activity.
                rateMeMaybe.rateMayBeListener = RateMeChoiceListener(activity)

                // The tag lookup stops a second feedback dialog from being added while one tagged
                // ifFragment is already in the fragment manager, for example when id 0 is reached
                // twice in quick succession, as id 28 can cause.
                if (activity.supportFragmentManager.findFragmentByTag(
                        "ifFragment"
                    ) == null) {
                    // Skipped while the activity is finishing, so no dialog is added to a screen
                    // that is being torn down.
                    if (!activity.isFinishing) {
                        val ifFragment = InitFeedbackFragment()
                        // The outer dialog uses the rate-ask title and text, while the wrapped
                        // RateMeMaybe keeps the good-feedback message set above.
                        val ifTitle = Localize.getString(R.string.DLG_TITLE_RATE_ASK)
                        val ifMessage = Localize.getString(R.string.DLG_TEXT_RATE_ASK)
                        ifFragment.title = ifTitle
                        ifFragment.message = ifMessage
                        ifFragment.rateMeMaybe = rateMeMaybe
                        // This tag must match the string in the lookup above, or the duplicate
                        // check would never find the shown dialog.
                        ifFragment.showDialogSafely(
                            activity.supportFragmentManager, "ifFragment"
                        )
                    }
                }
            }
            1 -> {
                // Id 1 sets up the drawer and the app-zone grid. The deals item gets its listener,
                // built with id 2, only when the drawer layout also exists.
                val myDealsItem = activity.myDealsItem
                if (myDealsItem != null && activity.drawerLayout != null) {
                    myDealsItem.setOnClickListener(HomeDrawerClickListener(activity, 2))
                }
                // Tiles are collected in a fresh list, and each addAppZoneItem call receives it,
                // in the order FP, PB, PT, FC, GIFT, INK, PC. Only after all seven calls does this
                // list become the activity's item list.
                val list = ArrayList<Any>()
                val fpClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.FP)
                val clickKey = ClickKey.FP
                // Each call passes the list, the tile type, a title and subtitle string id, an
                // icon, its click handler, a key string and, last, an optional callback.
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.FP, R.string.TXT_SPRINGBOARD_FP,
                    R.string.TXT_SPRINGBOARD_FP_FREE_COUNT_SINGULAR, R.drawable.icon_fp, fpClick, "key_clicked_fp",
                    null
                )
                val pbClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.PB)
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.PB, R.string.navigate_photobook,
                    R.string.TXT_SPRINGBOARD_PB, R.drawable.icon_pb, pbClick, "key_clicked_pb", null
                )
                val ptClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.PT)
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.PT, R.string.navigate_phototile,
                    R.string.TXT_SPRINGBOARD_PT, R.drawable.icon_pt, ptClick, "key_clicked_pt", null
                )
                val fcClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.FC)
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.FC, R.string.navigate_freeprint_cards,
                    R.string.TXT_SPRINGBOARD_FC, R.drawable.icon_fcuk, fcClick, "key_clicked_fc", null
                )
                val giftClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.GIFT)
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.GIFT, R.string.TXT_SPRINGBOARD_GIFT,
                    R.string.TXT_SPRINGBOARD_GIFT_SUBTEXT, R.drawable.icon_gift, giftClick, "key_clicked_gift", null
                )
                val inkClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.INK)
                // Only the INK and PC tiles get a HomeActionDispatcher as the last argument, built
                // with ids 0 and 2 respectively. The other five tiles pass null.
                val inkCallback = HomeActionDispatcher(activity, 0)
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.INK, R.string.TXT_SPRINGBOARD_INK,
                    R.string.TXT_SPRINGBOARD_INK_SUBTEXT, R.drawable.icon_ink, inkClick, "key_clicked_ink", inkCallback
                )
                val pcClick = AppZoneItemClick(activity, AppZoneDataHelper.EAppZoneType.PC)
                val pcCallback = HomeActionDispatcher(activity, 2)
                activity.addAppZoneItem(
                    list, AppZoneDataHelper.EAppZoneType.PC, R.string.TXT_SPRINGBOARD_PC,
                    R.string.TXT_SPRINGBOARD_PC_SUBTEXT, R.drawable.icon_pc, pcClick, "key_clicked_pc", pcCallback
                )
                // The old list object is emptied before the field is pointed at the new one.
                // refreshAppZone is then called once the new list is in place.
                activity.appZoneItems.clear()
                activity.appZoneItems = list
                activity.refreshAppZone()
                // Each of the following drawer views may be null and is checked before a listener
                // is attached, so a missing view is skipped without error.
                val imprintItem = activity.imprintItem
                if (imprintItem != null) {
                    imprintItem.setOnClickListener(HomeDrawerClickListener(activity, 13))
                }
                val feedbackItem = activity.feedbackItem
                if (feedbackItem != null) {
                    feedbackItem.setOnClickListener(HomeDrawerClickListener(activity, 16))
                }
                val beginItem = activity.beginItem
                if (beginItem != null) {
                    // The begin item is hidden here, yet it still gets a listener built with id
                    // 17.
                    beginItem.visibility = View.GONE
                    activity.beginItem.setOnClickListener(HomeDrawerClickListener(activity, 17))
                }
                val homeMenuItem = activity.homeMenuItem
                if (homeMenuItem != null) {
                    homeMenuItem.setOnClickListener(HomeDrawerClickListener(activity, 18))
                }
                val myProjectsItem = activity.myProjectsItem
                if (myProjectsItem != null) {
                    myProjectsItem.setOnClickListener(HomeDrawerClickListener(activity, 19))
                }
                // A logged-out user loses the whole account section. A logged-in user keeps it and
                // gets updateLoginViews(true) and the account-only wiring below.
                if (activity.accountSection != null && !Account.hasLogin()) {
                    activity.accountSection.visibility = View.GONE
                }
                // Items from my account through help are wired only while logged in. When logged
                // out, they are left with whatever listeners they already had.
                if (Account.hasLogin()) {
                    activity.updateLoginViews(true)
                    val myAccountItem = activity.myAccountItem
                    if (myAccountItem != null) {
                        myAccountItem.setOnClickListener(HomeDrawerClickListener(activity, 20))
                    }
                    // The account views are refreshed after the login views are switched on and
                    // the my-account item is wired.
                    activity.updateAccountViews()
                    val signInPromptItem = activity.signInPromptItem
                    if (signInPromptItem != null) {
                        signInPromptItem.visibility = View.GONE
                    }
                    val myPhotoArtItem = activity.myPhotoArtItem
                    if (myPhotoArtItem != null) {
                        myPhotoArtItem.setOnClickListener(HomeDrawerClickListener(activity, 21))
                    }
                    val accountItem = activity.accountItem
                    if (accountItem != null) {
                        // The account item is the only view here that uses
                        // AccountItemClickListener instead of a numbered HomeDrawerClickListener.
                        accountItem.setOnClickListener(AccountItemClickListener(activity))
                    }
                    val myDealsDrawerItem = activity.myDealsDrawerItem
                    if (myDealsDrawerItem != null) {
                        myDealsDrawerItem.setOnClickListener(HomeDrawerClickListener(activity, 22))
                    }
                    val notificationItem = activity.notificationItem
                    if (notificationItem != null) {
                        notificationItem.setOnClickListener(HomeDrawerClickListener(activity, 23))
                    }
                    val holidayCardItem = activity.holidayCardItem
                    if (holidayCardItem != null) {
                        holidayCardItem.setOnClickListener(HomeDrawerClickListener(activity, 3))
                    }
                    val helpItem = activity.helpItem
                    if (helpItem != null) {
                        helpItem.setOnClickListener(HomeDrawerClickListener(activity, 4))
                    }
                } else {
                    activity.updateLoginViews(false)
                }
                // One listener object, built with id 5, is shared by the sign-in item and the
                // sign-in button, so both react the same way. Every item from here to the end of
                // the branch is wired whatever the login state.
                val signInListener = HomeDrawerClickListener(activity, 5)
                val promoItem = activity.promoItem
                if (promoItem != null) {
                    promoItem.setOnClickListener(HomeDrawerClickListener(activity, 6))
                }
                val signInItem = activity.signInItem
                if (signInItem != null) {
                    signInItem.setOnClickListener(signInListener)
                }
                val signInButton = activity.signInButton
                if (signInButton != null) {
                    signInButton.setOnClickListener(signInListener)
                }
                val mcDrawerItem = activity.mcDrawerItem
                if (mcDrawerItem != null) {
                    mcDrawerItem.setOnClickListener(HomeDrawerClickListener(activity, 7))
                }
                val stiLinkItem = activity.stiLinkItem
                if (stiLinkItem != null) {
                    stiLinkItem.setOnClickListener(HomeDrawerClickListener(activity, 8))
                }
                val settingsItem = activity.settingsItem
                if (settingsItem != null) {
                    settingsItem.setOnClickListener(HomeDrawerClickListener(activity, 9))
                }
                val startOverItem = activity.startOverItem
                if (startOverItem != null) {
                    startOverItem.setOnClickListener(HomeDrawerClickListener(activity, 10))
                }
                val mcMenuItem = activity.mcMenuItem
                if (mcMenuItem != null) {
                    mcMenuItem.setOnClickListener(HomeDrawerClickListener(activity, 11))
                }
                val websiteItem = activity.websiteItem
                if (websiteItem != null) {
                    websiteItem.setOnClickListener(HomeDrawerClickListener(activity, 12))
                }
                val blogItem = activity.blogItem
                if (blogItem != null) {
                    blogItem.setOnClickListener(HomeDrawerClickListener(activity, 14))
                }
                val homeItem = activity.homeItem
                if (homeItem != null) {
                    homeItem.setOnClickListener(HomeDrawerClickListener(activity, 15))
                }
            }
            2 -> {
                // Id 2 starts the deals flow from the drawer. The steps run in this order: close
                // the drawer, reset the SDK mode and state, carry over a saved address, drop the
                // cart address, set the upsell source and clear the target. Only then does either
                // the SDK flow or the loading screen start.
                activity.drawerLayout.closeDrawers()
                val myDealsHelper = MyDealsHelper.getInstance()
                val skuMapStatusListener = HomeMyDealsStatusListener()
                myDealsHelper.javaClass
                UpsellManager.removePCUDeeplinkFromNormalWorkflow()
                MyDealsHelper.getInstance().javaClass
                // Pre-checkout mode is set only when MyDealsHelper reports it, and this branch
                // never sets it to false. clearSdkState runs right after.
                if (MyDealsHelper.isPreCheckoutMyDeals()) {
                    MyDealsSDKManager.getInstance().javaClass
                    MyDealsSDKManager.setPreCheckoutMode(true)
                }
                MyDealsSDKManager.getInstance().javaClass
                MyDealsSDKManager.clearSdkState()
                // The saved address is handed to MDUpsellManager only for a logged-in user who has
                // one. With no login or no saved address, that manager's address is left
                // unchanged.
                if (Account.hasLogin()) {
                    Account.getAddressBook().javaClass
                    val saveAddress: ShippingAddress? = AddressBookHelper.getSavedAddress()
                    if (saveAddress != null) {
                        MDUpsellManager.getInstance().shippingAddress = saveAddress
                    }
                }
                val cart = Cart.getInstance()
                if (cart.shippingAddress != null) {
                    // Clear the current address of cart
                    cart.shippingAddress = null
                    // The persisted last_shipping_address entry is removed together with the cart
                    // field, keeping the stored and in-memory values in step.
                    PersistData.instance().remove("last_shipping_address")
                }
                val manager = UpsellManager.getInstance()
                // DEALS_FROM_DRAWER is set on the UpsellManager and, on the fallback path, is also
                // sent to the loading screen as PARAM_FROM.
                val upsellFrom = MDUpsellFrom.DEALS_FROM_DRAWER
                manager.setUpsellFrom(upsellFrom)
                MyDealsSDKManager.getInstance().javaClass
                // The target upsell is cleared to null before either path starts.
                MyDealsSDKManager.setTargetUpsell(null as String?)
                MyDealsSDKManager.getInstance().javaClass
                // This is the direct path, taken only when the SKU map is ready and the SDK
                // already has data. The status listener is registered before startFlow, the cart
                // GUID is set after it, and return skips the loading screen.
                if (PreferencesRepository.getInstance().isSKuMapReady) {
                    MyDealsSDKManager.getInstance().javaClass
                    if (MyDealsSDKManager.hasSdkData()) {
                        MyDealStatusManager.setMyDealsStatusListener(skuMapStatusListener)
                        MyDealsSDKManager.getInstance().javaClass
                        MyDealsSDKManager.startFlow(activity, null as String?)
                        val sdkManager = MyDealsSDKManager.getInstance()
                        val jallaTorCartId = Cart.getInstance().cartGuid
                        sdkManager.javaClass
                        MyDealsSDKManager.setCartId(jallaTorCartId)
                        return
                    }
                }
                // This is the fallback when the SKU map is not ready or the SDK has no data. The
                // same status listener goes to MDLoadingActivity, which is launched with the
                // source, the cart GUID, and null target type and calendar SKUs.
                val sdkManager = MyDealsSDKManager.getInstance()
                val jallaTorCartId = Cart.getInstance().cartGuid
                sdkManager.javaClass
                MDLoadingActivity.setMyDealsStatusListener(skuMapStatusListener)
                val intent = Intent(activity, MDLoadingActivity::class.java)
                intent.putExtra("PARAM_FROM", upsellFrom)
                intent.putExtra("PARAM_NORMAL_CART_ID", jallaTorCartId)
                intent.putExtra("PARAM_TARGET_UPSELL_TYPE", null as Serializable?)
                intent.putExtra("PARAM_CALENDAR_SKUS", null as Serializable?)
                activity.startActivity(intent)
            }
            3 -> {
                // Id 3 starts the upsell flow with a null second argument and a
                // HomeMyDealsFallbackListener. It then tracks the click twice: once as a drawer
                // deeplink event named holiday_card, and once through the SDK tracking parameters.
                val moreDeals = MyDealsHelper.getInstance()
                val holidayCardStatusListener = HomeMyDealsFallbackListener()
                moreDeals.javaClass
                MyDealsHelper.startUpsellFlow(activity, null, holidayCardStatusListener)
                StartActivity.trackDeeplinkDrawerEvent(
                    name,
                    "holiday_card",
                    "",
                )
                val commonParams = MDUpsellTrackingSource.getMyDealsSDKTrackingParams()
                // The common parameters are copied into a new HashMap before upsell_type and
                // event_type are added, so the map returned by getMyDealsSDKTrackingParams is not
                // changed here.
                val params = HashMap(commonParams)
                params["upsell_type"] = "[1]"
                params["event_type"] = "item_click"
                TrackRepository.getInstance().javaClass
                TrackRepository.getInstance().trackEventParams(params)
                // The activity flag is set only after the flow start and both tracking calls have
                // returned.
                activity.holidayUpsellStarted = true
            }
            4 -> {
                // Id 4 opens the feedback help screen with LiveChatParams labelled Help.
                val liveChatParams = LiveChatParams(
                    "Help",
                    ""
                )
                FeedbackHelpActivity.showFeedbackHelpActivity(
                    activity,
                    liveChatParams,
                )
            }
            5 -> {
                // Id 5 is the email sign-in action, reached through the shared listener of the
                // sign-in item and button.
                CommonOperationManager.signWithEmail(activity, activity)
            }
            6 -> {
                // Id 6 asks the promo controller for a delayed overlay and then calls
                // showMcPoDialog on the activity.
                PromoOverlayController.getInstance().showPromoOverlayDelayed(activity)
                activity.showMcPoDialog()
            }
            7 -> {
                // Ids 7 and 11 share one shape. They take a model, store it as selectedModel, then
                // route its deeplink: a link starting with http opens in an outside browser, and
                // any other link is tagged with the deeplink_drawer entrance and passed to
                // processDeepLink. For example, a link beginning https opens the browser, but
                // because startsWith is case-sensitive, one beginning HTTP goes to
                // processDeepLink. An empty link skips routing, but tracking still runs.
                McUtils.getInstance().javaClass
                val model: McActivityModel? = McUtils.getDrawerModel()
                if (model != null) {
                    McUtils.getInstance().selectedModel = model
                    val deeplink = model.deepLinkUrl
                    if (!TextUtils.isEmpty(deeplink)) {
                        if (deeplink.startsWith("http")) {
                            IntentUtils.openOutBrowser(activity, deeplink)
                        } else {
                            MyDealsSDKManager.getInstance().javaClass
                            setDeeplinkEntrance("deeplink_drawer")
                            activity.processDeepLink(deeplink)
                        }
                    }
                    StartActivity.trackDeeplinkDrawerEvent(
                        name,
                        model.activityName,
                        null
                    )
                    McUtils.getInstance().javaClass
                    // The drawer model is fetched again instead of reusing model. The market post,
                    // with event click_drawer_mcproduct and the activity name, is sent only when
                    // that model is flagged isDrawerDeals.
                    val drawerModel: McActivityModel? = McUtils.getDrawerModel()
                    if (drawerModel != null && drawerModel.isDrawerDeals) {
                        val map = hashMapOf("event" to "click_drawer_mcproduct")
                        map.put("activity_name", drawerModel.activityName)
                        JallaTorAPI.getsInstance().javaClass
                        JallaTorAPI.postMarketParams(map)
                    }
                }
            }
            8 -> {
                // Id 8 opens the STI link with any app that handles ACTION_VIEW. If none can,
                // startActivity throws ActivityNotFoundException, which the catch logs so the
                // click does not crash the activity.
                val url = Localize.getString(R.string.LINK_STI)
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(url)
                try {
                    activity.startActivity(browserIntent)
                } catch (ex: Exception) {
                    MyLog.error(ex.toString())
                }
            }
            9 -> {
                // Id 9 reuses the settings fragment kept on the activity and creates it only on
                // first use, so repeated taps switch to the same instance.
                if (activity.settingsFragment == null) {
                    activity.settingsFragment = SettingsFragment()
                }
                activity.switchFragment(activity.settingsFragment)
                activity.title = activity.resources.getString(R.string.TXT_SETTINGS)
                // The action bar may be absent, so it is shown only when present.
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.show()
                }
            }
            10 -> {
                // Id 10 launches the welcome screen with displaywelcome set to true. The fade-in
                // transition is applied right after startActivity so that it affects this launch.
                val startOverIntent = Intent(activity, WelcomeViewControllerActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("displaywelcome", true)
                startOverIntent.putExtras(bundle)
                startOverIntent.addCategory(Intent.CATEGORY_DEFAULT)
                activity.startActivity(startOverIntent)
                ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
            }
            11 -> {
                // Id 11 tracks the menu click before reading the model, so the click is recorded
                // even when no menu model exists. The later ampTrackMcMenuDrawerClick call and the
                // drawer event fire only when a model is present.
                McTrackingUtils.trackMcMenuDrawerClick(HomeEventManager.getMcType(), null)
                val model: McActivityModel? = McUtils.getInstance().getMenuDrawerModel()
                if (model != null) {
                    McUtils.getInstance().selectedModel = model
                    val deeplink = model.deepLinkUrl
                    if (!TextUtils.isEmpty(deeplink)) {
                        if (deeplink.startsWith("http")) {
                            IntentUtils.openOutBrowser(activity, deeplink)
                        } else {
                            MyDealsSDKManager.getInstance().javaClass
                            setDeeplinkEntrance("deeplink_drawer")
                            activity.processDeepLink(deeplink)
                        }
                    }
                    McTrackingUtils.ampTrackMcMenuDrawerClick()
                    StartActivity.trackDeeplinkDrawerEvent(
                        name,
                        model.activityName,
                        null
                    )
                }
            }
            12 -> {
                // Id 12 opens the LINK_JALLATOR_COM string the same way as id 8 and logs the error
                // if no app can handle it.
                val url = Localize.getString(R.string.LINK_JALLATOR_COM)
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(url)
                try {
                    activity.startActivity(browserIntent)
                } catch (ex: Exception) {
                    MyLog.error(ex.toString())
                }
            }
            13 -> {
                // Id 13 shows the imprint URL in a WebViewFragment inside the activity, passing -1
                // and two false flags as the other arguments. It sets isChangePasswordPending
                // before switching fragments.
                val imprintWebViewfragment =
                    WebViewFragment.newInstacne(activity, -1, Preference.urlImprint(), false, false)
                activity.isChangePasswordPending = true
                activity.switchFragment(imprintWebViewfragment)
                activity.title = Localize.getString(R.string.TXT_IMPRINT)
            }
            14 -> {
                // Id 14 opens the same LINK_JALLATOR_COM string as id 12, with the same error
                // handling.
                val url = Localize.getString(R.string.LINK_JALLATOR_COM)
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(url)
                try {
                    activity.startActivity(browserIntent)
                } catch (ex: Exception) {
                    MyLog.error(ex.toString())
                }
            }
            15 -> {
                // Id 15 returns to the home screen.
                activity.showHomeScreen()
            }
            16 -> {
                // Id 16 delegates to the activity's feedback help screen.
                activity.showFeedbackHelp()
            }
            17 -> {
                // Id 17 makes the begin button visible. Nothing in this class hides it again.
                activity.beginButton.visibility = View.VISIBLE
            }
            18 -> {
                // Id 18 makes the home menu layout visible. This class never hides it.
                activity.menuHomeLayout.visibility = View.VISIBLE
            }
            19 -> {
                // Id 19 closes the drawer and, after a fixed 300 ms, runs id 21 on the drawer's
                // thread, so My Projects opens once the close has begun. The delay is a constant
                // and is not tied to the drawer's animation length.
                activity.drawerLayout.closeDrawers()
                activity.drawerLayout.postDelayed(DrawerActionRunnable(activity, 21), 300L)
            }
            20 -> {
                activity.showVerifyEmail()
            }
            21 -> {
                // Id 21 always builds a new MyProjectsFragment on tab 0 and stores it on the
                // activity before switching to it, replacing any earlier instance.
                val mProjectFragment = MyProjectsFragment()
                mProjectFragment.tabIndex = 0
                activity.myProjectsFragment = mProjectFragment
                activity.switchFragment(mProjectFragment)
                activity.title = Localize.getString(R.string.TITLE_MY_PHOTO_ART)
            }
            22 -> {
                activity.showMyDeals()
            }
            23 -> {
                // Id 23 asks for notification permission through the activity's launcher. Any
                // result arrives through that launcher, not through this runnable.
                PermissionUtil.requestNotificationPermission(
                    activity,
                    activity.permissionRequestLauncher,
                    null,
                )
            }
            24 -> {
                // Id 24 does not close the drawer. It only posts StartActivityRunnable with id 6
                // after 300 ms.
                activity.drawerLayout.postDelayed(StartActivityRunnable(activity, 6), 300L)
            }
            25 -> {
                // Id 25 consumes the pending deeplink: it is passed to runSecretLab and then
                // cleared, so a second run of id 25 passes null.
                activity.runSecretLab(activity.pendingDeeplink)
                activity.pendingDeeplink = null
            }
            26 -> {
                // Ids 26, 27 and 28 repeat the close-then-post pattern of id 19. They lead to id
                // 15 (home screen), StartActivityRunnable id 19, and id 0 (rating dialog)
                // respectively.
                activity.drawerLayout.closeDrawers()
                activity.drawerLayout.postDelayed(DrawerActionRunnable(activity, 15), 300L)
            }
            27 -> {
                activity.drawerLayout.closeDrawers()
                activity.drawerLayout.postDelayed(StartActivityRunnable(activity, 19), 300L)
            }
            28 -> {
                activity.drawerLayout.closeDrawers()
                activity.drawerLayout.postDelayed(DrawerActionRunnable(activity, 0), 300L)
            }
            else -> {
                // Any other id, including negatives and values above 28, opens account settings.
                activity.showAccountSettings()
            }
        }
    }

}
