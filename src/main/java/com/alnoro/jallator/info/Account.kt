/*
 * Holds the signed-in account as one cached JSONObject and keeps the rest of the app in step with
 * it. The login, account-creation and passkey entry points post a request, assign the response to
 * accountInfo, and then run onLoginSuccess, saveAccountInfo, resolveShippingReferral and
 * setAutoLoginSessionKey. Most getters read keys straight out of that same object, and several
 * reload it lazily from secureStorage when it is null. saveAccountInfo persists the JSON and also
 * pushes the session key and identity to analytics, payment, SMS opt-in and repository singletons,
 * so accountInfo must be assigned before it is called. Every logout path ends in clearUserSession,
 * which tears that state down again.
 */
package com.alnoro.jallator.info

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.facebook.AccessToken
import com.jallator.shippingaddress.ShippingAddressConfiguration
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.data.KnowFromData
import com.jallator.shippingaddress.entity.KnownFrom
import com.jallator.shippingaddress.view.ShippingAddressRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.SizeTypesHelper
import com.alnoro.jallator.helper.AlertDialogHelper
import com.alnoro.jallator.helper.AorBTestHelper
import com.alnoro.jallator.helper.SMSNativeSDKHelper
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.jallator.workflow.pages.account.LoginByGoogle
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.PersistData as CommonPersistData
import com.alnoro.wrenda.commonlibrary.database.UpgradeSharedPreferences
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.async.runAsyncTask
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.config.PreferenceConfigHelper
import com.zalrolix.fp.commonbusiness.blockstore.BlockStoreManager
import com.zalrolix.fp.commonbusiness.passkey.PasskeyService
import com.zalrolix.fp.commonbusiness.push.BrazeHelper
import com.zalrolix.fp.commonbusiness.push.BrazeUserData
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerHelper
import com.zalrolix.fplib.FPAccount
import com.zalrolix.fplib.workflow.selectphoto.newphoto.NewPhotoCheckUtils
import com.zalrolix.gallerylib.jallator.manager.JallatorSessionManager
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.repository.AccountRepository
import com.zalrolix.repository.FPABTestRepository
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.repository.model.AccountParams
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.repository.ChatGPTRepository
import com.zalrolix.smsoptin.SMSTextOptInDataItem
import com.zalrolix.smsoptin.SMSTextOptInHelper
import com.zalrolix.smsoptin.SMSTextOptInPOSwitch
import com.zalrolix.ucd.utils.IUCDUser
import com.zalrolix.ucd.utils.UCDSessionManager

import java.security.PublicKey

import org.json.JSONException
import org.json.JSONObject

/**
 * Every field here is process-wide and shared by all callers, so the login, refresh and logout
 * paths all mutate the same accountInfo.
 */
object Account {
    /**
     * Cached server account JSON; null means logged out or not yet loaded. Getters read keys from
     * it directly, and hasLogin, the isNewTo and isUserBuyOn checks, and a few others reload it
     * from secureStorage when it is null.
     */
    @JvmField
    var accountInfo: JSONObject? = null
    /**
     * Last error message from a login or account call. Login success clears it to null and
     * failures set it from the response "message"; inviteAndEarnWithEmailSync clears it before its
     * own request.
     */
    @JvmField
    var failReason: String? = null
    /**
     * Full failure payload, written only by updateFailMessage, for callers that need more than the
     * message text.
     */
    @JvmField
    var failLoginJson: JSONObject? = null
    /**
     * The 3DS and billing objects are only set and returned through their accessors;
     * clearUserSession does not reset them.
     */
    @JvmField
    var additionalInfo3ds: JSONObject? = null
    @JvmField
    var billingAddress: JSONObject? = null
    @JvmField
    var verifyCard3ds: JSONObject? = null
    @JvmField
    var publicKey: PublicKey? = null
    /**
     * One-shot latch for checkDuplicatedCartID, set on the first call so the duplicate-cart check
     * runs at most once per process.
     */
    @JvmField
    var cartIdChecked = false
    /**
     * Created lazily by getAddressBook and kept across logins.
     */
    @JvmField
    var addressBook: AddressBookHelper? = null
    /**
     * Raised by requestUpdate and lowered only by broadcastResultOfUpdateAccountInfo, so it stays
     * true until a result is broadcast.
     */
    @JvmField
    var updatingAccountInfo = false
    /**
     * Preferences store that holds the account JSON text under the "json" key; saveAccountInfo
     * writes it and loadAccountInfo reads it.
     */
    @JvmField
    val secureStorage = UpgradeSharedPreferences(
        AppInfo.getApplication(),
        "secure_AccountInfo",
        "secure_AccountInfo",
        true
    )
    /**
     * Captured once, when the object is initialised. If PurpleRainApp.lastInstance was null at
     * that moment, saveAccountInfo and loadAccountInfo do nothing for the rest of the process. The
     * logout error toast also uses it as its context.
     */
    @JvmField
    val purpleRainApp: PurpleRainApp? = PurpleRainApp.lastInstance
    @JvmField
    var refInviteCode = ""

    /**
     * Refreshed from remain_reprint_count in updateAccountInfo and lowered locally by
     * decreaseRemainReprintCount between refreshes.
     */
    @JvmField
    var remainReprintCount = 0

    /**
     * Copied from payment_flag in updateAccountInfo; any nonzero value makes isShowPayment true.
     */
    @JvmField
    var paymentFlag = 0

    /**
     * Keys read from the server's account and error JSON.
     */
    const val RESULT_KEY = "result"
    const val MESSAGE_KEY = "message"
    const val DEFAULT_VALUES_KEY = "defaultValues"
    const val EMAIL_KEY = "email"
    const val FREE_NUM_KEY = "freeNum"
    const val DEFAULT_PHONE_KEY = "defaultPhone"

    const val DEFAULT_REFER_ID_KEY = "defaultReferId"

    const val LAST_ORDER_NO_KEY = "last_order_no"

    const val LAST_CART_IDS_KEY = "last_cart_ids"

    /**
     * Result sink for the public login calls. onFailure receives null when the passkey login, add
     * or update requests fail in transport rather than getting a server reply.
     */
    interface AccountAPICallback {
        fun onSuccess(json: JSONObject?)
        fun onFailure(json: JSONObject?)
    }

    /**
     * Auto login by local stored info
     */
    @JvmStatic
    fun tryAutoLogin(type: String?, mKey: String?, callback: AccountAPICallback?) {
        // The order in onSuccess matters. accountInfo is set first because onLoginSuccess,
        // saveAccountInfo, resolveShippingReferral and the sessionKey read below all pull their
        // data from it.
        val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject?) {
                accountInfo = json
                failReason = null
                onLoginSuccess()
                saveAccountInfo(json)
                resolveShippingReferral()
                setAutoLoginSessionKey(sessionKey)
                callback?.onSuccess(json)
                // Only accounts with a last_order_no get the cart's initial select count set to
                // -1; every login path repeats this check.
                if (!TextUtils.isEmpty(getLastOrderNo())) {
                    Cart.getInstance().setInitialSelectCount(-1)
                }
            }

            override fun onError(json: JSONObject?) {
                accountInfo = null
                // failReason takes the server "message". The !! assumes onError always receives a
                // payload.
                failReason = json!!.optString(MESSAGE_KEY)
                callback?.onFailure(json)
            }
        }
        // Sends the stored credential pair, with type as "from" and mKey as "key", plus whatever
        // session key addSessionKeyIfHave adds.
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlGenerateSessionKey())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        p["from"] = type
        p["key"] = mKey
        JallaTorAPI.post(callBack, api, p)
    }

    /**
     * Login or create account with a Facebook token.
     */
    @JvmStatic
    fun tryLoginUsingFacebookToken(
        fb_id: String?,
        email: String?,
        first_name: String?,
        last_name: String?,
        invite_code: String?,
        invite_link: String?,
        callback: AccountAPICallback?
    ) {
        // Unlike tryAutoLogin, this path calls saveAccountInfo before onLoginSuccess, and it also
        // calls AorBTestHelper.setUserAttributes before notifying the caller.
        val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject?) {
                accountInfo = json
                saveAccountInfo(json)
                onLoginSuccess()
                resolveShippingReferral()
                setAutoLoginSessionKey(sessionKey)
                if (!TextUtils.isEmpty(getLastOrderNo())) {
                    Cart.getInstance().setInitialSelectCount(-1)
                }
                AorBTestHelper.setUserAttributes()
                callback?.onSuccess(json)
            }

            override fun onError(json: JSONObject?) {
                // Failures go through updateFailMessage, which keeps the whole payload in
                // failLoginJson; accountInfo is left untouched.
                updateFailMessage(json)
                callback?.onFailure(json)
            }
        }
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlAccountCreate())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        var facebook_Token: String
        // When there is no current Facebook token, the !! throws. That exception is caught like
        // any other, and the request still goes out with an empty facebook_token.
        try {
            facebook_Token = AccessToken.getCurrentAccessToken()!!.token
        } catch (e: Exception) {
            //workaround: AccessToken.getCurrentAccessToken() may crash!
            e.printStackTrace()
            facebook_Token = ""
        }
        // Null names, email and Facebook id are sent as empty strings; the invite fields are added
        // only when they are non-empty.
        p["first_name"] = first_name ?: ""
        p["last_name"] = last_name ?: ""
        p["email"] = email ?: ""
        p["facebook_id"] = fb_id ?: ""
        p["facebook_token"] = facebook_Token
        if (!TextUtils.isEmpty(invite_code)) {
            p["invite_code"] = invite_code!!
        }
        if (!TextUtils.isEmpty(invite_link)) {
            p["invite_link"] = invite_link!!
        }
        JallaTorAPI.post(callBack, api, p)
    }

    /**
     * Login User with google
     */
    @JvmStatic
    fun tryLoginUsingGoogleSignToken(
        email: String?,
        first_name: String?,
        last_name: String?,
        code: String?,
        invite_code: String?,
        invite_link: String?,
        callback: AccountAPICallback?
    ) {
        val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject?) {
                accountInfo = json
                onLoginSuccess()
                saveAccountInfo(json)
                resolveShippingReferral()
                setAutoLoginSessionKey(sessionKey)
                if (!TextUtils.isEmpty(getLastOrderNo())) {
                    Cart.getInstance().setInitialSelectCount(-1)
                }
                AorBTestHelper.setUserAttributes()
                callback?.onSuccess(json)
            }

            override fun onError(json: JSONObject?) {
                updateFailMessage(json)
                callback?.onFailure(json)
            }
        }
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlAccountCreate())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        p["first_name"] = first_name ?: ""
        p["last_name"] = last_name ?: ""
        p["email"] = email ?: ""
        // The Google code is sent as google_token exactly as given, possibly null, to the same
        // account-create endpoint that the Facebook path uses.
        p["google_token"] = code
        if (!TextUtils.isEmpty(invite_code)) {
            p["invite_code"] = invite_code!!
        }
        if (!TextUtils.isEmpty(invite_link)) {
            p["invite_link"] = invite_link!!
        }
        JallaTorAPI.post(callBack, api, p)
    }

    /**
     * Email and password registration on the account-create endpoint. Success applies the same
     * login side effects as the social paths, but calls resolveShippingReferral before
     * saveAccountInfo.
     */
    @JvmStatic
    fun tryCreateAccount(
        email: String?,
        password: String?,
        first_name: String?,
        last_name: String?,
        invite_code: String?,
        invite_link: String?,
        callback: AccountAPICallback?
    ) {
        val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject?) {
                accountInfo = json
                onLoginSuccess()
                resolveShippingReferral()
                saveAccountInfo(json)
                if (!TextUtils.isEmpty(getLastOrderNo())) {
                    Cart.getInstance().setInitialSelectCount(-1)
                }
                AorBTestHelper.setUserAttributes()
                setAutoLoginSessionKey(sessionKey)
                callback?.onSuccess(json)
            }

            override fun onError(json: JSONObject?) {
                updateFailMessage(json)
                callback?.onFailure(json)
            }
        }
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlAccountCreate())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        // Unlike the social paths, null name, email and password values go into the map as null
        // instead of being defaulted.
        p["first_name"] = first_name
        p["last_name"] = last_name
        p["email"] = email
        p["password"] = password

        if (!TextUtils.isEmpty(invite_code)) {
            p["invite_code"] = invite_code!!
        }
        if (!TextUtils.isEmpty(invite_link)) {
            p["invite_link"] = invite_link!!
        }
        JallaTorAPI.post(callBack, api, p)
    }

    /**
     * Create an account with a passkey registration.
     */
    @JvmStatic
    fun tryCreateAccount(
        email: String?, passkey: String?,
        callback: AccountAPICallback?
    ) {
        // Goes through ApiClient and PasskeyService instead of JallaTorAPI, so addSessionKeyIfHave
        // is not applied; registrationFinalize receives only the email and the passkey.
        ApiClient.request(
            ApiClient.getService(ApiClient.SourceType.NewAPI, PasskeyService::class.java)
                .registrationFinalize(email, passkey),
            object : ApiCallback<JSONObject>() {
                // The failure payload carries the transport failure message under "message".
                override fun onFailure(message: String?) {
                    // Wrapping the transport message lets updateFailMessage and the caller handle
                    // it like a server error payload.
                    val error = JSONObject().put(MESSAGE_KEY, message)
                    updateFailMessage(error)
                    callback?.onFailure(error)
                }

                override fun onFinish() {}

                override fun onSuccess(json: JSONObject?) {
                    accountInfo = json
                    onLoginSuccess()
                    resolveShippingReferral()
                    saveAccountInfo(json)
                    if (!TextUtils.isEmpty(getLastOrderNo())) {
                        Cart.getInstance().setInitialSelectCount(-1)
                    }
                    AorBTestHelper.setUserAttributes()
                    setAutoLoginSessionKey(sessionKey)
                    callback?.onSuccess(json)
                }
            })
    }

    /**
     * Try login user verify is a verify user or not.
     */
    @JvmStatic
    fun tryLogin(email: String?, password: String?, callback: AccountAPICallback?) {
        // Password login against the account-verify endpoint. A rejection clears accountInfo and
        // sets failReason but does not touch failLoginJson.
        val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject?) {
                accountInfo = json
                failReason = null
                onLoginSuccess()
                // Password and passkey logins clear the cached MyDeals BC and post-upsell BC info;
                // the create-account paths do not.
                MyDealsRepository.getInstance().clearMyDealsBCInfo()
                MyDealsRepository.getInstance().clearPostUpsellBCrInfo()
                saveAccountInfo(json)
                resolveShippingReferral()
                setAutoLoginSessionKey(sessionKey)
                if (!TextUtils.isEmpty(getLastOrderNo())) {
                    Cart.getInstance().setInitialSelectCount(-1)
                }
                AorBTestHelper.setUserAttributes()
                callback?.onSuccess(json)
            }

            override fun onError(json: JSONObject?) {
                accountInfo = null
                failReason = json!!.optString(MESSAGE_KEY)
                callback?.onFailure(json)
            }
        }
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlAccountVerify())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        p["email"] = email
        p["password"] = password
        JallaTorAPI.post(callBack, api, p)
    }

    /**
     * Login with a passkey authentication.
     */
    @JvmStatic
    fun tryLogin(
        email: String?, passkey: String?,
        clientDataJSON: String?, authenticatorData: String?,
        callback: AccountAPICallback?
    ) {
        // Passes the passkey assertion pieces (clientDataJSON, authenticatorData) with the email
        // to authenticationFinalize, again without addSessionKeyIfHave.
        ApiClient.request(
            ApiClient.getService(ApiClient.SourceType.NewAPI, PasskeyService::class.java)
                .authenticationFinalize(email, passkey, clientDataJSON, authenticatorData),
            object : ApiCallback<JSONObject>() {
                override fun onFailure(message: String?) {
                    // A transport failure clears both failReason and accountInfo and reports null,
                    // so the caller has no message to show.
                    failReason = null
                    accountInfo = null
                    callback?.onFailure(null)
                }

                override fun onFinish() {}

                override fun onSuccess(json: JSONObject?) {
                    // A successful HTTP reply can still be a rejected login; only result true is
                    // treated as logged in.
                    if (JSONUtil.optBoolean(json, "result", false)) {
                        accountInfo = json
                        failReason = null
                        onLoginSuccess()
                        MyDealsRepository.getInstance().clearMyDealsBCInfo()
                        MyDealsRepository.getInstance().clearPostUpsellBCrInfo()
                        saveAccountInfo(json)
                        resolveShippingReferral()
                        setAutoLoginSessionKey(sessionKey)
                        if (!TextUtils.isEmpty(getLastOrderNo())) {
                            Cart.getInstance().setInitialSelectCount(-1)
                        }
                        AorBTestHelper.setUserAttributes()
                        callback?.onSuccess(json)
                    } else if (callback != null) {
                        updateFailMessage(json)
                        callback.onFailure(json)
                    }
                }
            })
    }

    @JvmStatic
    fun tryAddAccountPasskey(
        sessionKey: String?,
        passkey: String?,
        callback: AccountAPICallback?
    ) {
        // Takes the session key as a parameter instead of reading it from accountInfo.
        ApiClient.request(
            ApiClient.getService(ApiClient.SourceType.NewAPI, PasskeyService::class.java)
                .addPasskeyFinalize(sessionKey, passkey),
            object : ApiCallback<JSONObject>() {
                override fun onFailure(message: String?) {
                    callback?.onFailure(null)
                }

                override fun onFinish() {}

                override fun onSuccess(json: JSONObject?) {
                    if (json!!.optBoolean("result", false)) {
                        try {
                            // Marks the cached account so isPasskeyExist can report it without a
                            // refresh. The change is made in memory only, because saveAccountInfo
                            // is not called, and it requires accountInfo to be set.
                            accountInfo!!.put("passkey_exist", 1)
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                        callback?.onSuccess(json)
                    } else {
                        callback?.onFailure(json)
                    }
                }
            })
    }

    @JvmStatic
    fun tryUpdateAccountPasskey(
        sessionKey: String?,
        passkey: String?,
        callback: AccountAPICallback?
    ) {
        // Same result check as tryAddAccountPasskey, but nothing is changed locally on success.
        ApiClient.request(
            ApiClient.getService(ApiClient.SourceType.NewAPI, PasskeyService::class.java)
                .updatePasskeyFinalize(sessionKey, passkey),
            object : ApiCallback<JSONObject>() {
                override fun onFailure(message: String?) {
                    callback?.onFailure(null)
                }

                override fun onFinish() {}

                override fun onSuccess(json: JSONObject?) {
                    if (json!!.optBoolean("result", false)) {
                        callback?.onSuccess(json)
                    } else {
                        callback?.onFailure(json)
                    }
                }
            })
    }

    /**
     * Request reset password on server side.
     *
     * @param email
     * @param callback
     */
    @JvmStatic
    fun tryResetPassword(email: String?, callback: AccountAPICallback?) {
        // A success payload is passed through untouched; only errors are recorded via
        // updateFailMessage.
        val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
            override fun onSuccess(json: JSONObject?) {
                callback?.onSuccess(json)
            }

            override fun onError(json: JSONObject?) {
                updateFailMessage(json)
                callback?.onFailure(json)
            }
        }
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlForgetPasword())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        p["email"] = email
        JallaTorAPI.post(callBack, api, p)
    }

    /**
     * Send an invite-and-earn request synchronously and store the returned account info.
     *
     * @param email
     * @param target
     */
    @JvmStatic
    fun inviteAndEarnWithEmailSync(email: String?, target: String?) {
        // Cleared before the request so that a stale reason from an earlier call is not reported
        // after this one.
        failReason = ""
        val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlInviteAndEarn())
        val p = HashMap<String, String?>()
        JallaTorAPI.addSessionKeyIfHave(p)
        p["email"] = email
        p["target"] = target
        var jsonBody: JSONObject?
        try {
            // Runs the request on the calling thread and blocks until the response arrives. A null
            // call or any thrown exception falls back to the object returned by
            // HttpHelper.handleJsonException.
            val call = JallaTorAPI.getService().postRequest(api, p)
            jsonBody = if (call != null) {
                call.execute().body()
            } else {
                HttpHelper.handleJsonException()
            }
        } catch (e: Exception) {
            jsonBody = HttpHelper.handleJsonException()
        }
        // Only result true replaces accountInfo; optBoolean's false default makes a reply without
        // result count as a failure.
        if (jsonBody != null && jsonBody.optBoolean("result")) {
            try {
                // sessionKey is read here before accountInfo is replaced, so it still returns the
                // current session. A reply that omits sessionKey inherits that value, and saving
                // it does not drop the session.
                if (TextUtils.isEmpty(jsonBody.optString("sessionKey"))
                    && !TextUtils.isEmpty(
                        sessionKey
                    )
                ) {
                    jsonBody.put("sessionKey", sessionKey)
                }
                accountInfo = jsonBody
                saveAccountInfo(jsonBody)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (jsonBody != null) {
            failReason = jsonBody.optString("message")
        }
    }

    /**
     * Update account info directly
     *
     * @param obj
     */
    @JvmStatic
    fun updateDirectly(obj: JSONObject?) {
        // Ignored while logged out or when obj is null.
        if (null == accountInfo || null == obj) {
            return
        }
        try {
            // Only an update for the same email, compared case-insensitively, is accepted.
            // getString throws when obj has no email; the catch logs it and the update is dropped.
            if (!getEmail().equals(obj.getString(EMAIL_KEY), ignoreCase = true)) {
                return
            }
            // Shipping addresses for the current email are updated from obj before accountInfo is
            // replaced.
            ShippingAddressRepository.getInstance().updateAddresses(getEmail(), obj, true)
            if (TextUtils.isEmpty(obj.optString("sessionKey"))
                && !TextUtils.isEmpty(
                    sessionKey
                )
            ) {
                obj.put("sessionKey", sessionKey)
            }
            accountInfo = obj
            saveAccountInfo(obj)
            AorBTestHelper.setUserAttributes()
        } catch (e: Exception) {
            MyLog.error(e.toString())
        }
    }

    /**
     * Get login failed reason by calling.
     */
    @JvmStatic
    fun getFailReason(): String? {
        return failReason
    }

    @JvmStatic
    fun getFailLoginJson(): JSONObject? {
        return failLoginJson
    }

    /**
     * Updated if log in result is invalid by calling.
     */
    @JvmStatic
    fun updateFailMessage(json: JSONObject?) {
        // A null json sets failLoginJson to null and failReason to an empty string.
        failLoginJson = json
        failReason = json?.optString(MESSAGE_KEY) ?: ""
    }

    /**
     * For callers that run the request themselves. It always clears the account, but it takes the
     * message only when a payload is given, so failReason is unchanged on null.
     */
    @JvmStatic
    fun processLoginFailed(json: JSONObject?) {
        accountInfo = null
        if (json != null) {
            failReason = json.optString(MESSAGE_KEY)
        }
    }

    /**
     * Mirrors the success branch of the password tryLogin, without the A/B attribute call and
     * without a callback.
     */
    @JvmStatic
    fun processLoginSuccess(json: JSONObject?) {
        accountInfo = json
        failReason = null
        onLoginSuccess()
        MyDealsRepository.getInstance().clearMyDealsBCInfo()
        MyDealsRepository.getInstance().clearPostUpsellBCrInfo()
        saveAccountInfo(json)
        resolveShippingReferral()
        setAutoLoginSessionKey(sessionKey)
        if (!TextUtils.isEmpty(getLastOrderNo())) {
            Cart.getInstance().setInitialSelectCount(-1)
        }
    }

    /**
     * Check if user has log in
     */
    @JvmStatic
    fun hasLogin(): Boolean {
        // Lazy load from local storage
        if (null == accountInfo) {
            accountInfo = loadAccountInfo()
            // A session key restored from storage is handed to BlockStoreManager again via
            // setAutoLoginSessionKey.
            if (!TextUtils.isEmpty(sessionKey)) {
                setAutoLoginSessionKey(sessionKey)
            }
        }
        // True whenever parsed account JSON exists, even if it has no sessionKey.
        return accountInfo != null
    }

    /**
     * Clear user's session info from local storage.
     *
     * @param isSendToServer
     */
    @JvmStatic
    fun clearUserSession(isSendToServer: Boolean) {
        UpsellManager.getInstance().clear()
        // sendLogoutToServer must run before accountInfo is cleared, because its guard reads
        // sessionKey from accountInfo.
        if (isSendToServer) {
            sendLogoutToServer()
        }
        // Captured before clearing because it keys the per-user crafty_original_select_data entry
        // removed further down.
        val userEmail = getEmail()
        accountInfo = null
        //Clear History
        ChatGPTRepository.clearHistory()
        AmplitudeEventHelper.resetUser()
        refInviteCode = ""
        //Clear persistent data.
        saveAccountInfo(null)
        BlockStoreManager.delAutoLoginInfo()
        FPABTestRepository.setIsReady(false)
        clearLocalInstanceInfo()
        //Clear session key
        removeAutoLoginSessionKey()
        TaldaviaDrawerHelper.isClear = true
        TaldaviaDrawerHelper.updateDrawerInfo(null)
        // Google sign-in is logged out only when the gallery is not separately logged in to Google
        // Photos.
        if (!GalleryLib.isLoggedIn(SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS)) {
            LoginByGoogle.logoutByUser(BaseActivity.getLastPossibleActivity())
        }

        //Clear braintree correlation id
        BrainTreeDeviceDataUtil.clearBrainTreeCorrelationId()

        //Clear Mat Finish Style
        PersistData.instance().remove("select_matte_finish")

        PreferenceConfigHelper.updateConfig { config -> config.resetAbGroup() }

        //Clear upsell cart.
        Cart.getInstance().clearUpsellings()
        //Clear Crafty item
        Cart.getInstance().marketCollectScreenIndex = MarketCollectTracker.MARKETCOLLECT_SCREEN_INDEX.INDEX_INVALID
        PersistData.instance().remove("MarketCollect_ScreenIndex")
        MDCardCacheManager.clearCardItems()
        MDCardCacheManager.getInstance().clearLastClicked()
        // Removes the saved sign-in form values and the per-drawer seen flags so that the next
        // account starts without them.
        PersistData.instance().remove("Sign_page_show_password")
        PersistData.instance().remove("Sign_page_name")
        PersistData.instance().remove("Sign_page_password")
        PersistData.instance().remove(userEmail + "crafty_original_select_data")
        PersistData.instance().remove("is_first_see_drawer_mydeals")
        PersistData.instance().remove("is_drawer_mydeals_clicked")
        PersistData.instance().remove("key_seen_in_drawer_pb")
        PersistData.instance().remove("key_seen_in_drawer_pt")
        PersistData.instance().remove("key_seen_in_drawer_fpa")
        PersistData.instance().remove("key_seen_in_drawer_fc")
        PersistData.instance().remove("key_seen_in_drawer_gift")
        PersistData.instance().remove("key_seen_in_drawer_ink")
        PersistData.instance().remove("key_seen_in_drawer_pc")
        // for drawer account
        PersistData.instance().remove("is_first_see_drawer_account")
        PreferenceConfigHelper.updateConfig { config -> config.resetDrawerSeenState() }
        //Clear SmsOPt
        SMSTextOptInHelper.smsTextPOSwitch = SMSTextOptInPOSwitch("OFF", "OFF", "OFF")
        SMSTextOptInHelper.smsTextDataItem =
            SMSTextOptInDataItem(
                "",
                "",
                "",
                "",
                emptyList(),
                "",
                "",
            )

        //clear sms sdk user identity, and treat sdk as a new visitor after logout
        CommonPersistData.instance().remove("session_count")
        val smsNativeSDKHelper = SMSNativeSDKHelper.instance
        smsNativeSDKHelper.attentiveConfig?.clearUser()
        smsNativeSDKHelper.status = false
        CommonPersistData.instance()
            .remove("session_count")
        PersistData.instance().putBoolean("show_my_deals_from_deeplink", false)
        NewPhotoCheckUtils.reset()
        // Drops the UCD user that onLoginSuccess installed.
        UCDSessionManager.currentUser = null
    }

    /**
     * Return cart item count
     */
    @JvmStatic
    fun getCartItemCount(): Int {
        // Returns 0 when logged out, or when item_count is missing or cannot be read as an int.
        if (accountInfo != null) {
            try {
                return accountInfo!!.getInt("item_count")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return 0
    }

    /**
     * Return share earned free count
     */
    @JvmStatic
    fun getEarnedFreedCount(): Int {
        // Same fallback to 0 for share_earn_num.
        if (accountInfo != null) {
            try {
                return accountInfo!!.getInt("share_earn_num")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return 0
    }

    /**
     * Request update.
     */
    @JvmStatic
    fun requestUpdate(back: JallaTorAPI.APICallBack?) {
        // A refresh is attempted only for a cached account; otherwise back receives onError(null)
        // immediately.
        if (accountInfo != null) {
            try {
                updatingAccountInfo = true
                val apis = ArrayList<String>()
                // Requests only the "customer" API, with both flags false; this method does not
                // apply the response itself.
                apis.add("customer")
                MultiAPIRepository.getInstance().requestData(false, false, apis, back)
            } catch (e: Exception) {
                // A failure thrown while starting the request is reported both as a failed
                // broadcast and to back.
                broadcastResultOfUpdateAccountInfo(false)
                MyLog.error(e.toString())
                back?.onError(null)
            }
        } else {
            back?.onError(null)
        }
    }

    /**
     * Request update.
     */
    @JvmStatic
    fun requestUpdate() {
        requestUpdate(null)
    }

    /**
     * Applies a refreshed account payload. For example, null throws and broadcasts false;
     * {"result":false,"error":3} returns quietly; {"result":false,"error":5} throws and broadcasts
     * false; {"result":true,...} is applied and broadcasts true.
     */
    @JvmStatic
    fun updateAccountInfo(jsonData: JSONObject?) {
        val fromServer = jsonData != null
        try {
            // true only for a non-null payload whose result is true. A payload with no result key
            // makes getBoolean throw, and the catch turns that into a failed broadcast.
            val result = fromServer && jsonData!!.getBoolean(RESULT_KEY)
            if (!result) {
                // At this point a non-null payload is already known to have result false, so
                // cantParsed is true only when jsonData is null.
                val cantParsed = !fromServer || jsonData!!.getBoolean(RESULT_KEY)
                if (cantParsed) {
                    throw Exception("Exception-getAccountInfo")
                } else {
                    val errorCode = jsonData!!.optInt("error")
                    // Error code 3 sends no broadcast, so updatingAccountInfo keeps its current
                    // value and the cached account is untouched.
                    if (errorCode == 3) {
                        return
                    } else {
                        throw Exception("Exception-getAccountInfo")
                    }
                }
            }

            // As in the other update paths, a payload without sessionKey keeps the current one,
            // which is read before accountInfo is replaced.
            if (TextUtils.isEmpty(jsonData!!.optString("sessionKey"))
                && !TextUtils.isEmpty(
                    sessionKey
                )
            ) {
                jsonData.put("sessionKey", sessionKey)
            }
            accountInfo = jsonData
            // The local counters are refreshed from the new payload; missing keys give 0 for both
            // counts.
            remainReprintCount = accountInfo!!.optInt("remain_reprint_count", 0)
            paymentFlag = accountInfo!!.optInt("payment_flag", 0)
            refInviteCode = accountInfo!!.optString("ref_invite_code")
            TaldaviaDrawerHelper.updateDrawerInfo(accountInfo)

            val pcLink = accountInfo!!.optString("pclink")
            // pclink overwrites the stored config only when it is present, so an older link
            // survives a payload without one.
            if (!TextUtils.isEmpty(pcLink)) {
                PreferenceConfigHelper.updateConfig { config -> config.pcLink = pcLink }
            }

            // save drawer list link texts
            val pcLinkText = JSONUtil.optString(accountInfo, "pclink_text", null)
            val pbLinkText = JSONUtil.optString(accountInfo, "pblink_text", null)
            val ptLinkText = JSONUtil.optString(accountInfo, "ptlink_text", null)
            val fcuLinkText = JSONUtil.optString(accountInfo, "fclink_text", null)
            val inkLinkText = JSONUtil.optString(accountInfo, "inklink_text", null)
            val gLinkText = JSONUtil.optString(accountInfo, "fglink_text", null)
            PreferenceConfigHelper.updateConfig { config ->
                config.setDrawerLinkTexts(
                    pcLinkText,
                    pbLinkText,
                    ptLinkText,
                    fcuLinkText,
                    inkLinkText,
                    gLinkText
                )
            }
            // Persisting, the shipping work and the success broadcast happen only after
            // accountInfo and the counters are set.
            saveAccountInfo(accountInfo)
            resolveShippingReferral()
            broadcastResultOfUpdateAccountInfo(true)
            if (!TextUtils.isEmpty(getLastOrderNo())) {
                Cart.getInstance().setInitialSelectCount(-1)
            }
            AorBTestHelper.setUserAttributes()
        } catch (e: Exception) {
            broadcastResultOfUpdateAccountInfo(false)
            e.printStackTrace()
            return
        }
    }


    /**
     * Resolve the account's shipping referral and update the shipping address module.
     */
    @JvmStatic
    fun resolveShippingReferral() {
        // The shipping configuration is made to match the current user before any referral state
        // is written to it.
        setAddressUserInfo()
        // The referral id comes from defaultValues.defaultReferId; null, "-1" and "0" all mean the
        // account has none.
        var accountReferral: String? = shippingAccountRef
        val deepLinkReferral = ""
        Log.i(
            "LinkReferral",
            "deepLinkReferral:   accountReferral:$accountReferral"
        )

        val knownList = KnowFromData.getKnownFromListALL()

        // With no account referral, the deep-link referral is matched against the known-from list.
        // Children are checked by deepLinkPath first, then the parent by deepLinkName, each
        // compared case-insensitively both as given and with "+" turned into spaces. No match
        // leaves "-1".
        if (accountReferral == null || accountReferral == "-1" || accountReferral == "0") {
            //Account no defaultRefer
            if (!TextUtils.isEmpty(deepLinkReferral)
                && knownList != null
            ) {
                //Change "+" to Space
                val spacedReferral = deepLinkReferral.replace("+", " ")

                accountReferral = "-1"
                var i = 0
                while (i < knownList.size) {
                    val knownFrom = knownList[i]
                    if (knownFrom.hasChildren()) {
                        //First find in the child list
                        var j = 0
                        while (j < knownFrom.children.size) {
                            val child = knownFrom.children[j] as KnownFrom
                            val path = child.deepLinkPath
                            if ((deepLinkReferral.compareTo(path, ignoreCase = true) == 0)
                                || (spacedReferral.compareTo(path, ignoreCase = true) == 0)
                            ) {
                                accountReferral = child.id
                                break
                            }
                            j++
                        }
                        // Stops the outer loop as soon as a child has matched.
                        if (accountReferral != null && accountReferral != "-1") break
                    }
                    val dlkPath = knownFrom.deepLinkName
                    if (dlkPath.compareTo(deepLinkReferral, ignoreCase = true) == 0
                        || dlkPath.compareTo(spacedReferral, ignoreCase = true) == 0
                    ) {
                        accountReferral = knownFrom.id
                        break
                    }
                    i++
                }
            } else {
                accountReferral = "-1"
            }
        }

        // A remaining none value marks the shipping module as a new user. A real id is saved
        // through KnowFromData and sent to Amplitude as a user property.
        if (accountReferral == null || accountReferral == "-1" || accountReferral == "0") {
            ShippingAddressConfiguration.setIsNewUser(true)
        } else {
            ShippingAddressConfiguration.setIsNewUser(false)
            KnowFromData.saveReferral(accountReferral)
            KnowFromData.setAmplitudeUserProperty(accountReferral)
        }
        // Addresses are loaded for the current email last, after the new-user flag has been set.
        ShippingAddressRepository.getInstance().loadAddresses(getEmail())
    }

    @JvmStatic
    fun getCustomerId(): String? {
        // The isNull guard treats an explicit JSON null the same as an absent key.
        if (accountInfo != null && !accountInfo!!.isNull("customer_id")) {
            try {
                return accountInfo!!.getString("customer_id")
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }

    /**
     * Get is tested cc number
     */
    @JvmStatic
    val isTestCC: Boolean
        get() {
            // Only a value that getBoolean reads as true gives true. An unreadable value is
            // reported through MyLog.sendExceptionToGA and gives false.
            if (accountInfo != null && !accountInfo!!.isNull("test_cc_num")) {
                try {
                    return accountInfo!!.getBoolean("test_cc_num")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return false
        }

    /**
     * Get Customer ID key for user
     */
    @JvmStatic
    val baseId: String?
        get() {
            // Used as the analytics user id in saveAccountInfo and as the UCD user id in
            // onLoginSuccess.
            if (accountInfo != null && !accountInfo!!.isNull("customer_base_id")) {
                try {
                    return accountInfo!!.getString("customer_base_id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return null
        }

    @JvmStatic
    val extBaseId: String?
        get() {
            if (accountInfo != null && !accountInfo!!.isNull("ext_base_id")) {
                return accountInfo!!.optString("ext_base_id")
            }
            return null
        }

    /**
     * Get current login account's 3ds verify card data
     */
    @JvmStatic
    fun get_3dsVerifyCard(): JSONObject? {
        return verifyCard3ds
    }

    /**
     * Get current login account's 3ds additional data
     */
    @JvmStatic
    fun get_3dsAdditionalInfo(): JSONObject? {
        return additionalInfo3ds
    }

    /**
     * Get is customer mark
     */
    @JvmStatic
    val isNewToFP: Boolean
        get() {
            // Restores the account lazily like hasLogin does, but without handing the session key
            // to BlockStoreManager again.
            if (accountInfo == null) {
                accountInfo = loadAccountInfo()
            }

            var mark = 0
            if (accountInfo != null && !accountInfo!!.isNull("is_customer_fp")) {
                try {
                    mark = accountInfo!!.getInt("is_customer_fp")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            // 0, missing or unreadable means new. For example, is_customer_fp 1 gives false, while
            // a missing key or being logged out gives true.
            return mark == 0
        }

    @JvmStatic
    fun isUserBuyOnFP(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }

        // Bought means fp_purchase_count is above zero; a missing, unreadable or 0 value gives
        // false.
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("fp_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("fp_purchase_count")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        return mark > 0
    }

    /**
     * Get is customer mark
     */
    @JvmStatic
    val isNewToPB: Boolean
        get() {
            if (accountInfo == null) {
                accountInfo = loadAccountInfo()
            }

            var mark = 0
            if (accountInfo != null && !accountInfo!!.isNull("is_customer_pb")) {
                try {
                    mark = accountInfo!!.getInt("is_customer_pb")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            // Same rule as isNewToFP, applied to is_customer_pb.
            return mark == 0
        }

    /**
     * Get is customer mark
     */
    @JvmStatic
    val isNewToPT: Boolean
        get() {
            if (accountInfo == null) {
                accountInfo = loadAccountInfo()
            }

            var mark = 0
            if (accountInfo != null && !accountInfo!!.isNull("is_customer_pt")) {
                try {
                    mark = accountInfo!!.getInt("is_customer_pt")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            // Same rule as isNewToFP, applied to is_customer_pt.
            return mark == 0
        }

    /**
     * Get is customer mark for free prints using
     */
    @JvmStatic
    val isNewToFC: Boolean
        get() {
            if (accountInfo == null) {
                accountInfo = loadAccountInfo()
            }
            // Reads a boolean flag, not the integer marks used by isNewToFP, isNewToPB and
            // isNewToPT; the user counts as new unless is_customer_fc reads true.
            return !JSONUtil.optBoolean(accountInfo, "is_customer_fc", false)
        }

    /**
     * Check if the account placed a holiday card order this year
     */
    @JvmStatic
    fun hasPlacedHolidayCardOrderThisYear(): Boolean {
        if (accountInfo != null && !accountInfo!!.isNull("is_holiday_card_ordered_this_year")) {
            // An explicit JSON null counts as not ordered.
            return JSONUtil.optBoolean(accountInfo, "is_holiday_card_ordered_this_year", false)
        }
        return false
    }

    /**
     * check if can show holiday card photo
     */
    @JvmStatic
    fun shouldShowHolidayCard(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var isHolidayEnable = 0
        if (accountInfo != null && !accountInfo!!.isNull("holiday_card_enable")) {
            try {
                isHolidayEnable = accountInfo!!.getInt("holiday_card_enable")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        // Only the value 1 enables it; any other number, a missing key or an unreadable value
        // returns false.
        return isHolidayEnable == 1
    }

    /**
     * Get is customer mark for gift using
     */
    @JvmStatic
    val isNewToGift: Boolean
        get() {
            if (accountInfo == null) {
                accountInfo = loadAccountInfo()
            }

            return !JSONUtil.optBoolean(accountInfo, "is_customer_fg", false)
        }

    /**
     * Get is customer mark for ink using
     */
    @JvmStatic
    val isNewToInk: Boolean
        get() {
            if (accountInfo == null) {
                accountInfo = loadAccountInfo()
            }

            return !JSONUtil.optBoolean(accountInfo, "is_customer_ink", false)
        }

    // Whether the user is new to ink, for My Orders
    @JvmStatic
    fun isNewToInkMyOrders(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }

        // Reads is_real_customer_ink, which is a different key from the is_customer_ink used by
        // isNewToInk, so the two checks can disagree.
        return !JSONUtil.optBoolean(accountInfo, "is_real_customer_ink", false)
    }

    /**
     * Get account first name
     */
    @JvmStatic
    val accountFirstName: String?
        get() {
            if (accountInfo != null && !accountInfo!!.isNull("first_name")) {
                try {
                    return accountInfo!!.getString("first_name")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return null
        }

    /**
     * Get account last name
     */
    @JvmStatic
    val accountLastName: String?
        get() {
            if (accountInfo != null && !accountInfo!!.isNull("last_name")) {
                try {
                    return accountInfo!!.getString("last_name")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return null
        }

    /**
     * Get account's default phone number
     */
    @JvmStatic
    val accountPhoneNumber: String?
        get() {
            // Reads defaultValues.defaultPhone. If either level is missing, the error is reported
            // and null is returned.
            if (accountInfo != null && !accountInfo!!.isNull(DEFAULT_VALUES_KEY)) {
                try {
                    val defaultInfo = accountInfo!!.getJSONObject(DEFAULT_VALUES_KEY)
                    return defaultInfo.getString(DEFAULT_PHONE_KEY)
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return null
        }

    /**
     * Get account email for user, also use as the user Unique ID
     */
    @JvmStatic
    fun getEmail(): String {
        // Returns an empty string, never null, when logged out. updateDirectly, hasAddress,
        // address loading and the Braze sync all key on this value.
        if (accountInfo != null && !accountInfo!!.isNull(EMAIL_KEY)) {
            try {
                return accountInfo!!.getString(EMAIL_KEY)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * Get verify email status for user
     */
    @JvmStatic
    val emailStatus: Int
        get() {
            // Maps the email_verify_status text to a code: email_verify_needed is 1,
            // email_verify_sent is 2 and email_verify_last is 3. Any other text, or a missing key,
            // stays 0.
            var emailStatus = 0
            if (accountInfo != null && !accountInfo!!.isNull("email_verify_status")) {
                val status = accountInfo!!.optString("email_verify_status")
                if (!TextUtils.isEmpty(status)) {
                    if ("email_verify_needed" == status) {
                        emailStatus = 1
                    } else if ("email_verify_sent" == status) {
                        emailStatus = 2
                    } else if ("email_verify_last" == status) {
                        emailStatus = 3
                    }
                }
            }
            return emailStatus
        }

    @JvmStatic
    fun getCustomerMsg(json: JSONObject?): String {
        // json must be non-null; a missing customer_alert_message gives an empty string.
        return json!!.optString("customer_alert_message")
    }

    /**
     * Get is update button enable.
     */
    @JvmStatic
    val isUpdateButtonEnable: Boolean
        get() {
            // Enabled unless is_gray is true, and also enabled when there is no account.
            if (accountInfo != null) {
                val isGray = JSONUtil.optBoolean(accountInfo, "is_gray", false)
                return !isGray
            }
            return true
        }

    /**
     * Check whether the account email status is valid
     */
    @JvmStatic
    fun isVerifyEmailValid(): Boolean {
        if (accountInfo != null) {
            val status = accountInfo!!.optString("email_status")
            if (!TextUtils.isEmpty(status)) {
                // Case-insensitive comparison against "valid"; a missing or different email_status
                // gives false.
                return "valid".equals(status, ignoreCase = true)
            }
        }
        return false
    }

    /**
     * Get account session key
     */
    @JvmStatic
    val sessionKey: String?
        get() {
            // Read fresh from accountInfo on every access, so it changes as soon as accountInfo is
            // replaced; any read error gives null.
            try {
                if (accountInfo == null || !accountInfo!!.has("sessionKey")) {
                    return null
                }
                val sessionkey = accountInfo!!.getString("sessionKey")
                Log.i("SessionKey", "FP Account SessionKey loaded")
                return sessionkey
            } catch (e: Exception) {
                return null
            }
        }

    /**
     * Get account can use free count.
     * Falls back to the size type's free count when account info has none.
     */
    @JvmStatic
    fun getFreeCount(): Int {
        // Starts from the default size type's freeCount, or -1 if there is no size type, and then
        // lets the account's freeNum override it. For example, size type 3 with account freeNum 1
        // gives 1; an account without freeNum gives 3; no size type while logged out gives -1.
        val config = SizeTypesHelper.sharedController().findDefaultSizeType()
        var freeCount = -1
        if (config != null) {
            freeCount = config.freeCount
        }
        if (accountInfo != null) {
            try {
                freeCount = accountInfo!!.getInt(FREE_NUM_KEY)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return freeCount
    }

    /**
     * Update free count
     *
     * @param count
     */
    @JvmStatic
    fun updateFreeCount(count: Int) {
        if (accountInfo != null) {
            try {
                // Only the in-memory JSON changes; nothing is persisted here.
                accountInfo!!.put(FREE_NUM_KEY, count)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Get account credit card country
     */
    @JvmStatic
    val cCCountry: String
        get() {
            if (accountInfo != null) {
                try {
                    // There is no isNull guard, so a missing key makes getString throw and the
                    // getter falls back to an empty string.
                    return accountInfo!!.getString("country_of_issuance")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return ""
        }

    /**
     * Get account credit card number
     */
    @JvmStatic
    val cCNumber: String?
        get() {
            if (accountInfo != null) {
                try {
                    // A missing cc_num throws inside the try and gives null.
                    return accountInfo!!.getString("cc_num")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return null
        }

    /**
     * Get account recharge agreement id
     */
    @JvmStatic
    val rechargeAgreementId: String
        get() {
            if (accountInfo != null && !accountInfo!!.isNull("recharge_agreement_id")) {
                try {
                    return accountInfo!!.getString("recharge_agreement_id")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return ""
        }

    /**
     * Get billing postal code
     */
    @JvmStatic
    val billingZipCode: String
        get() {
            if (accountInfo != null && !accountInfo!!.isNull("billing_postal_code")) {
                try {
                    return accountInfo!!.getString("billing_postal_code")
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return ""
        }

    /**
     * Get account credit card type
     */
    @JvmStatic
    val cardType: String?
        get() {
            if (accountInfo != null) {
                try {
                    return accountInfo!!.getString("card_type")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return null
        }

    @JvmStatic
    val isReturningUser: Boolean
        get() {
            // Any non-empty last_order_no makes the user a returning user.
            return !TextUtils.isEmpty(getLastOrderNo())
        }

    /**
     * Check the user is remembered for user
     */
    @JvmStatic
    fun getRememberForUser(): Boolean {
        if (accountInfo == null) {
            return false
        }

        try {
            // Remembered only when both recharge_agreement_id and cc_num are present and
            // non-empty; if either is missing, the throw is caught and the result is false.
            val recKey = accountInfo!!.getString("recharge_agreement_id")
            val ccNum = accountInfo!!.getString("cc_num")
            val isReached = !recKey.isEmpty() && !ccNum.isEmpty()
            return isReached
        } catch (e: Exception) {
            MyLog.sendExceptionToGA(e)
            return false
        }
    }

    /**
     * Remembered-for-user flag returned by server
     */
    @JvmStatic
    val rememberSwitchValue: Boolean
        get() {
            if (accountInfo == null) {
                return false
            }
            // Server flag remembered_for_user, which is separate from the stored-card check in
            // getRememberForUser.
            val isRemember = JSONUtil.optBoolean(accountInfo, "remembered_for_user", false)
            return isRemember
        }

    /**
     * Reduce remain free re-print count
     */
    @JvmStatic
    fun decreaseRemainReprintCount() {
        // No lower bound is applied; the next updateAccountInfo replaces the value from
        // remain_reprint_count.
        remainReprintCount -= 1
    }

    @JvmStatic
    fun getRemainReprintCount(): Int {
        return remainReprintCount
    }

    @JvmStatic
    fun getRefInviteCode(): String {
        return refInviteCode
    }

    /**
     * Get shipping check referral account reference
     */
    @JvmStatic
    val shippingAccountRef: String
        get() {
            // Returns defaultValues.defaultReferId or an empty string; resolveShippingReferral
            // reads it.
            if (accountInfo != null && !accountInfo!!.isNull(DEFAULT_VALUES_KEY)) {
                try {
                    val defaultInfo = accountInfo!!.getJSONObject(DEFAULT_VALUES_KEY)
                    return defaultInfo.getString(DEFAULT_REFER_ID_KEY)
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
            return ""
        }

    @JvmStatic
    fun getAddressBook(): AddressBookHelper {
        // Created on first use and not reset by clearUserSession.
        if (null == addressBook) {
            addressBook = AddressBookHelper()
        }
        return addressBook!!
    }

    /**
     * The order count made in FP
     */
    @JvmStatic
    fun orderCountInFpSystem(): Int {
        if (accountInfo != null) {
            // optInt gives 0 for a missing or non-numeric order_count_in_fp_system.
            return accountInfo!!.optInt("order_count_in_fp_system")
        }
        return 0
    }

    /**
     * Show extra used-by-merchant payment
     */
    @JvmStatic
    val isShowPayment: Boolean?
        get() {
            // Never returns null, despite the nullable type.
            return paymentFlag != 0
        }

    //dispatch logout request to server.
    @JvmStatic
    fun sendLogoutToServer() {
        // No request is sent without a session key.
        if (TextUtils.isEmpty(sessionKey)) {
            return
        }
        try {
            val callBack: JallaTorAPI.APICallBack = object : JallaTorAPI.APICallBack() {
                override fun onSuccess(json: JSONObject?) {
                    Log.d("Logout", json!!.toString())
                }

                override fun onError(json: JSONObject?) {
                    // A server error is shown as a short toast with the server message, using
                    // purpleRainApp as the context.
                    SafeToast.makeText(
                        purpleRainApp,
                        json!!.optString(MESSAGE_KEY),
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.d("Logout", json.toString())
                }
            }
            val api = JallaTorAPI.getMethodNameQueryMap(Preference.urlLogout())
            val p = HashMap<String, String?>()
            JallaTorAPI.addSessionKeyIfHave(p)
            JallaTorAPI.post(callBack, api, p)
        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.error(e.toString())
        }
    }

    /*
        Store user account info
     */
    @JvmStatic
    fun saveAccountInfo(toSave: JSONObject?) {
        // Does nothing at all when purpleRainApp was null at initialisation, including the
        // analytics and session updates below.
        if (purpleRainApp == null) {
            return
        }
        // null removes the stored JSON; clearUserSession wipes the persisted account this way.
        if (toSave == null) {
            secureStorage.remove("json")
        } else {
            secureStorage.putString("json", toSave.toString())
        }
        // From here on, values come from accountInfo rather than toSave, so callers must assign
        // accountInfo first. Every caller in this object does.
        val currentBaseId = baseId
        if (currentBaseId != null) {
            AmplitudeEventHelper.setUserId(currentBaseId)
            FirebaseAnalytics.getInstance(PurpleRainApp.lastInstance).setUserId(currentBaseId)
        }
        // The session key, which is null after logout, is pushed to AppInfo and
        // JallatorSessionManager.
        AppInfo.setSessionKey(sessionKey)
        JallatorSessionManager.setSessionKey(sessionKey)
        // The cached sign-in form name and password are cleared on every save.
        PersistData.instance().remove("Sign_page_name")
        PersistData.instance().remove("Sign_page_password")

        val user = AccountParams()
        user.userId = baseId
        val currentSessionKey = sessionKey
        val firstName = accountFirstName
        val email = getEmail()
        val lastName = accountLastName
        val returningUser = isReturningUser

        // FPAccount's login flag follows whether a session key exists, not whether account JSON
        // exists.
        if (TextUtils.isEmpty(currentSessionKey)) {
            FPAccount.setHasLogin(false)
        } else {
            FPAccount.setHasLogin(true)
        }

        // Stash the user's email
        FPAccount.setEmail(email)

        AccountRepository.getInstance().setUserInfo(
            currentSessionKey,
            null,
            firstName,
            email,
            lastName,
            returningUser, user
        )

        // Braintree device data is requested through postInMainQueryDelay with 5000L, and only
        // when an account was saved.
        if (toSave != null) {
            PurpleRainApp.lastInstance.postInMainQueryDelay(
                Runnable { BrainTreeDeviceDataUtil.requestDeviceDataAtLaunch(null) },
                5000L
            )
        }

        if (toSave != null) {
            // Each ab_test entry becomes an Amplitude user property named "ABTest." plus the test
            // name. For example, {"home":"B","cart":{"ab_result":"C"}} sets ABTest.home to B and
            // ABTest.cart to C; values of other types are skipped.
            val jsonAbTests: JSONObject? = toSave.optJSONObject("ab_test")
            if (null != jsonAbTests) {
                val names = jsonAbTests.keys()
                while (names.hasNext()) {
                    val name = names.next()
                    val valueObject = jsonAbTests.opt(name)
                    if (valueObject is String) {
                        val userProperty = AB_TEST_USER_PROPERTY_NAME_PREFIX + name
                        AmplitudeEventHelper.setUserProperty(userProperty, valueObject)
                    } else if (valueObject is JSONObject) {
                        val userProperty = AB_TEST_USER_PROPERTY_NAME_PREFIX + name
                        AmplitudeEventHelper.setUserProperty(
                            userProperty,
                            valueObject.optString("ab_result")
                        )
                    }
                }
            }
        }

        // SMS Text Promotion Opt In
        try{
            // SMS opt-in state is read from accountInfo. A payload without sms_po resets the
            // switches to OFF and replaces the data item with empty values.
            val jsonBody = accountInfo
            val tag = SMSTextOptInHelper.TAG
            if(jsonBody == null){
                Log.i(tag, " updateJson sms_text = false")
            }else{
                if(jsonBody.has("sms_po")) {
                    val smsPOJsonBody = jsonBody.optJSONObject("sms_po")
                    Log.i(tag, " updateJson sms_text = ${smsPOJsonBody}")

                    // update po_switch
                    if(( if(smsPOJsonBody != null) smsPOJsonBody.optJSONObject("po_switch") else null) != null) {
                        Log.i(tag, " updateJson sms_switch = ${smsPOJsonBody!!.optJSONObject("po_switch")}")
                        // Each switch defaults to "OFF" when its key is missing from po_switch.
                        SMSTextOptInHelper.smsTextPOSwitch = SMSTextOptInPOSwitch(
                            smsPOJsonBody.optJSONObject("po_switch").optString("sms_po_switch_home","OFF"),
                            smsPOJsonBody.optJSONObject("po_switch").optString("sms_po_switch_mydeals_bc","OFF"),
                            smsPOJsonBody.optJSONObject("po_switch").optString("sms_po_switch_drawer","OFF")
                        )
                    }else{
                        Log.i(tag, " updateJson po_switch = false")
                    }

                    // update po_url
                    if((if(smsPOJsonBody != null) smsPOJsonBody.optString("po_url") else null) != null) {
                        SMSTextOptInHelper.poURL = (smsPOJsonBody!!.optString("po_url"))
                    }

                    // The flow is updated only in the sms_po branch, and it receives the current
                    // switch whether or not it changed.
                    SMSTextOptInHelper.smsTextPOSwitchFlow.setValue(SMSTextOptInHelper.smsTextPOSwitch)

                }else{
                    SMSTextOptInHelper.smsTextPOSwitch = SMSTextOptInPOSwitch("OFF","OFF","OFF")
                    SMSTextOptInHelper.smsTextDataItem = SMSTextOptInDataItem("","","","", emptyList(),"","")
                }

            }
        }catch (e:Exception){
            LoggerUtil.logException("exception:", e)
        }
        AmplitudeEventHelper.setUserType(getEmail())
    }

    @JvmStatic
    fun changeBrazeUser() {
        try {
            // Missing ids and names are sent as empty strings, and any failure while building or
            // syncing the Braze user is swallowed.
            val brazeUser = BrazeUserData(
                getCustomerId().orEmpty(),
                accountFirstName.orEmpty(),
                accountLastName.orEmpty(),
                getEmail().orEmpty(),
                isReturningUser
            )
            BrazeHelper.syncUser(brazeUser)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onLoginSuccess() {
        NewPhotoCheckUtils.reset()
        // getUserId reads baseId on every call, so it follows later account updates until
        // clearUserSession removes this user.
        UCDSessionManager.currentUser = object : IUCDUser {
            override fun getUserId(): String? {
                return baseId
            }
        }
        changeBrazeUser()
    }

    @JvmStatic
    fun isUserBuyOnPC(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("pc_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("pc_purchase_count")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mark > 0
    }

    @JvmStatic
    fun  isUserBuyOnPB(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("pb_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("pb_purchase_count")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        return mark > 0
    }

    @JvmStatic
    fun isUserBuyOnPT(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("pt_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("pt_purchase_count")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        return mark > 0
    }

    @JvmStatic
    fun isUserBuyOnFcuk(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("fc_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("fc_purchase_count")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        return mark > 0
    }

    @JvmStatic
    fun isUserBuyOnInk(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("ink_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("ink_purchase_count")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        return mark > 0
    }

    @JvmStatic
    fun isUserBuyOnGift(): Boolean {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        var mark = 0
        if (accountInfo != null && !accountInfo!!.isNull("gift_purchase_count")) {
            try {
                mark = accountInfo!!.getInt("gift_purchase_count")
            } catch (e: Exception) {
                MyLog.sendExceptionToGA(e)
            }
        }
        return mark > 0
    }

    @JvmStatic
    fun isUserBuyOnType(proType: AppZoneDataHelper.EAppZoneType): Boolean {
        // Dispatch by the zone type's position in EAppZoneType
        when (proType.ordinal) {
            // Ordinals 3 and 4, and any above 8, have no purchase counter and return false.
            0 -> return isUserBuyOnFP()
            1 -> return isUserBuyOnPB()
            2 -> return isUserBuyOnPT()
            5 -> return isUserBuyOnFcuk()
            6 -> return isUserBuyOnInk()
            7 -> return isUserBuyOnGift()
            8 -> return isUserBuyOnPC()
            else -> {}
        }
        return false
    }

    /**
     * Get is test is variation baseline
     *
     * @param testID
     */
    @JvmStatic
    fun isVariationBaseline(testID: String?): Boolean {
        // The baseline is "A". The result is true when logged out, when there is no ab_test
        // object, or when the test id is absent. For example, {"ab_test":{"t1":"B"}} gives false
        // for t1 and true for t2.
        if (accountInfo != null) {
            val jsonAbtest = accountInfo!!.optJSONObject("ab_test")
            if (jsonAbtest != null) {
                val variation = jsonAbtest.optString(testID, "A")
                return variation == "A"
            }
        }
        return true
    }

    //Load Json Object directly from local storage
    @JvmStatic
    fun loadAccountInfo(): JSONObject? {
        if (purpleRainApp != null) {
            try {
                // Any parse failure of the stored text yields null instead of throwing.
                return JSONObject(secureStorage.getString("json", ""))
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    // If need load taldavia drawer info after login.
    @JvmStatic
    fun loadTaldaviaDrawerInfo() {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        // Restores the account lazily and then feeds it to the drawer, even when it is still null.
        TaldaviaDrawerHelper.updateDrawerInfo(accountInfo)
    }

    /**
     * Reset account login status.
     */
    @JvmStatic
    fun logoutByUser() {
        // The session key is saved as expired_sessionkey before clearUserSession wipes it.
        if (!TextUtils.isEmpty(sessionKey)) {
            PersistData.instance().putString(
                "expired_sessionkey",
                sessionKey
            )
        }
        // The cart change is logged under the current cart guid before the session is cleared.
        MarketCollectTracker.saveCartChange(
            Cart.getInstance().cartGuid,
            MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_LOGOUT
        )
        clearUserSession(true)
    }

    /**
     * Reset account login status.
     */
    @JvmStatic
    fun logoutByUserByLocale() {
        MarketCollectTracker.saveCartChange(
            Cart.getInstance().cartGuid,
            MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_LOGOUT_LOCALE
        )
        // Clears only a session that exists, loading it from storage first through hasLogin if
        // needed.
        if (hasLogin()) {
            clearUserSession(true)
        }
    }

    /**
     * Reset account login status when session expired.
     */
    @JvmStatic
    fun logoutBySessionExpired() {
        if (!TextUtils.isEmpty(sessionKey)) {
            PersistData.instance().putString(
                "expired_sessionkey",
                sessionKey
            )
        }
        MarketCollectTracker.saveCartChange(
            Cart.getInstance().cartGuid,
            MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_SESSIONEXPIRED
        )
        clearUserSession(true)
    }

    /**
     * Reset account login status by delete accout
     */
    @JvmStatic
    fun logoutByDeleteUser() {
        // accountInfo is nulled first, so clearUserSession(false) sees no email and nothing goes
        // to the server. Unlike the other logout paths, the cart is cleared too.
        accountInfo = null
        MarketCollectTracker.saveCartChange(
            Cart.getInstance().cartGuid,
            MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_LOGOUT
        )
        PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
        clearUserSession(false)
    }

    //Clear auto login session info
    @JvmStatic
    fun removeAutoLoginSessionKey() {
        // The BlockStore removal is deferred through runAsyncTask(1000L) instead of running
        // inline.
        runAsyncTask(1000L) {
            BlockStoreManager.removeAutoLoginSessionKey()
        }
    }

    //Save auto login info
    @JvmStatic
    fun setAutoLoginSessionKey(sessionKey: String?) {
        // Null or empty keys are ignored, so the !! below cannot fail.
        if (!TextUtils.isEmpty(sessionKey)) {
            runAsyncTask(1000L) {
                BlockStoreManager.autoLoginSetSessionKey(sessionKey!!)
            }
        }
    }

    /**
     * Update local storage info for auto login
     */
    @JvmStatic
    fun setAutoLoginCountry(currency: String?, country: String?) {
        // Country and currency are handed to BlockStoreManager through the same deferred
        // runAsyncTask call.
        runAsyncTask(1000L) { BlockStoreManager.autoLoginSetCountryInfo(currency, country) }
    }

    @JvmStatic
    fun setAutoLoginInstallId(installId: String?) {
        runAsyncTask(1000L) { BlockStoreManager.autoLoginSetInstallId(installId) }
    }

    /**
     * Clear some local storage info for last account content
     */
    @JvmStatic
    fun clearLocalInstanceInfo() {
        //Shipping Info
        PersistData.instance().remove("shippingaddress_first_name")
        PersistData.instance().remove("shippingaddress_last_name")
        PersistData.instance().remove("shippingaddress_address_line1")
        PersistData.instance().remove("shippingaddress_address_via")
        PersistData.instance().remove("shippingaddress_address_numerocivico")
        PersistData.instance().remove("shippingaddress_address_line2")
        PersistData.instance().remove("shippingaddress_city")
        PersistData.instance().remove("shippingaddress_county")
        PersistData.instance().remove("shippingaddress_state")
        PersistData.instance().remove("shippingaddress_reference")
        PersistData.instance().remove("shippingaddress_zipcode")
        PersistData.instance().remove("shippingaddress_phone")
        //Payment Info
        PersistData.instance().remove("payment_credit_number")
        PersistData.instance().remove("payment_credit_expiration_date")
        PersistData.instance().remove("referralOther")
    }

    @JvmStatic
    fun setBillingAddress(address: JSONObject?) {
        billingAddress = address
    }

    /**
     * Get last order number for FP
     */
    @JvmStatic
    fun getLastOrderNo(): String? {
        // Returns null when logged out or when last_order_no is absent or JSON null; a non-empty
        // value marks a returning user.
        if (accountInfo != null && !accountInfo!!.isNull(LAST_ORDER_NO_KEY)) {
            try {
                return accountInfo!!.getString(LAST_ORDER_NO_KEY)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Get last cart IDs for FP
     */
    @JvmStatic
    fun getLastCartIDs(): ArrayList<String> {
        // Returns an empty list, not null, when there is no account or no last_cart_ids.
        val lastCarts = ArrayList<String>()
        if (accountInfo != null && !accountInfo!!.isNull(
                LAST_CART_IDS_KEY
            )
        ) {
            try {
                val jsons = accountInfo!!.optJSONArray(LAST_CART_IDS_KEY)
                for (i in 0 until jsons.length()) {
                    lastCarts.add(jsons.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return lastCarts
    }

    /**
     * check if current cart guid is duplicated with used cart.
     */
    @JvmStatic
    val isDuplicatedCartID: Boolean
        get() {
            // Case-insensitive comparison of the current cart guid against each entry in
            // last_cart_ids; the first match returns true.
            val lastCarts = getLastCartIDs()
            if (lastCarts.size > 0) {
                val currentCart = Cart.getInstance().cartGuid
                for (cartId in lastCarts) {
                    if (currentCart.equals(cartId, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }

    @JvmStatic
    fun checkDuplicatedCartID() {
        if (cartIdChecked) {
            return
        }
        // The latch is set before the login and duplicate checks, so later calls return at once
        // even if the first call found no login.
        cartIdChecked = true
        // Only a logged-in user whose current cart guid appears in last_cart_ids gets the cart
        // change logged and the cart cleared.
        if (!hasLogin() || !isDuplicatedCartID) {
            return
        }
        try {
            MarketCollectTracker.saveCartChange(
                Cart.getInstance().cartGuid,
                MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_DUPLICATED
            )
            PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // The checkout-clicked state is reset whenever the clear was attempted, even if it
            // threw.
            ResotreOrderManager.setCheckoutClicked(false)
        }
    }

    @JvmStatic
    fun setIsELVChargeback(currentValue: Boolean) {
    }

    @JvmStatic
    fun hasAddress(): Boolean {
        val email = getEmail()
        // Address presence is looked up by the current email.
        return ShippingAddressRepository.hasAddress(email)
    }

    @JvmStatic
    fun getBillingAddress(): JSONObject? {
        return billingAddress
    }

    @JvmStatic
    fun updateShippingAddress(defaultAddress: JSONObject?) {
        if (hasLogin()) {
            try {
                // Replaces the whole defaultValues object, which also holds the defaultPhone and
                // defaultReferId read by accountPhoneNumber and shippingAccountRef; the change is
                // not persisted here.
                accountInfo!!.put(DEFAULT_VALUES_KEY, defaultAddress)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun broadcastResultOfUpdateAccountInfo(isGetAccountInfoSuccessfully: Boolean) {
        // Clears updatingAccountInfo before notifying listeners, then sends the outcome on the
        // "refresh_remain_count" local event under isGetAccountInfoSuccessfully.
        updatingAccountInfo = false
        val bundle = Bundle()
        bundle.putBoolean("isGetAccountInfoSuccessfully", isGetAccountInfoSuccessfully)
        LocalEventManager.sendEvent(bundle, "refresh_remain_count")
    }

    // Free count for the given app
    @JvmStatic
    fun getAppFreeCount(platform: String?): Int {
        // Per-platform free count from free_num_multy; a missing object or platform key gives 0.
        var count = 0
        if (accountInfo != null) {
            try {
                val multiFreeNum = accountInfo!!.optJSONObject("free_num_multy")
                if (multiFreeNum != null) {
                    count = multiFreeNum.optInt(platform)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return count
    }

    //Drawer List Account Item for Free PC upselling
    @JvmStatic
    fun getFreePCUDrawerItems(): List<DrawerItem> {
        if (accountInfo == null) {
            accountInfo = loadAccountInfo()
        }
        // Each free_pcu_items entry becomes a DrawerItem marked as selected, keeping the server's
        // order.
        val drawerItems: MutableList<DrawerItem> = ArrayList()
        if (accountInfo != null) {
            val items = accountInfo!!.optJSONArray("free_pcu_items")
            if (items != null && items.length() > 0) {
                for (index in 0 until items.length()) {
                    val tmpPortionItem = DrawerItem.loadFromJson(items.optJSONObject(index))
                    tmpPortionItem.selected = true
                    drawerItems.add(tmpPortionItem)
                }
            }
        }
        return drawerItems
    }

    @JvmStatic
    fun addFreePCUItemIfHave(targetlist: ArrayList<DrawerItem>): ArrayList<DrawerItem> {
        val toBeAdded = getFreePCUDrawerItems()
        if (toBeAdded.size > 0) {
            // Inserts the free items right after the "home" entry, or after index 0 when there is
            // none, and changes targetlist in place. For example, [home, a] plus [x, y] becomes
            // [home, x, y, a].
            var adIndex = 0
            for (index in targetlist.indices) {
                if ("home".equals(targetlist[index].id, ignoreCase = true)) {
                    adIndex = index
                    break
                }
            }
            for (m in toBeAdded.indices) {
                targetlist.add(adIndex + 1 + m, toBeAdded[m])
            }
            return targetlist
        }
        return targetlist
    }

    //Drawer List Account Item for Free Magnet
    @JvmStatic
    fun hasFreeFreeMagnet(): Boolean {
        val freeFree = accountInfo ?: return false
        return JSONUtil.optBoolean(freeFree, "has_free_free_magnet", false)
    }

    @JvmStatic
    fun hasMcPbFreeFreeMagnet(): Boolean {
        return JSONUtil.optBoolean(accountInfo, "has_mcpb_free_magnet", false)
    }

    @JvmStatic
    fun hasMcPtFreeFreeMagnet(): Boolean {
        return JSONUtil.optBoolean(accountInfo, "has_mciapt_free_magnet", false)
    }

    //For Drawer List Account Recommend MyDeals
    @JvmStatic
    fun isMyDealsFromDrawerEnabled(): Boolean {
        if (accountInfo != null) {
            return JSONUtil.optBoolean(accountInfo, "mydeals_drawer_enable", false)
        }
        return false
    }

    @JvmStatic
    fun showDrawerAccountNotice(): Boolean {
        // Defaults to true until hasSeenDrawerAccount stores false; clearUserSession removes the
        // key, so the notice returns for the next account.
        return PersistData.instance().prefs.getBoolean("is_first_see_drawer_account", true)
    }

    @JvmStatic
    fun hasSeenDrawerAccount() {
        PersistData.instance().putBoolean("is_first_see_drawer_account", false)
    }

    @JvmStatic
    fun isPasswordExist(): Boolean {
        // An explicit JSON null counts as having no password.
        return if (accountInfo != null && !accountInfo!!.isNull("password_exist")) {
            JSONUtil.optBoolean(accountInfo, "password_exist", false)
        } else false
    }

    @JvmStatic
    fun isPasskeyExist(): Boolean {
        // Becomes true locally after tryAddAccountPasskey, even before the account is refreshed.
        return if (accountInfo != null && !accountInfo!!.isNull("passkey_exist")) {
            JSONUtil.optBoolean(accountInfo, "passkey_exist", false)
        } else false
    }

    @JvmStatic
    fun set3dsAdditionalInfo(ai: JSONObject?) {
        additionalInfo3ds = ai
    }

    @JvmStatic
    fun set_3dsVerifyCard(cr: JSONObject?) {
        verifyCard3ds = cr
    }

    @JvmStatic
    fun setAddressUserInfo() {
        // Rebuilds the shipping configuration only when none exists or the existing one belongs to
        // a different email.
        if (ShippingAddressManager.getInstance().configuration != null
            && getEmail() == ShippingAddressConfiguration.getUserEmail()
        ) {
            return
        }
        val builder = ShippingAddressConfiguration.Builder()
        builder.setUserInfo(accountFirstName, accountLastName, getEmail())
        val configuration = ShippingAddressConfiguration(builder)
        ShippingAddressManager.getInstance().setConfiguration(configuration)
    }

    @JvmStatic
    fun onUpdateSuccess(json: JSONObject?) {
        // json must be non-null, because getCustomerMsg dereferences it. A non-empty
        // customer_alert_message is shown on the last known activity whether or not the update was
        // applied.
        updateAccountInfo(json)
        val msg = getCustomerMsg(json)
        if (!TextUtils.isEmpty(msg)) {
            AlertDialogHelper.showMsgDialog(BaseActivity.getLastPossibleActivity(), msg)
        }
    }

    @JvmStatic
    fun onUpdateFailed(json: JSONObject?) {
        // Only signals failure; the cached account and failReason are left as they were.
        broadcastResultOfUpdateAccountInfo(false)
    }

    /**
     * Prefix that saveAccountInfo adds to every ab_test entry name before sending it to Amplitude.
     */
    private const val AB_TEST_USER_PROPERTY_NAME_PREFIX = "ABTest."
}
