package com.zalrolix.config

/**
 * The app's settings sent by the server with the preferences: SDK keys, switches of client
 * features and tracking, links and texts of the family's other apps, and JSON texts of banners
 * and the drawer. [AppConfigManager.updateConfig] replaces it with a changed copy; the fields the
 * app sets one by one (the `var`s) are set on that copy through [PreferenceConfigHelper.updateConfig].
 */
data class AppConfiguration(
    val appAmplitudeKey: String? = null,
    val appFlyerKey: String? = null,
    val adjustAppToken: String? = null,
    val tiktokAppId: String? = null,
    val tiktokAppSecret: String? = null,
    var jalvafenMerchantId: Int = 0,
    var minVersionName: String? = null,
    val minVersionCode: Int = -1,
    val testIP: String? = null,
    val allowScreenshot: Boolean = false,
    var amplitudeEnable: Boolean = false,
    val ampTrafficControl: String? = null,
    val faceDetectionEnable: Boolean = false,
    val clientLowResolutionEnable: Boolean = false,
    val disableClarify: Boolean = false,
    var clientFirebaseDisable: Boolean = false,
    var clientFirebasePurchaseEventDisable: Boolean = false,
    var clientBrazePurchaseEventDisable: Boolean = false,
    var clientFacebookEventDisable: Boolean = false,
    val clientAppsflyerDisable: Boolean = false,
    val clientAppsflyerS2sDisable: Boolean = false,
    val clientAdjustDisable: Boolean = false,
    val clientAdjustS2sDisable: Boolean = false,
    var mcTogglePromoCode: Boolean = false,
    var pcuTogglePromoCode: Int = 0,
    var is3DSEnabled: Boolean = false,
    var switchAccountCcEnable: Boolean = false,
    var toggleEmailCheck: Boolean = false,
    val disableCCLuhnTest: Boolean = false,
    val disableBraintree: Boolean = false,
    val creditCardLuhnCheck: Boolean = true,
    var klarnaChannel: String? = null,
    val sepaMaxAmount: String? = null,
    var smsFrequencySessions: Int = 0,
    var inAppMsgTimestamp: String = "0",
    var facilityRestrictionPO: String? = null,
    var personalNoteInfo: String? = null,
    val backprintingSupportSize: String? = null,
    val inkcardsPcaMdDrawer: String? = null,
    val cancelShippedType: String? = null,
    val facePercent: Int = 0,
    val eyeSpacing: Int = 0,
    val photoMagnification: Int = 0,
    var bannerOnHome: String? = null,
    var bannerOnOrderPage: String? = null,
    var bannerOnContactPage: String? = null,
    val drawerList: String? = null,
    var pcLink: String? = null,
    val pcLinkText: String? = null,
    val ptLinkText: String? = null,
    val pbLinkText: String? = null,
    val inkLinkText: String? = null,
    val fcLinkText: String? = null,
    val fpLinkText: String? = null,
    val giftLinkText: String? = null,
    val showFPLinkInDrawer: Boolean = false,
    val showFPALinkInDrawer: Boolean = false,
    val showPBLinkInDrawer: Boolean = false,
    val showPTLinkInDrawer: Boolean = false,
    val showPCLinkInDrawer: Boolean = false,
    val showPGLinkInDrawer: Boolean = false,
    val showETLinkInDrawer: Boolean = false,
    val showFCLinkInDrawer: Boolean = false,
    val showInkLinkInDrawer: Boolean = false,
    val showGiftLinkInDrawer: Boolean = false,
    val showFPLinkInMyOrder: Boolean = false,
    val showPBLinkInMyOrder: Boolean = false,
    val showPTLinkInMyOrder: Boolean = false,
    val showFCLinkInMyOrder: Boolean = false,
    val showInkLinkInMyOrder: Boolean = false,
    val showGiftLinkInMyOrder: Boolean = false,
    /** Links of the family's other apps shown on the order detail page ("get_<app>_my_order"). */
    val fpMyOrder: String? = null,
    val fpaMyOrder: String? = null,
    val pbMyOrder: String? = null,
    val fcMyOrder: String? = null,
    val ptMyOrder: String? = null,
    val giftMyOrder: String? = null,
    val inkMyOrder: String? = null,
    /** JSON array of the photo source names the settings screen lists, e.g. ["Local","JallaTor"]. */
    val photoSources: String? = null,
) {

    /** A copy with the drawer's link texts of the family's other apps, as the account answer gives them. */
    fun setDrawerLinkTexts(
        pcLinkText: String?,
        pbLinkText: String?,
        ptLinkText: String?,
        fcLinkText: String?,
        inkLinkText: String?,
        giftLinkText: String?
    ): AppConfiguration = copy(
        pcLinkText = pcLinkText,
        pbLinkText = pbLinkText,
        ptLinkText = ptLinkText,
        fcLinkText = fcLinkText,
        inkLinkText = inkLinkText,
        giftLinkText = giftLinkText,
    )

    /** Copies with one field set, as the configuration store's update lambdas give them. */
    fun withPcLink(pcLink: String?): AppConfiguration = copy(pcLink = pcLink)

    fun withMinVersionName(minVersionName: String?): AppConfiguration = copy(minVersionName = minVersionName)

    fun withKlarnaChannel(klarnaChannel: String?): AppConfiguration = copy(klarnaChannel = klarnaChannel)

    fun withInAppMsgTimestamp(inAppMsgTimestamp: String): AppConfiguration = copy(inAppMsgTimestamp = inAppMsgTimestamp)

    fun withFacilityRestrictionPO(facilityRestrictionPO: String?): AppConfiguration =
        copy(facilityRestrictionPO = facilityRestrictionPO)

    /** The configuration keeps no A/B group (FPABTestRepository does), so there is none to reset here. */
    fun resetAbGroup(): AppConfiguration = this

    /** The drawer's seen marks are kept in PersistData, not here, so there is none to reset here. */
    fun resetDrawerSeenState(): AppConfiguration = this
}
