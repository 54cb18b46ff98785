/*
 * Drives email and password sign-in inside the sign-in activity, with a passkey route alongside.
 * attemptLogin checks the fields, shows a shared progress dialog, then either asks
 * PasskeyViewModel for a passkey or calls Account.tryLogin with loginCallback. The view model's
 * uiState, collected from onViewCreated, turns passkey results into dialogs, a password retry, or
 * an assertion login through the same loginCallback. loginCallback closes the dialog, then hands
 * control to SignInActivity on success or picks an error dialog from the server's error code. The
 * typed email and the show-password choice are saved in onPause and restored in onStart and
 * onCreateView.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.PushNotificationHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.account.INavigateNext
import com.zalrolix.account.ThirdPartSignHelper
import com.zalrolix.account.ThirdPartSignView
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.zalrolix.photoart.R
import com.zalrolix.wrenda.tools.isADAMode

import java.lang.ref.WeakReference

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Implementing INavigateNext means navigateNext runs the same checks and login as the sign-in
 * button.
 */
class LoginFragment : FBYBaseFragment(), INavigateNext {

    /**
     * Both fields are assigned only in onCreateView; any use before that throws, as with every
     * lateinit property.
     */
    lateinit var usernameEdit: EditText
    lateinit var passwordEdit: EditText
    /**
     * Held weakly so the fragment does not keep the activity alive; when it is null or cleared,
     * the create-account actions do nothing.
     */
    var activityRef: WeakReference<SignInActivity>? = null
    private lateinit var showPassword: AppCompatCheckBox
    /**
     * Set to true only when a passkey Error carries a non-empty email. From then on an
     * empty-password attempt goes to Account.tryLogin instead of restarting the passkey flow.
     * Nothing in this class sets it back to false.
     */
    private var passkeyErrorShown: Boolean = false

    val passkeyViewModel: PasskeyViewModel by viewModels()

    /**
     * Created on first use in attemptLogin and reused while it exists; dismissProgressDialog
     * clears it only when it was showing.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {}

    override fun release() {}

    /**
     * Shared by the password login in attemptLogin and the passkey assertion login in
     * onViewCreated, so both routes end in the same success and failure handling.
     */
    private val loginCallback: Account.AccountAPICallback = object : Account.AccountAPICallback {
        override fun onSuccess(obj: JSONObject?) {
            AmplitudeEventHelper.accountLogInLogInReceivedSuccess("Manual")
            dismissProgressDialog()
            // The success work runs only if Account reports a logged-in state; otherwise the reply
            // only records the event and closes the progress dialog.
            if (Account.hasLogin()) {
                try {
                    // Upload push token to server.
                    PushNotificationHelper.uploadPushTokenDirectly()
                    // Hide the soft keyboard.
                    DeviceUtil.hideSoftKeyboard(activity)

                    // Requests these four data sources with empty callbacks, so their results are
                    // not used here.
                    val sources: ArrayList<String> = arrayListOf("register", "ab", "activity", "customer")
                    MultiAPIRepository.getInstance().requestData(
                        true, false, sources,
                        object : JallaTorAPI.APICallBack() {
                            override fun onSuccess(obj: JSONObject?) {}
                            override fun onError(obj: JSONObject?) {}

                        }
                    )

                    // The toast reads the welcome text, a comma and the first name with "!", or
                    // the welcome text followed by "~~" when no first name is stored.
                    val firstName = Account.accountFirstName
                    if (firstName != null) {
                        SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME_BACK) + ", " + firstName + "!", Toast.LENGTH_SHORT).show()
                    } else {
                        SafeToast.makeText(activity, Localize.getString(R.string.TXT_WELCOME_BACK) + "~~", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception", e)
                }

                // Kept in its own try so a failure in the token upload, data request or toast
                // cannot stop the handoff to SignInActivity. The cast throws if the host is
                // another activity or the fragment is detached; that is caught and logged.
                try {
                    Account.clearLocalInstanceInfo()
                    SignInActivity.onLoginSuccess(activity as SignInActivity)
                } catch (e: Exception) {
                    LoggerUtil.logException("exception", e)
                }

                AmplitudeValueHelper.setUserProperties()
            }
        }

        // Error 30 offers the alternative sign-in and password reset, and error 102 offers a
        // reset. Any other code, or a null reply, shows ErrorDialogFragment. For example,
        // {"error":5,"title":""} falls back to the default title, with the message taken from
        // Account.getFailReason().
        override fun onFailure(obj: JSONObject?) {
            AmplitudeEventHelper.accountLogInLogInReceivedFailure()
            dismissProgressDialog()
            try {
                if (obj != null && obj.optInt("error") == 30) {
                    errorFacebookAccountExist(obj) // Offer Facebook login
                } else if (obj != null && obj.optInt("error") == 102) {
                    onLoginWithoutPassword(obj) // Offer password reset
                } else {
                    var title = obj?.optString("title")
                    if (title.isNullOrEmpty()) title = getString(R.string.DLG_TITLE_UNABLE_SIGN_IN)
                    val dialogFragment = ErrorDialogFragment.create(
                        title, Account.getFailReason()
                    )
                    // The error dialog is shown only while the fragment is attached to an
                    // activity.
                    if (activity != null) {
                        dialogFragment.showDialogSafely(fragmentManager, "ErrorDialogFragment")
                    }
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
            }
        }
    }

    /**
     * Dismisses only when an activity is present and not finishing and the dialog is showing. A
     * dialog that exists but is hidden keeps its reference, and attemptLogin reuses it.
     */
    private fun dismissProgressDialog() {
        try {
            activity?.let { act ->
                if (!act.isFinishing) {
                    progressDialog?.let { dlg ->
                        if (dlg.isShowing) {
                            dlg.dismiss()
                            progressDialog = null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
        }
    }

    /**
     * isNull is true for a missing key or a JSON null, so an empty string the server sends is
     * shown as is. The positive button calls the activity's loginWithFacebook, the negative one
     * opens password reset, and the neutral one only closes the dialog.
     */
    private fun errorFacebookAccountExist(obj: JSONObject) {
        activity?.let { act ->
            if (!act.isFinishing) {
                val strTitle = if (obj.isNull("title")) { Localize.getString(R.string.TXT_ACCOUNT_EXISTS) } else { obj.optString("title") }
                val strMessage = if (obj.isNull("message")) { Localize.getString(R.string.TXT_FACEBOOK_EXIST) } else { obj.optString("message") }
                AlertDialog.Builder(act).setTitle(strTitle).setMessage(strMessage).setPositiveButton(Localize.getString(R.string.TXT_FACEBOOK_LOGIN)) { dlg, _ ->
                    (act as SignInActivity).loginWithFacebook()
                    dlg.dismiss()
                }.setNegativeButton(act.resources.getString(R.string.forget_password_reset)) { dlg, _ ->
                    openForgetPassword()
                    dlg.dismiss()
                }.setNeutralButton(act.resources.getString(R.string.TXT_CANCEL)) { dlg, _ -> dlg.dismiss() }.create().show()
            }
        }
    }

    /**
     * Unlike errorFacebookAccountExist, an empty title or message here also falls back to the
     * defaults. The positive button opens password reset and the negative one only dismisses.
     */
    private fun onLoginWithoutPassword(obj: JSONObject) {
        activity?.let { act ->
            if (!act.isFinishing) {
                var strTitle = obj.optString("title")
                strTitle = if (TextUtils.isEmpty(strTitle)) { Localize.getString(R.string.DLG_TITLE_UNABLE_SIGN_IN) } else { strTitle }
                var strMessage = obj.optString("message")
                strMessage = if (TextUtils.isEmpty(strMessage)) { Localize.getString(R.string.TXT_FACEBOOK_EXIST) } else { strMessage }
                AlertDialog.Builder(act).setTitle(strTitle).setMessage(strMessage).setNegativeButton(Localize.getString(R.string.strGetPriceErrorAgain)) { dlg, _ -> dlg.dismiss() }.setPositiveButton(act.resources.getString(R.string.forget_password_reset)) { _, _ -> openForgetPassword() }.create().show()
            }
        }
    }

    /**
     * Shown for the LoginDialog state with the email formatted into the message. "No thanks" only
     * closes the progress dialog, while "Continue" asks the view model to log in with the given
     * webauthnUserId.
     */
    private fun showPasskeyDialog(email: String?, webauthnUserId: String) {
        activity?.let { act ->
            AlertDialog.Builder(act).setTitle(act.getString(R.string.sign_in_your_passkey)).setMessage(act.getString(R.string.passkey_login_with_email).format(email))
                .setNegativeButton(R.string.TXT_NO_THANKS) { _, _ -> dismissProgressDialog() }
                .setPositiveButton(R.string.navigate_continue) { _, _ -> getPasskeyViewModel().login(act, webauthnUserId, false) }.create().show()
        }
    }

    /**
     * Styles the create-account phrase inside the longer sentence. With "New here? Create account"
     * and the phrase "Create account", start is 10 and end is 24. If the phrase is not found,
     * indexOf gives -1 and setSpan throws; the exception is logged and the text comes back
     * unstyled.
     */
    private fun createAccountSpan(): SpannableString {
        val fullText = Localize.getString(R.string.login_creat_account_info)
        val spannable = SpannableString(fullText)
        try {
            val spanText = Localize.getString(R.string.login_create_account)
            val start = fullText!!.indexOf(spanText)
            val end = start + Localize.getString(R.string.login_create_account).length
            // Overriding updateDrawState without calling super drops the link color and underline,
            // so the look comes from the color, size and bold spans below.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activityRef?.get()?.let { act ->
                        act.switchPage(0)
                        AmplitudeEventHelper.accountLogInScreenCreateAnAccountButtonTapped()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // requireContext throws when detached; the catch below then returns the text with only
            // the clickable span set.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(1.1f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val annotation = StyleSpan(Typeface.BOLD)
            spannable.setSpan(annotation, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
        }
        return spannable
    }

    /**
     * The val passkeyViewModel already produces a JVM getter named getPasskeyViewModel, so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("passkeyViewModelOf")
    fun getPasskeyViewModel() = passkeyViewModel

    override fun navigateNext() {
        attemptLogin()
    }

    /**
     * Builds the two links the same way as createAccountSpan. Both terms titles open
     * WebPageHelper.getTermsUrl, with the title chosen by Localize.isUS. If the privacy phrase is
     * not found, the terms spans already set remain and the exception is logged.
     */
    private fun termsClickableSpan(): SpannableString {
        val fullText = Localize.getString(R.string.TXT_TERMS_AND_PRIVACY_DECLARE)
        val spannable = SpannableString(fullText)
        try {
            var text = Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS)
            var start = fullText!!.indexOf(text!!)
            var end = start + text.length
            spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.let { act ->
                        if (Localize.isUS()) {
                            CommonOperationManager.StartCommonWebViewActivity(act, WebPageHelper.getTermsUrl(),
                                Localize.getString(R.string.TXT_TERMS_SETTING)
                            )
                        } else {
                            CommonOperationManager.StartCommonWebViewActivity(
                                act, WebPageHelper.getTermsUrl(),
                                Localize.getString(R.string.TXT_TAB_TERMS)
                            )
                        }
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#8a000000")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            //Span the privacy
            text = Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY)
            start = fullText.indexOf(text)
            end = start + Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY).length
            spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.let { act ->
                        CommonOperationManager.StartCommonWebViewActivity(
                            act, WebPageHelper.getPrivacyUrl(),
                            Localize.getString(R.string.TXT_TAB_PRIVACY)
                        )
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#8a000000")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
        }
        return spannable
    }

    /**
     * Passes the current trimmed email text, which may be empty, to the reset screen. Nothing
     * happens when the fragment has no activity.
     */
    internal fun openForgetPassword() {
        run {
            activity?.let {
                var email: String = usernameEdit.text.toString().trim { it <= ' ' }
                ForgetPasswordActivity.launch(it, email)
            }
        }
    }

    fun attemptLogin() {
        val email = usernameEdit.text.toString().trim { it <= ' ' }
        val password = passwordEdit.text.toString()

        // Show trigger dialog by condition
        var strMsg: String = ""
        var bEmptyMail = false
        if (email.isEmpty() && password.trim { it <= ' ' }.isEmpty()) {
            var s = ""
            s += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
            s += "\r\n"
            s += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_PASSWORD)
            strMsg = s
            usernameEdit.requestFocus()
            bEmptyMail = true
        }

        // On the PL site a site-specific regex is passed; elsewhere null is passed to EMailUtil.
        if (!bEmptyMail && !EMailUtil.isValidEmailPattern(email, if (Localize.isPL()) EMailUtil.EMAIL_REGEX_FOR_PL_SITE else null)) {
            strMsg = "" + Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
            usernameEdit.requestFocus()
        }

        // Show dialog if necessary
        if (strMsg.trim { it <= ' ' } != "") {
            try {
                activity?.let { act ->
                    AlertDialog.Builder(act).setTitle(R.string.DLG_TITLE_UNABLE_SIGN_IN).setMessage(strMsg).setPositiveButton(R.string.TXT_OK) { dlg, _ -> dlg.dismiss() }.create().show()
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
            }
            return
        }

        // Show progress bar and try login with the server
        activity?.let { act ->
            if (!act.isFinishing) {
                try {
                    // Reusing an existing dialog and showing it only when hidden means repeated
                    // taps do not stack dialogs.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog(act)
                    }
                    if (progressDialog?.isShowing == false) {
                        progressDialog?.setTitle(R.string.freeprint_login)
                        progressDialog?.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
                        progressDialog?.show()
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception", e)
                }
            }
        }

        AmplitudeEventHelper.accountLogInLogInRequested()

        // Passkey login process
        if (getPasskeyViewModel().isPasskeyEnabled() && password.isEmpty()) {
            if (!passkeyErrorShown) {
                startPasskeyLogin(email)
            } else {
                Account.tryLogin(email, password, loginCallback)
            }
        } else {
            Account.tryLogin(email, password, loginCallback)
        }
    }

    /**
     * requireActivity throws when the fragment is detached. A non-empty email starts an
     * email-bound passkey request, while null or empty starts an unbound one. Results come back
     * through uiState.
     */
    fun startPasskeyLogin(email: String?) {
        val passkeyViewModel = getPasskeyViewModel()
        val activity = requireActivity()
        if (!email.isNullOrEmpty()) {
            passkeyViewModel.loginWithEmail(activity, email, false)
        } else {
            passkeyViewModel.login(activity, null, false)
        }
    }

    /**
     * Any exception while wiring the views is logged and the method returns null, so the fragment
     * then has no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            val view: View = inflater.inflate(R.layout.fragment_signin, container, false)
            usernameEdit = view.findViewById(R.id.edtEmail_login)
            usernameEdit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordEdit.requestFocus()
                    true
                } else {
                    false
                }
            }
            passwordEdit = view.findViewById(R.id.edtPassword_login)
            passwordEdit.setTypeface(usernameEdit.getTypeface())

            // With passkeys enabled, an unbound passkey prompt starts as soon as the view is
            // built, before the saved email is restored in onStart.
            if (getPasskeyViewModel().isPasskeyEnabled()) {
                startPasskeyLogin(null)
            }

            passwordEdit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin()
                    true
                } else {
                    false
                }
            }
            // Moves the cursor to the end whenever the password field gains focus.
            passwordEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    passwordEdit.setSelection(passwordEdit.text.length)
                }
            }
            showPassword = view.findViewById(R.id.chkShowPassword)
            // The checkbox switches between the same two input-type values used at startup. The
            // typeface is set back to DEFAULT after each change and the cursor stays at the end.
            showPassword.setOnCheckedChangeListener { _, isChecked ->
                passwordEdit.inputType = if (isChecked) 145 else 129
                passwordEdit.typeface = Typeface.DEFAULT
                passwordEdit.setSelection(passwordEdit.text.length)
            }
            // A missing preference counts as true, so the password starts visible until the user
            // unchecks the box and onPause saves that choice.
            var bshowPassword = PersistData.instance().prefs.getBoolean("Sign_page_show_password", true)
            if (bshowPassword) {
                showPassword.isChecked = true
                passwordEdit.inputType = 145
                passwordEdit.typeface = Typeface.DEFAULT
            } else {
                passwordEdit.inputType = 129
                passwordEdit.typeface = Typeface.DEFAULT
            }
            val forgetPassword = view.findViewById<View>(R.id.btnForgetPassword)
            forgetPassword.setOnClickListener { openForgetPassword() }
            val signIn = view.findViewById<View>(R.id.btnSignIn)
            signIn.setOnClickListener { attemptLogin() }

            val thirdPartSignView = view.findViewById<ThirdPartSignView>(R.id.mThirdPartSignView)
            thirdPartSignView.bindInfo(ThirdPartSignHelper.thirdPartInfo)

            // Looked up as nullable and skipped when absent. In ADA mode a tap anywhere on the
            // view also switches to page 0. LinkMovementMethod is what lets the ClickableSpan
            // receive taps.
            var createAccountInfo: TextView? = view.findViewById(R.id.loginCreateAccountInfo)
            if (createAccountInfo != null) {
                createAccountInfo.text = createAccountSpan()
                if (isADAMode(createAccountInfo)) {
                    createAccountInfo.setOnClickListener { activityRef?.get()?.switchPage(0) }
                }
                createAccountInfo.movementMethod = LinkMovementMethod.getInstance()
            }
            val tvTermsAndPrivacy = view.findViewById<TextView>(R.id.tvTermsAndPrivacy)
            // The terms view is not null-checked; if it is missing, the catch in onCreateView
            // returns null.
            tvTermsAndPrivacy.text = termsClickableSpan()
            tvTermsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()

            // Track login screen
            var screenName : String = "login"
            JallaTorAPI.trackScreenEvent("enter_screen", screenName, null, null)

            // Set initial email address if necessary
            val args = arguments
            // DefaultEmail prefills the email field, and fromDeepLink shows or hides the
            // special-offer text. Without arguments that text keeps its layout visibility.
            if (args != null) {
                val defaultEmail = args.getString("DefaultEmail")
                if (!defaultEmail.isNullOrEmpty()) {
                    usernameEdit.setText(defaultEmail)
                }
                val specialOffer = view.findViewById<TextView>(R.id.text_special_offer)
                if (args.getBoolean("fromDeepLink", false)) {
                    specialOffer.visibility = View.VISIBLE
                } else {
                    specialOffer.visibility = View.GONE
                }
            }
            return view
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
        }
        return null
    }

    /**
     * Saves only while no account is logged in: the trimmed email, an empty password and the
     * checkbox state, which onStart and onCreateView read back.
     */
    override fun onPause() {
        super.onPause()
        if (!Account.hasLogin()) {
            try {
                PersistData.instance().putString("Sign_page_name", usernameEdit.text.toString().trim { it <= ' ' })
                PersistData.instance().putString("Sign_page_password", "")
                PersistData.instance().putBoolean("Sign_page_show_password", showPassword.isChecked)
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A saved email is restored only when no DefaultEmail argument was given, so the argument
        // wins over the saved value.
        PersistData.instance().prefs.getString("Sign_page_name", "")?.let {
            if (!it.isNullOrEmpty() && arguments?.getString("DefaultEmail").isNullOrEmpty()) {
                usernameEdit.setText(it)
            }
        }

        // The password field is filled only from a non-empty stored value; onPause always writes
        // an empty string here.
        PersistData.instance().prefs.getString("Sign_page_password", "")?.let {
            if (!it.isNullOrEmpty()) {
                passwordEdit.setText(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // States are collected only while the view is at least STARTED, and collection restarts on
        // each return to that state. PasswordAuthSuccess fills both fields and reruns
        // attemptLogin, which takes the password route when the password is non-empty. Cancelled
        // and Error only close the progress dialog, and Error also sets passkeyErrorShown when it
        // has an email. PasskeyAuthSuccess sends the assertion data to the tryLogin overload with
        // loginCallback, and all other states are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getPasskeyViewModel().uiState.collectLatest { uiState ->
                    when (uiState) {
                        is PasskeyUiState.LoginDialog -> showPasskeyDialog(uiState.email, uiState.webauthnUserId)
                        is PasskeyUiState.PasswordAuthSuccess -> {
                            usernameEdit.setText(uiState.userName)
                            passwordEdit.setText(uiState.password)
                            attemptLogin()
                        }
                        is PasskeyUiState.Cancelled -> dismissProgressDialog()
                        is PasskeyUiState.Error -> {
                            dismissProgressDialog()
                            if (!TextUtils.isEmpty(uiState.email)) {
                                passkeyErrorShown = true
                            }
                        }
                        is PasskeyUiState.PasskeyAuthSuccess -> {
                            Account.tryLogin(
                                uiState.clientDataJson,
                                uiState.authenticatorData,
                                uiState.signature,
                                uiState.userHandle,
                                loginCallback
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
