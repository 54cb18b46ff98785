/*
 * Supplies BaseSignUpFragment with the app's password rules, tip text and email-domain check from
 * Price, with campaign data from DeepLinkController and with tracking parameters from the hosting
 * SignInActivity. After sign-up, onSignUpSuccess finishes setup itself when a session already
 * exists. It clears saved campaign data, uploads the push token, tracks the registration, greets
 * the user, refreshes data and notifies the host's listener. Otherwise it hands off to
 * signInAfterSignUp. When the rules are missing, requestUpdatePreference fetches the preferences
 * again and rebuilds the tips once they arrive.
 */
package com.alnoro.jallator.workflow.pages.login

import app.tasks.MultiTaskRunnable
import android.text.TextUtils
import android.widget.Toast

import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.PushNotificationHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.TrackEvent
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.KeyboardLayoutListener
import com.zalrolix.photoart.R

import kotlin.Pair

import org.json.JSONArray
import org.json.JSONObject

class SignupFragment : BaseSignUpFragment() {
	fun getDeepLinkSource() = DeepLinkController.sharedController().getCampaignSource()

	/**
	 * Null when the fragment is hosted by any activity other than SignInActivity.
	 */
	fun getAdditionalTrackParams() = (activity as? SignInActivity)?.getAdditionalTrackParams()

	override fun shouldCheckEmailDomain() = Price.toggleEmailCheck

	/**
	 * A null rule array counts as 0, so rules exist only when Price.passwordRequirement has at
	 * least one entry.
	 */
	override fun hasPasswordRules(): Boolean = (Price.passwordRequirement?.length() ?: 0) > 0

	/** No rules yet: the preferences are fetched again and the tips are built when they arrive. */
	override fun onPasswordRulesAbsent() {
		requestUpdatePreference()
	}

	/**
	 * The required count is taken from the minimum password length value.
	 */
	override fun getRequiredRuleCount(): Int = getPasswordMinLength()

	/** The app's sign-up page takes no invite code from the host. */
	override fun getInviteCode(): String = ""

	/** A password sign-up sends no passkey key or user handle. */
	override fun getPasskeyCredentials(): Pair<String?, String?> = Pair(null, null)

	fun getDeepLinkPair(): Pair<String, String> {
		val source = DeepLinkController.sharedController().getCampaignSource() ?: ""
		var activeCampaign = ""
		// The campaign name is looked up only when a source exists, and a null name becomes "".
		// With no source the result is ("", "").
		if (!TextUtils.isEmpty(source)) {
			activeCampaign = DeepLinkController.sharedController().getCampaignName() ?: ""
		}
		return Pair(source, activeCampaign)
	}

	override fun getPasswordRulesJson(): JSONArray? = Price.passwordRequirement

	override fun getPasswordTipText(): String = Price.passwordRequirementErrMsg ?: ""

	fun getPasswordMinLength(): Int = Price.passwordRequirementMin

	fun isReady(): Boolean {
		return Price.isReady
	}

	override fun onSignUpSuccess(data: JSONObject?) {
		dismissProgressDialog()
		if (Account.hasLogin()) {// could login, after signup does not need to login extra
			try {
				AmplitudeValueHelper.setUserProperties()
				//after login, clear saved campaign info
				DeepLinkController.sharedController().savedSource = ""
				DeepLinkController.sharedController().savedCampaign = ""
				DeepLinkController.sharedController().savedDeepLink = ""
				PersistData.instance().remove(DeepLinkController.KEY_SAVED_SOURCE)
				PersistData.instance().remove(DeepLinkController.KEY_SAVED_CAMPAIGN)
				PushNotificationHelper.uploadPushTokenDirectly()
				// With no live host activity, this return leaves onSignUpSuccess entirely,
				// skipping the keyboard, greeting and data refresh below.
				val signInActivity = activityRef?.get() as BaseSignInActivity? ?: return
				signInActivity.trackLoginRegistration(TrackEvent.LoginType.Manual)
			} catch (e: Exception) {
				LoggerUtil.logException("exception:", e)
			}

			try {
				DeviceUtil.hideSoftKeyboard(activity)
			} catch (e: Exception) {
				LoggerUtil.logException("exception:", e)
			}

			try {
				//request register
				val section = ArrayList<String>()
				section.add("register")
				section.add("ab")
				MultiAPIRepository.getInstance().requestData(true, false, section, null)

				val firstName = Account.accountFirstName
				if (firstName != null) {
					SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME) + " " + firstName + " !", Toast.LENGTH_SHORT).show()
				} else {
					SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME) + "~~", Toast.LENGTH_SHORT).show()
				}

				Account.clearLocalInstanceInfo()
				(activity as SignInActivity).getSignInListener().onSignUp()
				AppInfo.getApplication().postInMainQuery(MultiTaskRunnable(1, data, this@SignupFragment))
			} catch (e: Exception) {
				LoggerUtil.logException("exception", e)
			}
		} else {// need to sign in after sign up success
			signInAfterSignUp(data)
		}
	}

	fun requestUpdatePreference() {
		Price.requestUpdate(object : JallaTorAPI.APICallBack() {
			// Errors are ignored, so the tips stay unbuilt until a later refresh succeeds.
			override fun onError(reason: JSONObject?) {}

			override fun onSuccess(data: JSONObject?) {
				// The rules are parsed first so that the tips built and reset next reflect them;
				// keyboard watching starts last.
				parsePasswordRules()
				buildPasswordTips()
				resetPasswordTips()
				watchSoftKeyboard()
			}
		})
	}

	private fun watchSoftKeyboard() {
		// Each call adds a new listener, so every successful preference refresh registers one
		// more.
		viewParent.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, 0))
	}

}
