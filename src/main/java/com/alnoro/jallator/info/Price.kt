/*
 * Holds server-driven preferences and the print price table in process-wide state, and applies a
 * preferences JSON to many app helpers. applyConfig reads each known key and does one of three
 * things with it: keeps it in a static field here, persists it through PreferenceConfigHelper so
 * the AppConfigManager getters below can read it back, or pushes it into address, payment,
 * analytics and drawer helpers. onUpdateSuccess runs applyConfig, saves the JSON and banner
 * strings, then broadcasts ready events. When the JSON came from the network, applyConfig ends by
 * calling fetchPriceTable. That response is parsed into preferenceCache inside a ParallelExecutor
 * task, and isReady stays true until clear empties the cache.
 */
package com.alnoro.jallator.info

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.data.AddressDirectionData
import com.jallator.shippingaddress.data.CountryData
import com.jallator.shippingaddress.data.InmateData
import com.jallator.shippingaddress.data.KnowFromData
import com.jallator.shippingaddress.data.LimitData
import com.jallator.shippingaddress.data.SmartStreetData
import com.jallator.shippingaddress.data.StateData
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.SizeTypesHelper
import com.alnoro.jallator.helper.SMSNativeSDKHelper
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.jallator.workflow.pages.home.HomeFragment
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItemHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.ParallelExecutor
import com.alnoro.wrenda.commonlibrary.tools.SDKAppKeys
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil
import com.zalrolix.account.ThirdPartSignHelper
import com.zalrolix.common.InvalidCharRangesHelper
import com.zalrolix.config.AppConfigManager
import com.zalrolix.config.AppConfiguration
import com.zalrolix.config.PreferenceConfigHelper
import com.zalrolix.fp.commonbusiness.NotificationUtils
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardHelper
import com.zalrolix.fplib.FPLib
import com.zalrolix.fplib.workflow.selectphoto.v2.SelectPhotoSourceManager
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.photoart.R
import com.zalrolix.repository.PreferencesRepository
import com.zalrolix.repository.PrintPriceEntry
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.forEach
import com.zalrolix.utils.ClarityUtil
import com.zalrolix.utils.LowResolutionHelper
import java.util.EnumMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Price {
    /**
     * Hex colour string. It is replaced only when the config carries "fp_space_color", and a
     * present but non-string value falls back to the same black default.
     */
    @JvmStatic
    var spaceColor = "#000000"

    /**
     * Starts at 4 and is overwritten only when "passwordRequirementMin" is present. optInt yields
     * 0 for a value that is not a number, so a malformed entry lowers the minimum to 0.
     */
    @JvmField
    var passwordRequirementMin = 4

    /**
     * Posts the price-table request built from Preference.fptUrlGetPriceTable(). Only a successful
     * response changes state: it goes to onPriceUpdateSuccess with no listener, and the error
     * callback leaves preferenceCache as it was.
     */
    @JvmStatic
    fun fetchPriceTable() {
        val urls = Preference.fptUrlGetPriceTable()
        val builder = JallaTorAPI
            .getMethodNameQueryMap(urls)
        val params = HashMap<String, String>()
        // The session key is added only when one exists, so the request can also go out without a
        // session.
        JallaTorAPI.addSessionKeyIfHave(params)
        // The deep-link promo code is used only when the deep link marks an overlay promo.
        // Otherwise it stays null and adds nothing to the params.
        val dlWithOverlayPromoCode =
            if (DeepLinkController.sharedController().hasOverlayPromoCode())
                DeepLinkController.sharedController().getPromoCode()
            else null
        val dlWithFBYLandingCode = DeepLinkController.sharedController().hasFBYLandingCode()
        val isFBYPromo = DeepLinkController.sharedController().isFBYPromo()
        // The promo-overlay code is sent only while all five checks pass: the overlay wants to
        // show, no overlay promo has been applied yet, the session has not suppressed it, and no
        // FBY landing code or FBY promo came in through the deep link.
        val promoCode =
            if (PromoOverlayController.getInstance().shouldShowPromo() && !PromoOverlayController.hasAppliedPromoOverlay()
                && !PromoOverlayController.sessionSuppressed && !dlWithFBYLandingCode && !isFBYPromo
            ) PromoOverlayController.getInstance().getPromoCode() else null

        val promoCodeMap = HashMap<String, String>()
        if (dlWithOverlayPromoCode != null) {
            promoCodeMap["deeplink_code"] = dlWithOverlayPromoCode
        }
        if (promoCode != null) {
            promoCodeMap["promo_overlay_code"] = promoCode
        }

        // Each code goes into params only when non-empty. Because the earlier branch left the code
        // non-null, the !! cannot throw here.
        if (!TextUtils.isEmpty(dlWithOverlayPromoCode)) {
            params["promo_overlay"] = dlWithOverlayPromoCode!!
        }
        if (!TextUtils.isEmpty(promoCode)) {
            params["promo_deeplink"] = promoCode!!
        }
        // The raw response JSON is handed over whole, and parsePriceTable treats each top-level
        // key as one price tier group.
        JallaTorAPI.post(object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject) {
                onPriceUpdateSuccess(true, json, null)
            }

            override fun onError(json: JSONObject) {
            }
        }, builder, params)
    }

    /**
     * Lazily restored from the persisted config on first read. If the stored string is empty or
     * fails to parse, the field stays null and the next read tries again. Assigning a value here
     * keeps it in memory only; updatePersonalNoteInfo is the path that also persists it.
     */
    @JvmStatic
    var personalNoteInfo: PersonalNoteInfo? = null
        get() {
            if (field == null) {
                val res = AppConfigManager.getConfig().personalNoteInfo
                if (!TextUtils.isEmpty(res)) {
                    try {
                        val jsonObject = JSONObject(res)
                        // convert may throw as well as the JSONObject constructor. Both are
                        // swallowed, leaving the field null.
                        field = PersonalNoteInfo.convert(jsonObject)
                    } catch (ignored: Exception) {
                    }
                }
            }
            return field
        }

    /**
     * Set from "pickup_info" on every applyConfig. optString gives an empty string when the key is
     * absent, so the field is non-null after any config has been applied.
     */
    @JvmStatic
    var pickupInfo: String? = null

    /** The debug page's content, fetched from Preference.getDebugPWUrl(). */
    @JvmStatic
    var debugPwContent: String? = null

    /**
     * SHA-256 (hex) of the secret lab password as the server config hands it; null or empty when
     * not given, and then the secret lab never opens.
     */
    @JvmStatic
    var secretLabPasswordHash: String? = null

    /**
     * Replaced only when "conduct_policy_url" is present. getString would throw and abort the rest
     * of applyConfig if that value were JSON null.
     */
    @JvmStatic
    var conductPolicyUrl: String? = null

    /**
     * Read through isConductPolicyOn. It keeps its previous value when a config omits
     * "conduct_policy_switch".
     */
    @JvmField
    var conductPolicySwitch = false

    /**
     * Maps each price-table key to its tier entries. Null means no table has been parsed since
     * start or since clear(), which is what isReady reports.
     */
    @JvmField
    var preferenceCache: HashMap<String, ArrayList<PrintPriceEntry>>? = null

    /**
     * Always overwritten by applyConfig with the "sca_min_value" string, which is empty when the
     * key is missing.
     */
    @JvmStatic
    var scaMinValue: String? = null

    /**
     * Maps keys such as "std", "exp", "elv_std" and "elv_exp" to "min-max" day ranges, plus
     * "elv_extra_days" to a single number, as read by getShippingDay. It is rebuilt only when the
     * config has a "shippingEstimate" object, so an omitted key keeps the previous map.
     */
    @JvmField
    var shippingEstimates: HashMap<String, String>? = null

    /**
     * Overwritten on every applyConfig, and becomes null when "list_cancel_reason" is missing or
     * is not an array.
     */
    @JvmStatic
    var cancelReasons: JSONArray? = null

    /**
     * Kept from the previous config unless "passwordRequirement" is present. A present non-array
     * value sets it to null.
     */
    @JvmStatic
    var passwordRequirement: JSONArray? = null

    @JvmStatic
    var passwordRequirementErrMsg: String? = null

    /**
     * Lower-cased with the default locale as it is filled from "paymentMethods". Callers comparing
     * method names must compare against lower-case text.
     */
    @JvmStatic
    var paymentMethods: ArrayList<String>? = null

    @JvmStatic
    var photoSources: JSONArray? = null

    /**
     * Checked case-insensitively by isPickupPromoCode. It is replaced only when
     * "pickup_promo_codes" is present and not null, and a non-array value there sets it to null.
     */
    @JvmField
    var pickupPromoCodes: JSONArray? = null

    /**
     * Stores the raw "radialReferals" array. The same array is also passed, with
     * "childRadialReferals", to KnowFromData.
     */
    @JvmField
    var radialReferrals: JSONArray? = null

    /**
     * Set from "bt_sepa_switch" on every applyConfig, defaulting to false, and read back through
     * sepaUseBt().
     */
    @JvmField
    var btSepaSwitch = false

    /**
     * Filled by parseButtonSorts with the integer entries of "button_sort", in their given order.
     */
    @JvmStatic
    var buttonSorts: ArrayList<Int>? = null

    /**
     * The raw "country_list" object, also handed to CountryData. It keeps its old value when a
     * config has no "country_list", even though CountryData is then cleared.
     */
    @JvmField
    var countryList: JSONObject? = null

    /**
     * Read through iskSweepStakeSwitchOn. It is changed only when "taldavia_tou_switch" is
     * present.
     */
    @JvmField
    var sweepStakeTouSwitch = false

    @JvmField
    var sweepStakeTouUrl: String? = null

    @JvmField
    var klarnaChannelOverride: String? = null

    /**
     * Replaced on every applyConfig: it becomes the "invite_link_rule" object, or null when that
     * key is absent.
     */
    @JvmField
    var inviteLinkRule: JSONObject? = null

    /**
     * Returns the "invite_earn" text when isKnowFrom is true, and the "reward" text when it is
     * false. Returns an empty string when no rule object is loaded, when the chosen key is
     * missing, or when reading it fails.
     */
    @JvmStatic
    fun getInviteAndEarnRule(isKnowFrom: Boolean): String {
        if (inviteLinkRule == null) {
            return ""
        }

        if (isKnowFrom && inviteLinkRule!!.has("invite_earn")) {
            try {
                return inviteLinkRule!!.getString("invite_earn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (!isKnowFrom && inviteLinkRule!!.has("reward")) {
            try {
                return inviteLinkRule!!.getString("reward")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return ""
    }

    /**
     * Keeps the in-memory value and the persisted config in step. A "custom_message_info" object
     * sets both. A missing or non-object value nulls the field and stores an empty string, so the
     * lazy getter will not revive a stale note.
     */
    @JvmStatic
    fun updatePersonalNoteInfo(jallatorJSON: JSONObject) {
        val jsonObject = jallatorJSON.optJSONObject("custom_message_info")
        if (jsonObject != null) {
            personalNoteInfo = PersonalNoteInfo.convert(jsonObject)
            PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                configJSON.personalNoteInfo = jsonObject.toString()
            }
        } else {
            personalNoteInfo = null
            PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration -> configJSON.personalNoteInfo = "" }
        }
    }

    /**
     * After this, isReady is false until the next onPriceUpdateSuccess runs its task.
     */
    @JvmStatic
    fun clear() {
        preferenceCache = null
    }

    /**
     * Persists the switch and drives Firebase Analytics to match it. Collection is turned off only
     * on the change from enabled to disabled, because the check reads the stored flag before it is
     * updated at the end. While not disabled, every call grants all four consent types and
     * re-enables collection.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun setClientFirebaseDisable(disabled: Boolean) {
        // isClientFirebaseDisable still holds the previous config value here. The update to
        // configJSON further down is what changes it.
        if (!isClientFirebaseDisable && disabled) {
            FirebaseAnalytics.getInstance(PurpleRainApp.lastInstance!!)
                .setAnalyticsCollectionEnabled(false) //disable GA data collection when switch to true
        }
        if (!disabled) {
            val consentSettings =
                EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
                    FirebaseAnalytics.ConsentType::class.java
                )
            consentSettings.put(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
                FirebaseAnalytics.ConsentStatus.GRANTED
            )
            consentSettings.put(
                FirebaseAnalytics.ConsentType.AD_STORAGE,
                FirebaseAnalytics.ConsentStatus.GRANTED
            )
            consentSettings.put(
                FirebaseAnalytics.ConsentType.AD_USER_DATA,
                FirebaseAnalytics.ConsentStatus.GRANTED
            )
            consentSettings.put(
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
                FirebaseAnalytics.ConsentStatus.GRANTED
            )
            FirebaseAnalytics.getInstance(PurpleRainApp.lastInstance!!)
                .setConsent(consentSettings)
            FirebaseAnalytics.getInstance(PurpleRainApp.lastInstance!!)
                .setAnalyticsCollectionEnabled(true) //enable GA data collection when switch to false
        }
        // Runs on every call, after the Firebase calls, so the next call compares against this
        // value.
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.clientFirebaseDisable = disabled
        }
    }

    @JvmStatic
    fun setMcTogglePromoCode(enable: Boolean) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.mcTogglePromoCode = enable
        }
    }

    /**
     * Takes an int, not a boolean. applyConfig passes 0 when "pcu_toggle_promo_code" is absent or
     * not a number.
     */
    @JvmStatic
    fun setPCUTogglePromoCode(value: Int) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.pcuTogglePromoCode = value
        }
    }

    @JvmStatic
    fun setClientFirebasePurchaseEventDisable(disabled: Boolean) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.clientFirebasePurchaseEventDisable = disabled
        }
    }

    @JvmStatic
    fun setClientBrazePurchaseEventDisable(disabled: Boolean) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.clientBrazePurchaseEventDisable = disabled
        }
    }

    @JvmStatic
    fun setClientFacebookEventDisable(disabled: Boolean) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.clientFacebookEventDisable = disabled
        }
    }

    /**
     * Updates the live tracking switch in AmplitudeEventHelper as well as the persisted flag, so
     * the change takes effect without reading the config again.
     */
    @JvmStatic
    fun setAmplitudeEnable(enable: Boolean) {
        AmplitudeEventHelper.setAmplitudeTrackOpen(enable)
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.amplitudeEnable = enable
        }
    }

    @JvmStatic
    fun setToggleEmailCheck(enableEmailCheck: Boolean) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.toggleEmailCheck = enableEmailCheck
        }
    }

    /**
     * The stored flag is only part of what is3DSEnabled reports, because that getter also returns
     * false for the US locale.
     */
    @JvmStatic
    fun set3DSEnabled(enabled: Boolean) {
        PreferenceConfigHelper.updateConfig { configJson: AppConfiguration -> configJson.is3DSEnabled = enabled }
    }

    @JvmStatic
    fun setSwitchAccountCcEnable(enable: Boolean) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.switchAccountCcEnable = enable
        }
    }

    /**
     * Does nothing for null input. SpringBoardHelper has its own try, so a failure there does not
     * stop the rest. Everything after it shares one try, so any exception thrown by a get* call, a
     * cast or a number parse skips every later step, including the fetchPriceTable call at the
     * end. Some keys reset their target to a default when missing; others leave the old value in
     * place.
     */
    @JvmStatic
    fun applyConfig(jallatorJSON: JSONObject?, fromNetwork: Boolean) {
        if (jallatorJSON == null) return

        try {
            SpringBoardHelper.loadLinks(jallatorJSON)
        } catch (ignored: Exception) {
        }

        try {
            LowResolutionHelper.parseConfig(jallatorJSON)
            AmplitudeEventHelper.updateEventSessionMap(jallatorJSON)
            cancelReasons = jallatorJSON.optJSONArray("list_cancel_reason")

            // These three password settings change only when their key is present. A config
            // without them keeps the earlier rules.
            if (jallatorJSON.has("passwordRequirement")) {
                passwordRequirement =
                    jallatorJSON.optJSONArray("passwordRequirement")
            }
            if (jallatorJSON.has("passwordRequirementErrMsg")) {
                passwordRequirementErrMsg =
                    jallatorJSON.optString("passwordRequirementErrMsg")
            }
            if (jallatorJSON.has("passwordRequirementMin")) {
                passwordRequirementMin =
                    jallatorJSON.optInt("passwordRequirementMin")
            }
            if (jallatorJSON.has("pcu_toggle_promo_code")) {
                setPCUTogglePromoCode(
                    jallatorJSON.optInt(
                        "pcu_toggle_promo_code",
                        0
                    )
                )
            } else {
                setPCUTogglePromoCode(0)
            }

            // Unlike the branches below, this flag is read directly with a false default. An
            // absent key and an explicit false therefore give the same result.
            setMcTogglePromoCode(JSONUtil.optBoolean(jallatorJSON, "mc_toggle_promo_code", false))

            // A missing key means false, which re-grants Firebase consent and collection through
            // setClientFirebaseDisable.
            if (jallatorJSON.has("client_firebase_disable")) {
                setClientFirebaseDisable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "client_firebase_disable",
                        false
                    )
                )
            } else {
                setClientFirebaseDisable(false)
            }

            if (jallatorJSON.has("client_firebase_purchase_event_disable")) {
                setClientFirebasePurchaseEventDisable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "client_firebase_purchase_event_disable",
                        false
                    )
                )
            } else {
                setClientFirebasePurchaseEventDisable(false)
            }

            if (jallatorJSON.has("client_braze_purchase_event_disable")) {
                setClientBrazePurchaseEventDisable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "client_braze_purchase_event_disable",
                        false
                    )
                )
            } else {
                setClientBrazePurchaseEventDisable(false)
            }

            if (jallatorJSON.has("client_facebook_event_disable")) {
                setClientFacebookEventDisable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "client_facebook_event_disable",
                        false
                    )
                )
            } else {
                setClientFacebookEventDisable(false)
            }
            // Amplitude defaults to enabled, both when the key is absent and when its value is not
            // a boolean.
            if (jallatorJSON.has("switch_amplitude")) {
                setAmplitudeEnable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "switch_amplitude",
                        true
                    )
                )
            } else {
                setAmplitudeEnable(true)
            }

            if (jallatorJSON.has("email_check_switch")) {
                setToggleEmailCheck(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "email_check_switch",
                        false
                    )
                )
            } else {
                setToggleEmailCheck(false)
            }

            // The same "switch_enable_livechat" value is written to the local field and to
            // LiveChatManager, so both always agree after this step.
            liveChatEnabled = JSONUtil.optBoolean(
                jallatorJSON,
                "switch_enable_livechat",
                false
            )
            LiveChatManager.setLiveChartOpen(
                JSONUtil.optBoolean(
                    jallatorJSON,
                    "switch_enable_livechat",
                    false
                )
            )

            // Braintree: jalvafen merchant ID
            if (!jallatorJSON.isNull("jalvafen_merchant_id")) {
                val jalvafenMerchantId =
                    jallatorJSON.optInt(
                        "jalvafen_merchant_id",
                        -1
                    )

                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.jalvafenMerchantId =
                        jalvafenMerchantId
                }

                // Braintree device data is initialised only for IDs of 0 or more. A stored -1
                // skips it.
                if (jalvafenMerchantId > -1) {
                    BrainTreeDeviceDataUtil.initJalvafenMarchantId(jalvafenMerchantId)
                }
            }

            // The session frequency falls back to 2 when the value is present but not a number. It
            // is written to the persisted config and to the live SMS helper.
            if (!jallatorJSON.isNull("sms_frequency_sessions")) {
                val smsFreq = jallatorJSON.optInt(
                    "sms_frequency_sessions",
                    2
                )

                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.smsFrequencySessions =
                        smsFreq
                }

                SMSNativeSDKHelper.instance.frequencySessions = smsFreq
            }

            if (jallatorJSON.has("switch_3ds")) {
                set3DSEnabled(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "switch_3ds",
                        false
                    )
                )
            } else {
                set3DSEnabled(false)
            }

            if (jallatorJSON.has("switch_account_cc")) {
                setSwitchAccountCcEnable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "switch_account_cc", false
                    )
                )
            } else {
                setSwitchAccountCcEnable(false)
            }


            // Facility Info
            if (jallatorJSON.has("facility_info_po")) {
                val facilityUrl = jallatorJSON.optString("facility_info_po")
                InmateData.setFacilityInfoOverlayUrl(facilityUrl)
            } else {
                InmateData.setFacilityInfoOverlayUrl(null)
            }

            // Facility Restriction POs
            if (jallatorJSON.has("facility_restriction_po")) {
                val facilityUrl = jallatorJSON.optString("facility_restriction_po")
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.facilityRestrictionPO =
                        facilityUrl
                }
            } else {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.facilityRestrictionPO =
                        null
                }
            }

            jallatorJSON.optString("order_aov")

            pickupInfo = jallatorJSON.optString("pickup_info")

            ThirdPartSignHelper.updateFromConfig(jallatorJSON)
            PreferenceConfigHelper.parseConfig(jallatorJSON)
            // INVALID_CHAR_RANGES_MAP is shared and is mutated in place, so every reader sees the
            // new ranges at once. It is emptied before refilling. If the copy fails partway, it
            // holds only the entries copied before the failure.
            val invalidCharRanges = InvalidCharRangesHelper.INVALID_CHAR_RANGES_MAP
            val excludeCharRangesJSON = jallatorJSON.optJSONObject("exclude_char_ranges")
            if (null != excludeCharRangesJSON) {
                try {
                    invalidCharRanges.clear()
                    excludeCharRangesJSON.forEach { key: String, value: Any -> invalidCharRanges[key] = value }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
            } else {
                // With no "exclude_char_ranges" object, no ranges are excluded at all.
                invalidCharRanges.clear()
            }
            // smarty street business address
            SmartStreetData.setIsToggleSsBusinessAddress(
                JSONUtil.optBoolean(
                    jallatorJSON,
                    "ss_business_address",
                    false
                )
            )
            // smarty street autocomplete
            SmartStreetData.setIsStreetAutoComplete(
                JSONUtil.optBoolean(
                    jallatorJSON,
                    "usstreet_autocomplete_switch",
                    true
                )
            )
            // smarty street api
            SmartStreetData.setIsSmartStreetEnable(
                JSONUtil.optBoolean(
                    jallatorJSON,
                    "check_smartystreets_api",
                    true
                )
            )
            // crafty clicks
            LimitData.setCraftyClickEnable(
                JSONUtil.optBoolean(
                    jallatorJSON,
                    "switch_check_crafty_clicks",
                    true
                )
            )

            // pickup_promo_codes
            if (!jallatorJSON.isNull("pickup_promo_codes")) {
                // A JSON null here keeps the previous codes, because isNull also covers the null
                // value.
                pickupPromoCodes = jallatorJSON.optJSONArray("pickup_promo_codes")
            }
            if (jallatorJSON.has("MinimalVersion")) {
                ClientVersionManager.setSupportedMininumVersion(jallatorJSON.optString("MinimalVersion"))
            }

            if (jallatorJSON.has("fp_space_color")) {
                spaceColor =
                    jallatorJSON.optString("fp_space_color", "#000000")
            }

            scaMinValue = jallatorJSON.optString("sca_min_value")

            // optInt gives 0 for a missing key, but the developer preference is written only when
            // the key exists. Upload counts therefore never drop to 0 just because a key was left
            // out.
            var localUploadNumber =
                jallatorJSON.optInt("LocalUploadNum")
            if (jallatorJSON.has("LocalUploadNum")) {
                DeveloperPreferences.setLocalUploadNumber(localUploadNumber)
            }

            var serverUploadNumber =
                jallatorJSON.optInt("ServerUploadNum")
            if (jallatorJSON.has("ServerUploadNum")) {
                DeveloperPreferences.setServerUploadNumber(serverUploadNumber)
            }

            var cellularUploadNumber =
                jallatorJSON.optInt("CellularUploadNum")
            if (jallatorJSON.has("CellularUploadNum")) {
                DeveloperPreferences.setCellularUploadNumber(cellularUploadNumber)
            }
            if (jallatorJSON.has("shippingEstimate")) {
                val esimateJSONObject =
                    jallatorJSON.optJSONObject("shippingEstimate")
                if (esimateJSONObject != null) {
                    // A fresh map replaces the old one, so ranges left out of the new config are
                    // dropped. getString turns numeric values into text, and getShippingDay later
                    // parses that text.
                    shippingEstimates = HashMap()
                    //get name
                    val nameArray = esimateJSONObject.names()
                    if (nameArray != null) {
                        for (index in 0 until nameArray.length()) {
                            val key = nameArray.get(index) as String
                            val value =
                                esimateJSONObject.getString(key)
                            shippingEstimates!![key] = value
                        }
                    }
                }
            }

            if (jallatorJSON.has("addressLimits"))
                LimitData.setAddressFieldLimits(jallatorJSON.optJSONObject("addressLimits"))

            // Only "address_direction" inside "global_content" is used. AddressDirectionData keeps
            // its old JSON when that inner key is missing.
            if (jallatorJSON.has("global_content") && jallatorJSON.optJSONObject(
                    "global_content"
                ) != null
            ) {
                val globalContent =
                    jallatorJSON.optJSONObject("global_content")
                if (globalContent!!.has("address_direction")) AddressDirectionData.json =
                    globalContent.optJSONObject(
                        "address_direction"
                    )
            }

            if (jallatorJSON.has("blockZips"))
                LimitData.setBlockZips(jallatorJSON.optJSONArray("blockZips"))

            if (jallatorJSON.has("international_addr_select")) {
                LimitData.setInternationalEnable(
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "international_addr_select",
                        false
                    )
                )
            }

            // countryList is assigned before CountryData is set. If setCountryList throws,
            // CountryData is cleared while countryList still holds the new object.
            if (jallatorJSON.has("country_list")) {
                try {
                    countryList = jallatorJSON.optJSONObject("country_list")
                    CountryData.setCountryList(countryList)
                } catch (e: Exception) {
                    CountryData.setCountryList(null)
                }
            } else {
                CountryData.setCountryList(null)
            }

            // getJSONArray throws when the value is not an array. That exception aborts the rest
            // of applyConfig, not just this step.
            if (jallatorJSON.has("paymentMethods")) {
                val methods = jallatorJSON.getJSONArray("paymentMethods")
                paymentMethods = ArrayList()
                for (i in 0 until methods.length()) {
                    val method = methods.getString(i).lowercase(Locale.getDefault())
                    paymentMethods!!.add(method)
                }
            }

            // getString throws on a JSON null here. When the key is absent, klarnaChannel keeps
            // its stored value, or "bt" if none is stored.
            if (jallatorJSON.has("bc_or_bt_klarna_switch"))
                setKlarnaChannel(jallatorJSON.getString("bc_or_bt_klarna_switch"))

            btSepaSwitch =
                JSONUtil.optBoolean(jallatorJSON, "bt_sepa_switch", false)

            // Drawer list from API
            val drawerListSource = jallatorJSON.optJSONArray("drawer_list")
            val experimentConfig = jallatorJSON.optJSONObject("drawer_list_highlight")

            Log.i("DrawerItemHelper", "drawer List Ready")
            DrawerItemHelper.experimentConfig = experimentConfig
            DrawerItemHelper.defaultDrawerArray = drawerListSource
            DrawerItemHelper.refreshDrawerItems()

            parseButtonSorts(jallatorJSON)
            if (jallatorJSON.has("address_validation_action")) {
                SmartStreetData.setAddressValidationMap(jallatorJSON.optJSONObject("address_validation_action"))
            }
            if (jallatorJSON.has("address_validation_dpv")) {
                SmartStreetData.setAddressValidationDpvMap(jallatorJSON.optJSONObject("address_validation_dpv"))
            }
            // The key spelling "radialReferals" must match the server payload exactly.
            if (jallatorJSON.has("radialReferals")) {
                radialReferrals = jallatorJSON.getJSONArray("radialReferals")
                KnowFromData.setKnownFromListByJson(
                    radialReferrals,
                    jallatorJSON.optJSONObject("childRadialReferals")
                )
            }
            // Shows a server-sent dialog at most once per timestamp. A timestamp that is not newer
            // than the stored one aborts through the thrown exception, unless "block" is true. The
            // new timestamp is saved before the dialog is built, so a failure while building it
            // will not cause a retry with the same message.
            if (jallatorJSON.has("inAppMsg") && jallatorJSON.optJSONObject(
                    "inAppMsg"
                ) != null
            ) {
                try {
                    val inAppMsg = jallatorJSON.getJSONObject("inAppMsg")
                    val currentInAppMsgTimeStamp =
                        AppConfigManager.getConfig().inAppMsgTimestamp
                    val newInAppMsgTimeStamp = inAppMsg.getString("timestamp")
                    val shouldBlockCache =
                        inAppMsg.has("block") && inAppMsg.getBoolean("block")
                    // For example, a stored 100 and an incoming "100" abort when block is false,
                    // while an incoming "101" goes on and stores "101".
                    if (newInAppMsgTimeStamp.toLong() <= currentInAppMsgTimeStamp.toLong() &&
                        !shouldBlockCache
                    ) {
                        throw IllegalArgumentException("In App message time stamp is not correct!")
                    }
                    PreferenceConfigHelper.updateConfig { configInfo: AppConfiguration ->
                        configInfo.inAppMsgTimestamp =
                            newInAppMsgTimeStamp
                    }
                    val buttons = inAppMsg.getJSONArray("buttons")
                    val buttonCount = buttons.length()
                    // the cancel button is counted as a choice too
                    val choiceCount = buttonCount + 1
                    val choseNameList = arrayOfNulls<String>(choiceCount)
                    // The last slot is never filled, so the cancel choice at index buttonCount
                    // maps to a null link.
                    val linkList = arrayOfNulls<String>(buttons.length() + 1)
                    for (i in 0 until buttons.length()) {
                        choseNameList[i] = buttons.getJSONObject(i).getString("name")
                        linkList[i] = buttons.getJSONObject(i).getString("url")
                    }
                    // The cancel label always takes the last slot. With two buttons, names are
                    // [b0, b1, cancel].
                    choseNameList[buttons.length()] = inAppMsg.getString("cancelButton")
                    val activity =
                        BaseActivity.getLastPossibleActivity()
                    if (activity != null) {
                        val builder =
                            AlertDialog.Builder(activity)
                        builder.setCancelable(false)
                        // Up to two server buttons fit as dialog buttons. For example, buttonCount
                        // 2 gives choiceCount 3: cancel is negative, b0 positive and b1 neutral.
                        // With buttonCount 0 only the cancel button appears. With buttonCount 3 or
                        // more, the title is left out and all choices, cancel included, are shown
                        // as a list.
                        if (choiceCount <= 3) { // if only has one, two or three buttons:
                            builder.setTitle(inAppMsg.getString("title"))
                            builder.setMessage(inAppMsg.getString("message"))
                            // The cancel handler gets shouldBlockCache, while the other buttons
                            // get their link instead.
                            builder.setNegativeButton(
                                choseNameList[buttonCount],
                                InAppMsgDialogInterface(shouldBlockCache)
                            )
                            if (choiceCount >= 2) {
                                builder.setPositiveButton(
                                    choseNameList[0],
                                    InAppMsgDialogInterface(linkList[0])
                                )
                            }
                            if (choiceCount == 3) { // the third button:
                                builder.setNeutralButton(
                                    choseNameList[1],
                                    InAppMsgDialogInterface(linkList[1])
                                )
                            }
                        } else {
                            builder.setMessage(inAppMsg.getString("message"))
                            // List the buttons vertically:
                            builder.setItems(
                                choseNameList, DialogChoiceListener(
                                    linkList,
                                    activity,
                                    shouldBlockCache
                                )
                            )
                        }
                        // The dialog is built here but shown through postInMainQuery, so show()
                        // runs on the main thread whichever thread applied the config.
                        PurpleRainApp.lastInstance.postInMainQuery { builder.show() }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            if (jallatorJSON.has("states")) {
                val states = jallatorJSON.getJSONObject("states")
                StateData.setOutsideStateList(states)
            }

            // Canada states
            if (jallatorJSON.has("ca_states")) {
                // Provinces go to ShippingAddressManager, whereas US states above go to StateData.
                val outsideProvincesList = jallatorJSON.getJSONObject("ca_states")
                ShippingAddressManager.getInstance().setOutsideProvincesList(
                    outsideProvincesList
                )
            }
            // photoSources takes whatever was sent, even null or an empty array. The cache, FPLib
            // and the gallery source are updated only for an array with at least one entry, so an
            // empty list never overwrites cached sources.
            if (jallatorJSON.has("photoSourceArray")) {
                val plansJSON = jallatorJSON.optJSONArray("photoSourceArray")
                photoSources = plansJSON
                //only cache valid entry if we receive valid data.
                if (plansJSON != null && plansJSON.length() >= 1) {
                    PreferenceConfigHelper.cachePhotoSources(plansJSON)
                    FPLib.getInstance().setPendingArray(plansJSON)
                    SelectPhotoSourceManager.updateGallerySource()
                }
            }

            // Runs on every config, passing null when "default_prints_finish" is missing or is not
            // an object.
            SizeTypesHelper.sharedController()
                .loadFinishBySize(jallatorJSON.optJSONObject("default_prints_finish"))

            if (jallatorJSON.has("preload")) {
                val deviceTypes =
                    DeviceUtil.checkDeviceType(PurpleRainApp.lastInstance)
                var key: String
                // picked by the device type
                key = when (deviceTypes) {
                    DeviceUtil.DeviceType.PAD_3x4 -> "ipad"
                    DeviceUtil.DeviceType.PHONE_1x2 -> "aspect_ratio_2"
                    else -> "other"
                }

                try {
                    val preloadJSON =
                        jallatorJSON.optJSONObject("preload")
                    preloadJSON?.optJSONArray(key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (jallatorJSON.has("taldavia_tou_switch")) {
                sweepStakeTouSwitch =
                    JSONUtil.optBoolean(jallatorJSON, "taldavia_tou_switch", false)
            }
            if (jallatorJSON.has("taldavia_tou_url")) {
                sweepStakeTouUrl = jallatorJSON.getString("taldavia_tou_url")
            }

            //Conduct Policy acceptance
            if (jallatorJSON.has("conduct_policy_switch")) {
                conductPolicySwitch =
                    JSONUtil.optBoolean(jallatorJSON, "conduct_policy_switch", false)
            }
            if (jallatorJSON.has("conduct_policy_url")) {
                conductPolicyUrl = jallatorJSON.getString("conduct_policy_url")
            }
            // Unlike the conduct policy fields above, this resets to null when the key is missing,
            // so getInviteAndEarnRule then returns an empty string.
            inviteLinkRule = if (jallatorJSON.has("invite_link_rule")) {
                jallatorJSON.getJSONObject("invite_link_rule")
            } else {
                null
            }

            if (jallatorJSON.has("correctional_facility_page"))
                ShippingAddressManager.getInstance().setCorrectionalFacilityData(
                    jallatorJSON.optJSONObject("correctional_facility_page")
                )
            if (jallatorJSON.has("correctional_facility_page_B"))
                ShippingAddressManager.getInstance().setCorrectionalFacilityBData(
                    jallatorJSON.optJSONObject("correctional_facility_page_B")
                )
            if (jallatorJSON.has("channel_list")) {
                NotificationUtils.initChannelList(jallatorJSON.optJSONArray("channel_list")) // initial channel list for push notification.
            }
            // The client-side switch defaults to true when the key is present but not a boolean,
            // and to false when the key is missing.
            if (jallatorJSON.has("use_client_slazzer")) {
                SlazzerApiHelper.useClientSlazzer =
                    JSONUtil.optBoolean(
                        jallatorJSON,
                        "use_client_slazzer",
                        true
                    )
            } else {
                SlazzerApiHelper.useClientSlazzer = false
            }

            if (jallatorJSON.has("sdk_app_keys")) {
                jallatorJSON.optJSONObject("sdk_app_keys")?.let {
                    SDKAppKeys.syncSdkAppKeys(it)
                }
            }
            // Always runs, so a config without "custom_message_info" clears any stored personal
            // note.
            updatePersonalNoteInfo(jallatorJSON)

            //Home Page Banner
            if (fromNetwork) {
                FPASliderText.update(jallatorJSON.optJSONObject(HomeFragment.slidersKey))
            }
            if (fromNetwork) {
                PreferencesRepository.saveResultToFile(
                    PreferencesRepository.PREFERENCE_CACHE_FILE_PATH,
                    PurpleRainApp.lastInstance!!
                        .resources.getInteger(R.integer.preference_version),
                    jallatorJSON
                )
            }
            if (fromNetwork) {
                fetchPriceTable()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets buttonSorts to null when "button_sort" is missing, empty or not an array. Otherwise it
     * keeps each entry that reads as an int, logs and drops the rest, and keeps the original
     * order. For [2, "x", 1] the result is [2, 1].
     */
    @JvmStatic
    fun parseButtonSorts(jallatorJSON: JSONObject) {
        if (jallatorJSON.has("button_sort")) {
            val order = jallatorJSON.optJSONArray("button_sort")
            if (order == null || order.length() <= 0) {
                buttonSorts = null
                return
            }

            buttonSorts = ArrayList()
            for (orderIndex in 0 until order.length()) {
                try {
                    val dformat = order.getInt(orderIndex)
                    buttonSorts!!.add(dformat)
                } catch (ex: JSONException) {
                    LoggerUtil.logException("exception", ex)
                }
            }
        } else {
            buttonSorts = null
        }
    }

    /**
     * Returns a number of days picked from the "min-max" strings in shippingEstimates, or -1 when
     * no estimates are loaded or a number fails to parse. For "std" = "3-5", StdMin gives 3 and
     * StdMax gives 5. A missing "std" or "exp" entry, or a string without "-", throws an exception
     * other than NumberFormatException, which this method does not catch.
     */
    @JvmStatic
    fun getShippingDay(type: FBYShippingDayType): Int {
        if (shippingEstimates == null) return -1
        try {
            if (type == FBYShippingDayType.FBYShippingDayStdMin) return shippingEstimates!!.get("std")!!
                .split("-").get(0).toInt()
            if (type == FBYShippingDayType.FBYShippingDayStdMax) return shippingEstimates!!.get("std")!!
                .split("-").get(1).toInt()
            if (type == FBYShippingDayType.FBYShippingDayExpMin) return shippingEstimates!!.get("exp")!!
                .split("-").get(0).toInt()
            if (type == FBYShippingDayType.FBYShippingDayExpMax) return shippingEstimates!!.get("exp")!!
                .split("-").get(1).toInt()

            // The elv ranges have built-in defaults used when the entry is missing or empty:
            // "5-10" for standard and "7-12" for express. ElvStdMax therefore gives 10 with no
            // "elv_std" entry.
            if (type == FBYShippingDayType.FBYShippingDayElvStdMin) return (if (shippingEstimates!!.get("elv_std")
                    .isNullOrEmpty()
            )
                listOf("5", "10")
            else
                shippingEstimates!!.get("elv_std")!!
                    .split("-"))[0].toInt()
            if (type == FBYShippingDayType.FBYShippingDayElvStdMax) return (if (shippingEstimates!!.get("elv_std")
                    .isNullOrEmpty()
            )
                listOf("5", "10")
            else
                shippingEstimates!!.get("elv_std")!!
                    .split("-"))[1].toInt()
            if (type == FBYShippingDayType.FBYShippingDayElvExpMin) return (if (shippingEstimates!!.get("elv_exp")
                    .isNullOrEmpty()
            )
                listOf("7", "12")
            else
                shippingEstimates!!.get("elv_exp")!!
                    .split("-"))[0].toInt()
            if (type == FBYShippingDayType.FBYShippingDayElvExpMax) return (if (shippingEstimates!!.get("elv_exp")
                    .isNullOrEmpty()
            )
                listOf("7", "12")
            else
                shippingEstimates!!.get("elv_exp")!!
                    .split("-"))[1].toInt()
            // A missing "elv_extra_days" gives 7. A key that is present with a null value makes
            // the !! throw.
            if (type == FBYShippingDayType.FBYShippingDayElvExtraDay) return (if (shippingEstimates!!.containsKey(
                    "elv_extra_days"
                )
            )
                shippingEstimates!!.get("elv_extra_days")
            else
                "7")!!.toInt()
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
        return -1
    }

    /**
     * Builds a fresh map and never returns null. Null input or an object with no keys gives an
     * empty map. Each key whose value is an object becomes a list of entries, and other values are
     * skipped. For {"a":{"freeNum":10,"items":[{"lowNum":1,"highNum":99,"price":0.1}]}} the result
     * is a → [min 1, max 99, free 10, price 0.1f].
     */
    @JvmStatic
    fun parsePriceTable(priceTable: JSONObject?): HashMap<String, ArrayList<PrintPriceEntry>> {
        val result = HashMap<String, ArrayList<PrintPriceEntry>>()
        if (priceTable == null) {
            return result
        }

        val names = priceTable.names() ?: return result

        for (nameIndex in 0 until names.length()) {
            val key = names.optString(nameIndex)
            val singlePriceTieredJSON = priceTable.optJSONObject(key)

            // an empty result(ArrayList<PrintPriceEntry>) is also valid
            if (null != singlePriceTieredJSON) {
                val entryList = ArrayList<PrintPriceEntry>()
                try {
                    val entryArray = singlePriceTieredJSON.getJSONArray("items")
                    for (entryIndex in 0 until entryArray.length()) {
                        val entryJSON = entryArray.getJSONObject(entryIndex)
                        val entry = PrintPriceEntry()
                        entry.min = entryJSON.getInt("lowNum")
                        entry.max = entryJSON.getInt("highNum")
                        // freeNum is read from the tier object, not the item, so every entry in
                        // one list carries the same free count.
                        entry.free = singlePriceTieredJSON.getInt("freeNum")
                        entry.price = entryJSON.getDouble("price").toFloat()
                        entryList.add(entry)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                result[key] = entryList
            }
        }
        return result
    }

    /**
     * Requests only the "preferences" method through MultiAPIRepository and passes the caller's
     * callback on unchanged.
     */
    @JvmStatic
    fun requestUpdate(callBack: JallaTorAPI.APICallBack?) {
        val methods = ArrayList<String>()
        methods.add("preferences")
        MultiAPIRepository.getInstance().requestData(false, false, methods, callBack)
    }

    /**
     * Sends only the "action_show_freeprint_your_world" event, so pages waiting on it can go on
     * without fresh preferences. No config is applied.
     */
    @JvmStatic
    fun onUpdateFailed(preferenceJSON: JSONObject?) {
        LocalEventManager.sendEventWithoutData("action_show_freeprint_your_world")
    }

    /**
     * The config is applied before the JSON is saved. The banner strings are then persisted, and
     * the three events fire last so listeners read settled values. A missing banner key stores an
     * empty string. A present non-object value throws, and the catch skips the remaining banner
     * keys.
     */
    @JvmStatic
    fun onUpdateSuccess(resultJSON: JSONObject, fromNetwork: Boolean) {
        applyConfig(resultJSON, fromNetwork)
        PreferencesRepository.getInstance().savePreference(fromNetwork, resultJSON)
        try {
            if (resultJSON.has("banners_on_home")) {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.bannerOnHome = resultJSON.getJSONObject("banners_on_home").toString()
                }
            } else {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration -> configJSON.bannerOnHome = "" }
            }
            if (resultJSON.has("banners_on_order_page")) {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.bannerOnOrderPage = resultJSON.getJSONObject("banners_on_order_page").toString()
                }
            } else {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration -> configJSON.bannerOnOrderPage = "" }
            }
            if (resultJSON.has("banners_on_contact_page")) {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
                    configJSON.bannerOnContactPage = resultJSON.getJSONObject("banners_on_contact_page").toString()
                }
            } else {
                PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration -> configJSON.bannerOnContactPage = "" }
            }
        } catch (ignore: Throwable) {
        }
        LocalEventManager.sendEventWithoutData("showHomeBanner")
        LocalEventManager.sendEventWithoutData("action_show_freeprint_your_world")
        LocalEventManager.sendEventWithoutData("action_preference_ready")
        // Set only after the events have been sent.
        PreferencesManager.restored = true
    }

    /**
     * Parsing, saving and the listener call all run inside the task handed to ParallelExecutor,
     * not in the caller. The listener runs only after preferenceCache is assigned, so isReady is
     * already true when it is told. A null JSON still yields an empty, non-null cache.
     */
    @JvmStatic
    fun onPriceUpdateSuccess(
        formNetwork: Boolean,
        resultJSON: JSONObject?,
        listener: IPriceListener?
    ) {
        ParallelExecutor.execute(Runnable {
            preferenceCache = parsePriceTable(resultJSON)
            PreferencesRepository.getInstance().saveTblPrint(preferenceCache)
            if (listener != null) {
                listener.onPriceUpdated()
            }
        })
    }

    @JvmStatic
    val isReady: Boolean
        get() = preferenceCache != null

    @JvmStatic
    val isFaceDetectionEnabled: Boolean
        get() = AppConfigManager.getConfig().faceDetectionEnable
    /**
     * Always false for the US locale, whatever the server switch says.
     */
    @JvmStatic
    val is3DSEnabled: Boolean
        get() = !Localize.isUS() && AppConfigManager.getConfig().is3DSEnabled
    @JvmStatic
    val isClientFirebaseDisable: Boolean
        get() = AppConfigManager.getConfig().clientFirebaseDisable
    @JvmStatic
    val isClientBrazePurchaseEventDisable: Boolean
        get() = AppConfigManager.getConfig().clientBrazePurchaseEventDisable
    @JvmStatic
    val isClientFacebookEventDisable: Boolean
        get() = AppConfigManager.getConfig().clientFacebookEventDisable
    @JvmStatic
    val isClientFirebasePurchaseEventDisable: Boolean
        get() = AppConfigManager.getConfig().clientFirebasePurchaseEventDisable
    /**
     * True only when clientAppsflyerDisable is false and clientAppsflyerS2sDisable is true.
     */
    @JvmStatic
    val isClientAppsFlyerPurchaseEventEnable: Boolean
        get() = !isClientAppsFlyerDisable && AppConfigManager.getConfig()
            .clientAppsflyerS2sDisable
    /**
     * True only when clientAdjustDisable is false and clientAdjustS2sDisable is true.
     */
    @JvmStatic
    val isClientAdjustPurchaseEventEnable: Boolean
        get() = !isClientAdjustDisable && AppConfigManager.getConfig()
            .clientAdjustS2sDisable
    @JvmStatic
    val isClientAdjustDisable: Boolean
        get() = AppConfigManager.getConfig().clientAdjustDisable
    @JvmStatic
    val isClientAppsFlyerDisable: Boolean
        get() = AppConfigManager.getConfig().clientAppsflyerDisable
    @JvmStatic
    val isAmplitudeEnable: Boolean
        get() = AppConfigManager.getConfig().amplitudeEnable
    @JvmStatic
    val toggleEmailCheck: Boolean
        get() = AppConfigManager.getConfig().toggleEmailCheck
    @JvmStatic
    val sepaMaxAmount: String?
        get() = AppConfigManager.getConfig().sepaMaxAmount

    @JvmStatic
    fun sepaUseBt(): Boolean {
        return btSepaSwitch
    }

    @JvmStatic
    val smsFrequencySessions: Int
        get() = AppConfigManager.getConfig().smsFrequencySessions
    @JvmStatic
    val isSwitchAccountCcEnable: Boolean
        get() = AppConfigManager.getConfig().switchAccountCcEnable
    @JvmStatic
    val jalvafenMerchantId: Int
        get() = AppConfigManager.getConfig().jalvafenMerchantId
    /**
     * Falls back to "bt" when no channel has been stored.
     */
    @JvmStatic
    val klarnaChannel: String
        get() = AppConfigManager.getConfig().klarnaChannel ?: "bt"
    /**
     * Each read copies the config value into ClarityUtil.clarifyDisabled before returning it, so
     * reading this property also updates ClarityUtil.
     */
    @JvmStatic
    val isDisableClarify: Boolean
        get() {

            ClarityUtil.clarifyDisabled = AppConfigManager.getConfig().disableClarify
            return ClarityUtil.clarifyDisabled
        }

    /**
     * Either disable flag forces false. Only when both are off does the creditCardLuhnCheck
     * setting decide.
     */
    @JvmStatic
    fun enableCreditCardLuhnCheck(): Boolean {
        val userConfig = AppConfigManager.getConfig()
        return if (userConfig.disableCCLuhnTest || userConfig.disableBraintree) false else userConfig.creditCardLuhnCheck
    }

    @JvmStatic
    val backprintingSupportSize: String
        get() = AppConfigManager.getConfig().backprintingSupportSize ?: ""

    // the dynamic link is used only while the PC app is not installed
    @JvmStatic
    @get:JvmName("getPCLink")
    val pcLink: String?
        get() {
            // For example, a non-empty stored link with the PC app absent returns the stored link.
            // An installed app, or an empty stored link, falls back to the springboard link for
            // the PC app key.
            val dynamicLink = AppConfigManager.getConfig().pcLink
            if (!TextUtils.isEmpty(dynamicLink) && !PackageUtil.isPCInstalled(PurpleRainApp.lastInstance)) {
                return dynamicLink
            }
            return SpringBoardHelper.getLink(AppZoneDataHelper.EAppZoneType.PC.appKey)
        }
    @JvmStatic
    @get:JvmName("getPCLinkText")
    val pcLinkText: String?
        get() = AppConfigManager.getConfig().pcLinkText
    @JvmStatic
    @get:JvmName("getPTLinkText")
    val ptLinkText: String?
        get() = AppConfigManager.getConfig().ptLinkText
    @JvmStatic
    @get:JvmName("getPBLinkText")
    val pbLinkText: String?
        get() = AppConfigManager.getConfig().pbLinkText
    @JvmStatic
    val inkLinkText: String?
        get() = AppConfigManager.getConfig().inkLinkText
    @JvmStatic
    @get:JvmName("getFCLinkText")
    val fcLinkText: String?
        get() = AppConfigManager.getConfig().fcLinkText
    @JvmStatic
    @get:JvmName("getFPLinkText")
    val fpLinkText: String?
        get() = AppConfigManager.getConfig().fpLinkText
    @JvmStatic
    val giftLinkText: String?
        get() = AppConfigManager.getConfig().giftLinkText
    @JvmStatic
    val inkcardsPcaMdDrawer: String
        get() = AppConfigManager.getConfig().inkcardsPcaMdDrawer ?: ""
    @JvmStatic
    fun getFacilityRestrictionOverlayUrl(): String = AppConfigManager.getConfig().facilityRestrictionPO ?: ""

    /**
     * Compares case-insensitively against each loaded pickup code. It returns false for a null or
     * empty code, and also when no pickup codes are loaded.
     */
    @JvmStatic
    fun isPickupPromoCode(promoCode: String?): Boolean {
        if (!TextUtils.isEmpty(promoCode) && pickupPromoCodes != null && pickupPromoCodes!!.length() > 0) {
            for (i in 0 until pickupPromoCodes!!.length()) {
                if (promoCode.equals(pickupPromoCodes!!.optString(i), ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun setKlarnaChannel(value: String) {
        PreferenceConfigHelper.updateConfig { configJSON: AppConfiguration ->
            configJSON.klarnaChannel =
                value
        }
    }

    @JvmStatic
    val isConductPolicyOn: Boolean
        get() = conductPolicySwitch

    @JvmStatic
    fun getSweepStakeTermsUrl(): String? {
        return sweepStakeTouUrl
    }

    /**
     * Set from "switch_enable_livechat" on every applyConfig, defaulting to false.
     */
    @JvmField
    var liveChatEnabled = false

    @JvmStatic
    fun iskSweepStakeSwitchOn(): Boolean {
        return sweepStakeTouSwitch
    }

    /**
     * Selects which bound getShippingDay returns. Std and Exp read the "std" and "exp" ranges, the
     * Elv ones read "elv_std" and "elv_exp" with defaults, and ElvExtraDay reads a single day
     * count.
     */
    enum class FBYShippingDayType {
        FBYShippingDayStdMin,
        FBYShippingDayStdMax,
        FBYShippingDayExpMin,
        FBYShippingDayExpMax,
        FBYShippingDayElvStdMin,
        FBYShippingDayElvStdMax,
        FBYShippingDayElvExpMin,
        FBYShippingDayElvExpMax,
        FBYShippingDayElvExtraDay
    }
}
