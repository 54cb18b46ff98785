package com.zalrolix.screens.mydeals.upsell.mc

import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import org.json.JSONObject

/**
 * The MC (menu campaign) activities the server sent with the "activity" data (MergeApiSuccessConsumer
 * fills [mcActivityModelMapping], [mcSalePriceIdSet] and the MC menu model), and the activity the
 * user is in now.
 */
class McUtils private constructor() {

    /** Every activity by its name; a duplicate name keeps the last one. */
    @JvmField
    val mcActivityModelMapping = HashMap<String, McActivityModel>()

    /** Names of the activities of the "mc" workflow (sold at the MC menu price). */
    @JvmField
    val mcSalePriceIdSet = HashSet<String>()

    /** The MC menu activity: the first activity with neither is_drawer_deals nor activity_type. */
    @JvmField
    var mcMenuModel: McActivityModel? = null

    /** The activity the home screen has opened (set by HomeEventManager). */
    @JvmField
    var currentActivityModel: McActivityModel? = null

    /** The activity picked from the drawer. */
    @JvmField
    var selectedModel: McActivityModel? = null

    /** The activity picked by "add another". */
    @JvmField
    var selectedActivityModel: McActivityModel? = null

    /** The drawer activity whose deep link was opened. */
    @JvmField
    var chosenDeeplinkModel: McActivityModel? = null

    /** Names of the activities that are opened by their deep link. */
    @JvmField
    val deeplinkActivityNames = HashSet<String>()

    @JvmField
    var deepLink: String? = null

    @JvmField
    var pendingDeeplink: String? = null

    @JvmField
    var addAnotherDeeplink: String? = null

    @JvmField
    var addAnotherCanvasDeeplink: String? = null

    @JvmField
    var mcTitle: String? = null

    @JvmField
    var mcMenuActive = false

    @JvmField
    var priceContext: Any? = null

    @JvmField
    var skuModels: List<Any>? = null

    @JvmField
    var upsellFrom: MDUpsellFrom? = null

    /** The product types the MC activity limits the order to; null when it limits none. */
    @JvmField
    var mcLimitProdutsTypeInfos: List<Any>? = null

    /** The cart items saved for the MC order. */
    @JvmField
    var savedItemJsonArray: org.json.JSONArray? = null

    /** The MC offer's second day has passed. */
    @JvmField
    var hasSecondDayPassed = false

    var isUseV3Style = false

    var isForceMcTracked = false

    /** The activity of the current order: the one picked, else the MC menu activity. */
    fun getActivityModel(): McActivityModel? =
        activityModel ?: selectedActivityModel ?: chosenDeeplinkModel ?: selectedModel ?: mcMenuModel

    fun getCurrentActivityModel(): McActivityModel? = currentActivityModel ?: getActivityModel()

    fun getMenuDrawerModel(): McActivityModel? = mcMenuModel

    fun getActivityName(): String = getActivityModel()?.activityName ?: ""

    fun getMcMenuName(): String? = mcMenuModel?.activityName

    fun getMcCode(): String? = getActivityModel()?.activityName

    fun hasActivity(name: String?): Boolean = name != null && mcActivityModelMapping.containsKey(name)

    /** The extra fields of the MC tracking events: the activity's name, when there is one. */
    fun getTrackingExtras(): HashMap<String, Any> {
        val extras = HashMap<String, Any>()
        getActivityModel()?.activityName?.takeIf { it.isNotEmpty() }?.let { extras["activity_name"] = it }
        return extras
    }

    /** Stores the MC menu activity (null removes it) and keeps it for the next start. */
    fun saveMcMenuModel(activity: JSONObject?) {
        if (activity == null) {
            mcMenuModel = null
            PersistData.instance().remove(KEY_MC_MENU_MODEL)
        } else {
            mcMenuModel = parseActivityModel(activity)
            PersistData.instance().putString(KEY_MC_MENU_MODEL, activity.toString())
        }
    }

    fun isMcMenuEnabled(): Boolean = mcMenuModel != null

    fun isShowMcMenu(): Boolean = mcMenuModel != null && !mcMenuModel?.activityName.isNullOrEmpty()

    fun isMcAvailable(): Boolean = mcActivityModelMapping.isNotEmpty() || mcMenuModel != null

    fun isMcUpsellEnabled(): Boolean = getActivityModel() != null

    /** The order comes from an activity of the "mc" workflow. */
    fun isMenuOrder(): Boolean = getActivityModel()?.activityName?.let { mcSalePriceIdSet.contains(it) } == true

    fun isMcWorkflow(from: MDUpsellFrom?): Boolean = from != null && from == upsellFrom && isMenuOrder()

    fun isDynamicMc(type: MD_UPSELL_TYPE?): Boolean = type == MD_UPSELL_TYPE.DYNAMIC && isMenuOrder()

    fun isMatchedFrom(from: MDUpsellFrom?, mcFrom: MDUpsellFrom?): Boolean = from != null && from == mcFrom

    fun isPostUpsellEnabled(sdkConfig: JSONObject?): Boolean = sdkConfig?.optJSONObject("post_upsell") != null

    fun shouldUseMcMenuPrice(upsellState: Any?, priceContext: Any?): Boolean =
        mcMenuActive && isMenuOrder()

    /** Drops the picked activities and deep links (the server's lists stay). */
    fun clearCache() {
        currentActivityModel = null
        selectedModel = null
        selectedActivityModel = null
        chosenDeeplinkModel = null
        pendingDeeplink = null
        addAnotherDeeplink = null
        addAnotherCanvasDeeplink = null
        skuModels = null
    }

    fun clearMenuState() {
        mcMenuActive = false
        upsellFrom = null
    }

    fun reset() {
        clearCache()
        clearMenuState()
        activityModel = null
        isForceMcTracked = false
    }

    companion object {
        private const val KEY_MC_MENU_MODEL = "key_mc_menu_model"
        private const val TYPE_MCRIB_DELUXE = "mcrib_deluxe"

        private val sInstance by lazy { McUtils() }

        /** The activity of the order being placed; cleared when the order is done. */
        @JvmField
        var activityModel: McActivityModel? = null

        @JvmField
        var upsellData: JSONObject? = null

        @JvmStatic
        fun getInstance(): McUtils = sInstance

        fun getActivityModel(): McActivityModel? = sInstance.getActivityModel()

        fun getCurrentActivityModel(): McActivityModel? = sInstance.getCurrentActivityModel()

        /** The first drawer-deals activity. */
        @JvmStatic
        fun getDrawerModel(): McActivityModel? = sInstance.mcActivityModelMapping.values.firstOrNull { it.isDrawerDeals }

        @JvmStatic
        fun getMcRibDeluxeModel(): McActivityModel? =
            sInstance.mcActivityModelMapping.values.firstOrNull { it.activityType == TYPE_MCRIB_DELUXE }

        @JvmStatic
        fun isMcRibDeluxe(): Boolean = getMcRibDeluxeModel() != null

        @JvmStatic
        fun parseActivityModel(activity: JSONObject): McActivityModel = McActivityModel.fromJson(activity)

        /** Sends an MC event with its screen id and the extra fields. */
        @JvmStatic
        fun trackEvents(event: String, screenId: String?, extras: Map<String, Any>?) {
            val params = HashMap<String, Any>()
            extras?.let { params.putAll(it) }
            params["event"] = event
            if (screenId != null) params["screen_id"] = screenId
            TrackRepository.getInstance().trackEvent(event, params)
        }
    }
}
