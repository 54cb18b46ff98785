/*
 * Fills in the hooks of BaseSignInActivity for the app's sign-in screen: the menu, the tracking
 * source and parameters, the email-verification toggle and navigation back or onward. The
 * companion's startSignIn overloads build the launching Intent with a "SelectPage" extra and an
 * optional "ForwardPage" or "usePwd" extra. A successful login goes through onLoginSuccess, which
 * greets the user, refreshes remote data and then calls jumpAfterLogin. jumpAfterLogin reads the
 * forward page and order id from the companion fields, or from persisted preferences when those
 * are empty, clears both, closes the login screen and opens the destination. Callers must set
 * loginForwardPage and loginOrderId before login for that routing to use them.
 */
package com.alnoro.jallator.workflow.pages.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.facebook.appevents.AppEventsLogger
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.data.KnowFromData
import com.alnoro.jallator.Cart
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.GCMNotificationManager
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.PushNotificationHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.jallator.workflow.pages.account.OrderHistoryActivity
import com.alnoro.jallator.workflow.pages.account.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.home.FeedbackQuestionActivity
import com.alnoro.jallator.workflow.pages.home.FeedbackQuestionTempActivity
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.TrackEvent
import com.alnoro.wrenda.commonlibrary.repository.TogglesRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.FacebookEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.livechat.FeedbackInitScreenActivity
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager

import kotlin.Pair

class SignInActivity : BaseSignInActivity() {

	override fun createOptionsMenu(menu: Menu?) {
		CommonOperationManager.CommonMenuCreation(menu, true)
	}

	override fun handleOptionsItem(item: MenuItem) {
		CommonOperationManager.CommangMenuOperation(this, this, 0, item)
	}

	override fun getTrackSource(): String {
		return AmplitudeValueHelper.getSource()
	}

	override fun getDeepLinkInfo(): Pair<String, String> {
		val source = DeepLinkController.sharedController().getCampaignSource()
		// TextUtils.isEmpty is true for null, so the `source!!` below cannot throw; with no
		// source, both halves of the pair are empty strings.
		return if (!TextUtils.isEmpty(source)) {
			Pair(source!!, DeepLinkController.sharedController().getCampaignName())
		} else Pair("", "")
	}

	/**
	 * The "deeplink" key is added only when a deep-link URL exists, and "deeplink_referral" is
	 * always empty. The cart keys appear only when the cart has a shipping address, with null
	 * texts turned into empty strings. "referral_from" appears only when the address manager has a
	 * configuration and a referral is known.
	 */
	override fun getAdditionalTrackParams(): Map<String, String> {
		val params = HashMap<String, String>()
		DeepLinkController.sharedController().getDeepLinkUrl()?.let { params["deeplink"] = it }
		params["deeplink_referral"] = ""

		val shippingAddress = Cart.getInstance().shippingAddress
		shippingAddress?.let {
			params["cart_address1"] = it.address1 ?: ""
			params["cart_referral_other"] = it.referredOtherText ?: ""
			params["cart_referral_id"] = it.referredFromId.toString()
		}
		if (ShippingAddressManager.getInstance().configuration != null) {
			KnowFromData.getReferral()?.let { params["referral_from"] = it }
		}
		return params
	}

	override fun getFragmentClasses(): Pair<Class<*>, Class<*>> {
		return Pair(SignupFragment::class.java, LoginFragment::class.java)
	}

	override fun getSignInListener(): BaseSignInActivity.SignInListener {
		return object : BaseSignInActivity.SignInListener {
			/**
			 * Passes preference = true, so the greeting uses TXT_WELCOME instead of
			 * TXT_WELCOME_BACK, and source keeps its default "Manual".
			 */
			override fun onSignIn() {
				onLoginSuccess(this@SignInActivity, preference = true)
			}

			override fun onSignUp() {
				// Sign-up here only asks for an account refresh; SignupFragment.onSignUpSuccess
				// calls it after its own greeting.
				Account.requestUpdate(null)
			}

		}

	}

	override fun openWebPage(activity: BaseSignInActivity, title: String?, url: String?) {
		CommonOperationManager.StartCommonWebViewActivity(activity, title, url)
	}

	override fun isLoggedIn(): Boolean {
		return Account.hasLogin()
	}

	override fun isEmailVerificationEnabled(): Boolean {
		// The persisted "key_enforce_password_login" flag wins over the remote toggle. When that
		// flag is true, verification is off whatever "email_verification_switch" says; otherwise
		// the toggle decides and defaults to false.
		if (PersistData.instance().prefs.getBoolean("key_enforce_password_login", false)) return false
        return TogglesRepository.getToggleValue("email_verification_switch", false)
	}

	override fun onPromoOverlayReceive(){
		super.onPromoOverlayReceive()
		PromoOverlayController.getInstance().showPromoOverlayDelayed(this)
	}

	override fun trackLoginRegistration(loginType: TrackEvent.LoginType) {
		// The Facebook registration event is skipped when client-side Facebook events are
		// disabled, but the attribution event is always sent.
		if (!Price.isClientFacebookEventDisable) FacebookEventHelper.trackRegistration(loginType, Account.baseId)
		AttributionFacade.trackRegistration(Account.baseId, loginType.value)
	}

	override fun onSignInSuccess(source: String) {
		onLoginSuccess(this@SignInActivity, source, true)
	}

	override fun returnToPreviousPage() {
		// A forward page naming StartActivity brings StartActivity back with CLEAR_TOP and returns
		// early, so the upsell listener below is not notified on that path.
		val forwardPage = this.forwardPage
		forwardPage?.let {
			if (it.contains("StartActivity")) {
				val toStart = Intent(this@SignInActivity, StartActivity::class.java)
				toStart.addCategory(Intent.CATEGORY_DEFAULT)
				toStart.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
				startActivity(toStart)
				ActivityUtils.overrideTransitionOpen(this@SignInActivity, R.anim.fade_in, R.anim.no_animation)
				DeviceUtil.hideSoftKeyboard(this@SignInActivity)
				return
			}
		}
		try {
			// Any exception from the upsell listener is only logged, so the keyboard is still
			// hidden afterwards.
			MDUpsellManager.getInstance().addRemoveListener?.onLoginPageClosed()
		} catch (e: Exception) {
			LoggerUtil.logException("exception", e)
		}
		DeviceUtil.hideSoftKeyboard(this@SignInActivity)
	}

	override fun showNotificationDialog() {
		// The stored message id may be null when no "notification_msgid" was saved.
		GCMNotificationManager.willShownNotificationDialog(this@SignInActivity, PersistData.instance().prefs.getString("notification_msgid", null))
	}

	companion object {
		@JvmStatic
		fun startSignIn(selectPage: Int, activity: Activity) {
			// Delegates with no forward page, and the chain ends in the four-argument overload
			// with the default exit animation.
			startSignIn(selectPage, null, activity)
		}

		@JvmStatic
		fun startSignIn(selectPage: Int, forwardPage: String?, activity: Activity) {
			startSignIn(selectPage, forwardPage, activity, null)
		}

		@JvmStatic
		fun startSignIn(usePassword: Boolean? = false, activity: Activity) {
			// Calling this from a SignInActivity does nothing, so no second copy is stacked.
			// Otherwise it always opens page 1 with CLEAR_TOP, adds "usePwd" only for true (null
			// counts as false), and sets no transition.
			if (activity is SignInActivity) return

			val intent = Intent(activity, SignInActivity::class.java)
			intent.addCategory(Intent.CATEGORY_DEFAULT)
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			intent.putExtra("SelectPage", 1)
			if (usePassword == true) {
				intent.putExtra("usePwd", true)
			}
			activity.startActivity(intent)
		}

		@JvmStatic
		fun startSignIn(selectPage: Int, forwardPage: String?, activity: Activity, exitAnim: Int?) {
			val intent = Intent(activity, SignInActivity::class.java)
			intent.addCategory(Intent.CATEGORY_DEFAULT)
			// The "ForwardPage" extra is left out when forwardPage is null. The screen slides in
			// from the right, and exitAnim falls back to no_animation when null.
			intent.putExtra("SelectPage", selectPage)
			if (forwardPage != null) {
				intent.putExtra("ForwardPage", forwardPage)
			}
			activity.startActivity(intent)
			ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, exitAnim ?: R.anim.no_animation)
		}

		@JvmStatic
		fun onLoginSuccess(activity: Activity, source: String = "Manual", preference: Boolean = false) {
			// Without a logged-in account this returns before jumpAfterLogin, so nothing is
			// routed. Inside the try, a failure is logged and the jump still runs.
			if (!Account.hasLogin()) return
			try {
				AmplitudeEventHelper.accountLogInLogInReceivedSuccess(source)
				AmplitudeValueHelper.setUserProperties()
				PushNotificationHelper.uploadPushTokenDirectly()
				DeviceUtil.hideSoftKeyboard(activity)
				//request register
				val section = ArrayList<String>()
				section.add("register")
				section.add("ab")

				MultiAPIRepository.getInstance().requestData(true, false, section, null)
				val firstName = Account.accountFirstName
				// Greeting cases, with first name Ann: preference gives TXT_WELCOME + " Ann !" and
				// otherwise TXT_WELCOME_BACK + ", Ann!". A null name gives the same prefix
				// followed by "~~".
				if (firstName != null) {
					if (preference) {
						SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME) + " " + firstName + " !", Toast.LENGTH_SHORT).show()
					} else {
						SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME_BACK) + ", " + firstName + "!", Toast.LENGTH_SHORT).show()
					}
				} else {
					if (preference) {
						SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME) + "~~", Toast.LENGTH_SHORT).show()
					} else {
						SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME_BACK) + "~~", Toast.LENGTH_SHORT).show()
					}
				}

				Account.clearLocalInstanceInfo()
			} catch (e: Exception) {
				LoggerUtil.logException("exception", e)
			}

			jumpAfterLogin(activity)
		}

		/**
		 * Set in memory before login; when empty, jumpAfterLogin falls back to the persisted
		 * values. jumpAfterLogin reads and then resets these fields.
		 */
		var loginForwardPage: String = ""
		var loginOrderId: String = ""

		public fun jumpAfterLogin(activity: Activity) {
			// The account email is handed to the Facebook app-events user data, and every other
			// field is passed as null.
			AppEventsLogger.setUserData(Account.getEmail(), null, null, null, null, null, null, null, null, null)
			JallaTorAPI.collectCartId(null)

			if (loginForwardPage.isEmpty()) {
				loginForwardPage = PersistData.instance().prefs.getString("login_forward_page", "")
			}

			if (loginOrderId.isEmpty()) {
				loginOrderId = PersistData.instance().prefs.getString("login_order_id", "")
			}
			// Each field is copied and then reset to "", so a later call does not route again
			// unless the fields are set afresh. The local vals shadow the companion properties,
			// which is why they are qualified with SignInActivity.
			val loginForwardPage = SignInActivity.loginForwardPage.also { SignInActivity.loginForwardPage = "" }
			val loginOrderId = SignInActivity.loginOrderId.also { SignInActivity.loginOrderId = "" }

			try {
				// RESULT_OK is reported and the screen is finished, except when it is
				// StartActivity, which stays open under the new destination.
				activity.setResult(Activity.RESULT_OK)
				if (activity !is StartActivity) {
					activity.finish()
				}
			} catch (e: Exception) {
				LoggerUtil.logException("exception", e)
			}

			// These removals go through the commonlibrary PersistData class, while the reads above
			// use the app's tools PersistData. "login_notification" is cleared here as well,
			// though it is not read in this method.
			com.alnoro.wrenda.commonlibrary.data.PersistData.instance().remove("login_forward_page")
			com.alnoro.wrenda.commonlibrary.data.PersistData.instance().remove("login_order_id")
			com.alnoro.wrenda.commonlibrary.data.PersistData.instance().remove("login_notification")
			// Matching is by substring in the order written, and the first branch that matches
			// wins. For example, "com.alnoro.jallator.workflow.pages.home.StartActivity" matches
			// the StartActivity branch.
			if (loginForwardPage.isNotEmpty()) {
				try {
					if (loginForwardPage.contains("ShippingAddressActivity")) {
						Account.getAddressBook().showAddressSelection(activity, true)
					} else if (loginForwardPage.contains("OrderSummaryActivity")) {
						// Without an order id the summary cannot open: the case is logged and the
						// method returns without navigating.
						if (loginOrderId.isNotEmpty()) {
							OrderSummaryActivity.actionStart(activity, loginOrderId, Activity.RESULT_OK)
						} else {
							Log.e(SignInActivity::class.simpleName, "jumpAfterLogin--->error! OrderSummaryActivity, m_order_id==null")
						}
						return
					} else if (loginForwardPage.contains("StartActivity")) {
						// Reuses the login activity's own intent, retargeted, so its extras are
						// carried to StartActivity; the two feedback branches below do the same.
						val startActivity = activity.intent
						startActivity.setClass(activity, StartActivity::class.java)
						startActivity.addCategory(Intent.CATEGORY_DEFAULT)
						startActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

						activity.startActivity(startActivity)
						ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
						return
					} else if (loginForwardPage.contains("FeedbackQuestionTempActivity")) {
						val feedbackIntent = Intent(activity, FeedbackQuestionTempActivity::class.java)
						feedbackIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
						// The temporary feedback page always opens with the fixed title "Contact
						// Us".
						feedbackIntent.putExtra("title", "Contact Us")
						feedbackIntent.addCategory(Intent.CATEGORY_DEFAULT)
						activity.startActivity(feedbackIntent)

						ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
						return
					} else if (loginForwardPage.contains("OrderHistoryActivity")) {
						// open Order History Page
						val intent = Intent(activity, OrderHistoryActivity::class.java)

						intent.addCategory(Intent.CATEGORY_DEFAULT)
						// Order history opens on the "reprint" state and is marked as coming from
						// contact-us.
						intent.putExtra("select_order_state", "reprint")
						intent.putExtra("from_where", "from_contact_us")
						activity.startActivity(intent)

						ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation)
						return
					} else if (loginForwardPage.contains(FeedbackInitScreenActivity::class.java.simpleName)) {
						val intent = activity.intent
						intent.setClass(activity, FeedbackInitScreenActivity::class.java)
						activity.startActivity(intent)
						ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
						return
					} else if (loginForwardPage.contains(FeedbackQuestionActivity::class.java.simpleName)) {
						val intent = activity.intent
						intent.setClass(activity, FeedbackQuestionActivity::class.java)
						activity.startActivity(intent)
						ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
						return
					}

					// Short names get the package prefix, e.g. "workflow.pages.home.StartActivity"
					// becomes "com.alnoro.jallator.workflow.pages.home.StartActivity";
					// an unknown class throws and is only logged.
					var curActivity = loginForwardPage
					if (!curActivity.startsWith("com.alnoro.jallator."))
						curActivity = "com.alnoro.jallator.$loginForwardPage"

					val clazz = Class.forName(curActivity)
					val startActivity = Intent(activity, clazz)
					// A "jumpParam" bundle on the login activity's intent is forwarded to the
					// destination when present.
					val bs = activity.intent.getBundleExtra("jumpParam")
					if (bs != null) startActivity.putExtra("jumpParam", bs)
					activity.startActivity(startActivity)
				} catch (e: Exception) {
					LoggerUtil.logException("exception", e)
				}
			}
		}
	}
}
