package com.zalrolix.screens.mydeals.upsell.mc

import com.alnoro.jallator.workflow.pages.upsell.McType
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import org.json.JSONObject

/** The tracking events of the MC (menu campaign) program: server events and Amplitude events. */
object McTrackingUtils {

    /** An order-summary event that is sent for an activity of the MC activity API. */
    class ForceMc {
        var activityName: String? = null
        var isForce = false
    }

    /** Sends one event whose name is params["event"], with the activity's name added. */
    @JvmStatic
    fun trackEvents(params: Map<String, Any?>) {
        val map = HashMap<String, Any?>(params)
        McUtils.getInstance().getTrackingExtras().forEach { (k, v) -> if (!map.containsKey(k)) map[k] = v }
        val event = map["event"]?.toString() ?: return
        TrackRepository.getInstance().trackEvent(event, map)
    }

    private fun track(event: String, screenId: String? = null, extras: Map<String, Any?>? = null) {
        val params = HashMap<String, Any?>()
        extras?.let { params.putAll(it) }
        params["event"] = event
        if (screenId != null) params["screen_id"] = screenId
        trackEvents(params)
    }

    private fun amp(eventType: String) {
        AmplitudeEventHelper.sendAmplitudeEvent(eventType, getAmpMcMenuTrackingProperties())
    }

    @JvmStatic
    fun getScreenId(mcType: McType?): String = when (mcType) {
        McType.McPOTomorrow -> "mc_tomorrow_home"
        McType.McPOToday -> "mc_today_home"
        McType.McMenuOthersPCU -> "mc_menu_home"
        McType.McPOWithoutHomeBanner -> "mc_po_home"
        else -> "home"
    }

    @JvmStatic
    fun getHomeClickEventName(mcType: McType?): String = when (mcType) {
        McType.McPOTomorrow -> "click_mc_tomorrow_home"
        McType.McPOToday -> "click_mc_today_home"
        McType.McMenuOthersPCU -> "click_mc_menu_home"
        else -> "click_home_begin"
    }

    @JvmStatic
    fun getBannerClickEventName(mcType: McType?): String = when (mcType) {
        McType.McPOTomorrow -> "click_mc_tomorrow_banner"
        McType.McPOToday -> "click_mc_today_banner"
        McType.McMenuOthersPCU -> "click_mc_menu_banner"
        else -> "click_home_banner"
    }

    /** The Amplitude properties of the MC events: the activity's name when there is one. */
    @JvmStatic
    fun getAmpMcMenuTrackingProperties(): JSONObject {
        val json = JSONObject()
        val name = McUtils.getInstance().getActivityName()
        if (name.isNotEmpty()) json.put("ActivityName", name)
        return json
    }

    @JvmStatic
    fun trackMcMenuHomeView(mcType: McType?, screenId: String?) = track("mc_home_view", screenId ?: getScreenId(mcType))

    @JvmStatic
    fun trackMcMenuHomeClick(mcType: McType?, eventName: String) = track(eventName, getScreenId(mcType))

    @JvmStatic
    fun trackMcMenuBannerClick(mcType: McType?, eventName: String, extras: HashMap<String, Any>?) =
        track(eventName, getScreenId(mcType), extras)

    @JvmStatic
    fun trackMcMenuDrawerClick(mcType: McType?, extras: HashMap<String, Any>?) =
        track("click_mc_menu_drawer", getScreenId(mcType), extras)

    @JvmStatic
    fun newTrackMcMenuHomeView() = amp("MC.Home.Displayed")

    @JvmStatic
    fun newTrackMcMenuHomeBannerClick() = amp("MC.Home.BannerTapped")

    @JvmStatic
    fun trackMcPoClick() = track("click_mc_po")

    @JvmStatic
    fun trackMCPoClose() = track("close_mc_po")

    @JvmStatic
    fun trackMcMenuAddAnother(event: String) = track(event, "order_summary")

    @JvmStatic
    fun trackMcMenuAddressView() = track("mc_address_view", "address_selection")

    @JvmStatic
    fun trackMcMenuPaymentView(upsellType: MD_UPSELL_TYPE?) =
        track("mc_payment_view", "payment", upsellType?.let { mapOf("type" to it.value) })

    @JvmStatic
    fun trackMcMenuOrderSummary(screenName: String, forceMc: ForceMc?) {
        val extras = HashMap<String, Any?>()
        if (forceMc != null && forceMc.isForce) {
            extras["force"] = true
            extras["activity_name"] = forceMc.activityName
        }
        track("enter_screen", screenName, extras)
    }

    @JvmStatic
    fun trackMcMenuDesignSizeView(screenId: String) = track("enter_screen", screenId)

    @JvmStatic
    fun trackMcMenuDesignDepthView(screenId: String) = track("enter_screen", screenId)

    @JvmStatic
    fun trackMcMenuBuyMorePOShow(from: String?) = track("buy_more_po_show", from?.takeIf { it.isNotEmpty() })

    @JvmStatic
    fun trackMcMenuBuyMorePOAddAnotherClick(from: String?) =
        track("click_buy_more_po_add_another", from?.takeIf { it.isNotEmpty() })

    @JvmStatic
    fun trackMcMenuBuyMorePONoThanksClick(from: String?) =
        track("click_buy_more_po_no_thanks", from?.takeIf { it.isNotEmpty() })

    @JvmStatic
    fun ampTrackMcMenuHomeBannerClick() = amp("MC.Home.BannerClicked")

    @JvmStatic
    fun ampTrackMcMenuDrawerClick() = amp("MC.Drawer.Tapped")

    @JvmStatic
    fun ampTrackMcMenuPOClicked() = amp("MC.PO.Clicked")

    @JvmStatic
    fun ampTrackMcMenuPODismissed() = amp("MC.PO.Dismissed")

    @JvmStatic
    fun ampTrackMcMenuSizeView() = amp("MC.Size.Displayed")

    @JvmStatic
    fun ampTrackMcMenuAddressSelectionScreenDisplayed() = amp("MC.AddressSelection.Screen.Displayed")

    @JvmStatic
    fun ampTrackMcMenuPaymentDisplayed() = amp("MC.Payment.Displayed")

    @JvmStatic
    fun ampTrackMcMenuOrderPlaced() = amp("MC.Order.Placed")

    @JvmStatic
    fun ampTrackMcABOrderPlaced(eventType: String) = amp(eventType)

    @JvmStatic
    fun ampTrackShippingAlertDisplayed() = amp("ShippingAlert.Displayed")

    @JvmStatic
    fun ampTrackShippingAlertDismissed() = amp("ShippingAlert.Dismissed")
}
