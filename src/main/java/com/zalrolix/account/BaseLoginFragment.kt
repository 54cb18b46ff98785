package com.zalrolix.account

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alnoro.jallator.info.Account
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.sharedpreference.SecurePreferenceFactory
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel
import com.zalrolix.fplib.FBYBaseFragment
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The log-in page of the sign-in screen (page 1 of BaseSignInActivity): e-mail and password, a
 * "send me a code" path that signs in through EmailSentActivity, and the forgot-password link.
 * The app decides what a sign-in does (getSignInListener) and what the code path reports
 * (setSignWithTokenListener).
 */
abstract class BaseLoginFragment : FBYBaseFragment(), INavigateNext {

    private val passkeyViewModel by viewModels<PasskeyViewModel>()

    lateinit var editEmail: EditText
    lateinit var editPassword: EditText
    private var progressDialog: ProgressDialog? = null

    /** The e-mail and password of the last sign-in sent, offered to the password manager. */
    private var signedInEmail: String = ""
    private var signedInPassword: String = ""

    /** Sets EmailSentActivity's listeners before the code page opens. */
    abstract fun setSignWithTokenListener()

    /** What a password sign-in does when it ends. */
    abstract fun getSignInListener(): BaseSignInActivity.SignInListener

    /** Extra fields of the log-in tracking; null for none. */
    open fun getAdditionalTrackParams(): Map<String, String>? = null

    @JvmName("passkeyViewModelOf")
    fun getPasskeyViewModel(): PasskeyViewModel = passkeyViewModel

    override fun navigateNext() {
        attemptLogin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.md_fragment_login, container, false)
        editEmail = view.findViewById(R.id.login_email)
        editPassword = view.findViewById(R.id.login_password)
        view.findViewById<Button>(R.id.login_button).setOnClickListener { attemptLogin() }
        view.findViewById<TextView>(R.id.login_with_code).setOnClickListener { sendSignInCode() }
        view.findViewById<TextView>(R.id.login_forget_password).setOnClickListener {
            startActivity(Intent(requireActivity(), ForgetPasswordActivity::class.java))
        }
        if (Account.getEmail().isNotEmpty()) {
            editEmail.setText(Account.getEmail())
        }
        trackEnterScreen("log_in")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgressDialog()
    }

    /** Password sign-in: both fields are needed; the listener hears the server's answer. */
    private fun attemptLogin() {
        val email = editEmail.text.toString().trim()
        val password = editPassword.text.toString()
        if (TextUtils.isEmpty(email)) {
            editEmail.error = getString(R.string.TXT_EMAIL_REQUIRED)
            editEmail.requestFocus()
            return
        }
        if (TextUtils.isEmpty(password)) {
            editPassword.error = getString(R.string.TXT_PASSWORD_REQUIRED)
            editPassword.requestFocus()
            return
        }
        activity?.let { DeviceUtil.hideSoftKeyboard(it) }
        showProgressDialog()
        signedInEmail = email
        signedInPassword = password
        AmplitudeEventHelper.accountLogInLogInRequested("manual")
        Account.tryLogin(email, password, object : Account.AccountAPICallback {
            override fun onSuccess(json: JSONObject?) {
                dismissProgressDialog()
                val activity = activity ?: return
                getSignInListener().onSignInSuccess(activity, json)
            }

            override fun onFailure(resultJSON: JSONObject?) {
                dismissProgressDialog()
                val activity = activity ?: return
                getSignInListener().onSignInFailed(activity, resultJSON)
                BaseSignInActivity.showLoginFailedDialog(activity, resultJSON, null, null)
            }
        })
    }

    /**
     * Sends a sign-in code to the e-mail, keeps the address for the code page (it reads it from
     * the secure preferences) and opens that page; an answer without "result" (no account for the
     * address) shows its message instead.
     */
    private fun sendSignInCode() {
        val email = editEmail.text.toString().trim()
        if (TextUtils.isEmpty(email)) {
            editEmail.error = getString(R.string.TXT_EMAIL_REQUIRED)
            editEmail.requestFocus()
            return
        }
        showProgressDialog()
        ApiClient.request(
            ApiClient.getService(FPApiStores::class.java).emailVerify(email),
            object : ApiCallback<JSONObject>() {
                override fun onSuccess(data: JSONObject?) {
                    val activity: Activity = activity ?: return
                    if (!JSONUtil.optBoolean(data, "result", false)) {
                        BaseSignInActivity.showLoginFailedDialog(activity, data, null, null)
                        return
                    }
                    SecurePreferenceFactory.getProvider("secure_AccountInfo").putString("login_email", email)
                    setSignWithTokenListener()
                    EmailSentActivity.startTokenVerify(email, activity)
                }

                override fun onFailure(errorMsg: String?) {
                    val activity: Activity = activity ?: return
                    BaseSignInActivity.showLoginFailedDialog(activity, JSONObject().put("message", errorMsg ?: ""), null, null)
                }

                override fun onFinish() {
                    dismissProgressDialog()
                }
            })
    }

    /** Offers the e-mail and password of the sign-in that just succeeded to the password manager. */
    fun askSavePassword() {
        val activity = activity ?: return
        if (signedInEmail.isEmpty() || signedInPassword.isEmpty()) {
            return
        }
        val request = CreatePasswordRequest(signedInEmail, signedInPassword)
        activity.lifecycleScope.launch {
            try {
                CredentialManager.create(activity).createCredential(activity, request)
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
            }
        }
    }

    private fun showProgressDialog() {
        val activity = activity ?: return
        dismissProgressDialog()
        progressDialog = ProgressDialog(activity).also {
            it.setMessage(Localize.getString(R.string.TXT_LOADING))
            it.setCancelable(false)
            it.show()
        }
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
