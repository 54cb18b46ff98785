/*
 * Collects a four-digit sign-in code across four single-character pin fields and submits it with
 * the login email held in secure preferences. Before calling startTokenVerify, the caller stores
 * its callbacks in the companion object through setSignWithTokenListener, and the password-login
 * link later calls signInWithPwdAction. Every field gets an AuthCodeTextWatcher and a backspace
 * listener. Together they move focus between fields, split a pasted code, trim extra characters
 * and call loginWithAuthCode once all four fields are filled. showErrorState turns the fields red,
 * the next text change restores their normal style, and resetPinInputs clears everything and
 * starts again.
 */
package com.zalrolix.account

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.sharedpreference.SecurePreferenceFactory
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fplib.FBYActivity
import com.zalrolix.photoart.R
import com.zalrolix.views.PinEditText

class EmailSentActivity : FBYActivity() {

    companion object {
        /**
         * Kept in the companion object so it outlives any single instance; it is a no-op until
         * setSignWithTokenListener replaces it, and it receives this activity when the
         * password-login link is tapped.
         */
        var signInWithPwdAction: (Activity) -> Unit = {}

        /**
         * Replaced together with signInWithPwdAction in setSignWithTokenListener.
         */
        var signInListener: BaseSignInActivity.SignInListener? = null

        @JvmStatic
        fun setSignWithTokenListener(
            onSignInWithPwd: (Activity) -> Unit,
            listener: BaseSignInActivity.SignInListener?,
        ) {
            signInWithPwdAction = onSignInWithPwd
            signInListener = listener
        }

        @JvmStatic
        fun startTokenVerify(email: String?, activity: Activity) {
            // The email extra only fills the prompt text; loginWithAuthCode reads the address from
            // secure preferences, not from this extra.
            val intent = Intent(activity, EmailSentActivity::class.java)
            intent.putExtra("email", email)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            activity.startActivity(intent)
            ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation)
        }
    }

    /**
     * True from showErrorState until the next text change or resetPinInputs, so the watcher
     * restores the normal styling only once.
     */
    private var errorShown = false

    /**
     * Holds pin1 to pin4 in order, and list positions match the watcher indexes; it is assigned in
     * onCreate before any watcher is attached.
     */
    private lateinit var pinEditTexts: List<PinEditText>

    inner class AuthCodeTextWatcher(
        private val index: Int,
        private val activity: EmailSentActivity,
        private val pinEditText: PinEditText,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}

        // The branches are tested in order: exactly one character, then a whole four-digit code,
        // then any other longer text; an empty field matches none of them.
        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            when {
                s?.length == 1 -> {
                    if (index < activity.pinEditTexts.size - 1) {
                        if (activity.isPinComplete()) {
                            activity.loginWithAuthCode()
                            activity.pinEditTexts.last().apply {
                                requestFocus()
                                setSelection(1)
                            }
                        } else {
                            activity.pinEditTexts[index + 1].requestFocus()
                        }
                    } else {
                        // This is the last field, so submit only when every field is filled;
                        // otherwise isPinComplete has already moved focus to the first gap.
                        if (!activity.isPinComplete()) {
                            return
                        }
                        activity.loginWithAuthCode()
                        activity.pinEditTexts.last().apply {
                            setSelection(1)
                        }
                    }
                }
                // Pasting 1234 into a field writes one digit into each field in turn, and each
                // setText re-enters that field's watcher with a single character, so the
                // one-character branch handles focus and submission.
                s?.toString().orEmpty().matches("^\\d{4}\$".toRegex()) -> {
                    s.toString().forEachIndexed { index, c -> activity.pinEditTexts[index].setText(c.toString()) }
                    activity.pinEditTexts.last().requestFocus()
                    DeviceUtil.hideSoftKeyboard(activity)
                }
                // Any other multi-character input, such as "1234x" or "ab", is cut to its first
                // character; the watcher is detached during setText so the rewrite does not
                // re-enter this method.
                s?.length ?: 0 > 1 -> {
                    pinEditText.apply {
                        removeTextChangedListener(this@AuthCodeTextWatcher)
                        setText(s?.subSequence(0, 1).toString())
                        setSelection(1)
                        addTextChangedListener(this@AuthCodeTextWatcher)
                    }
                }
            }
            // Any edit after a failed attempt puts the normal colour and border back on all four
            // fields.
            if (activity.errorShown) {
                activity.errorShown = false
                activity.pinEditTexts.forEach {
                    it.setTextColor(activity.getColor(R.color.secondary_text))
                    it.setBackgroundResource(R.drawable.edit_text_border_selector)
                }
            }
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        startOnCreateTrace(savedInstance)
        super.onCreate(savedInstance)
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.md_activity_email_sent)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        this.setTitle(this.getResources().getString(R.string.TITLE_LOGIN_JALLATOR))

        // A missing extra becomes an empty string so the prompt still formats.
        val email = intent.getStringExtra("email") ?: ""

        findViewById<TextView>(R.id.text_send_email).apply {
            text = getString(R.string.TXT_SEND_EMAIL_LINK, email)
        }

        pinEditTexts = listOf(
            findViewById<PinEditText>(R.id.pin1),
            findViewById<PinEditText>(R.id.pin2),
            findViewById<PinEditText>(R.id.pin3),
            findViewById<PinEditText>(R.id.pin4)
        )
        pinEditTexts.forEachIndexed { index, editText -> setupPinEditText(index, editText) }

        findViewById<TextView>(R.id.btnOpenEmail).apply {
            setOnClickListener {
                try {
                    val emailIntent = Intent(Intent.ACTION_MAIN)
                    emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
                    // If no email app is installed, startActivity throws
                    // ActivityNotFoundException; it is printed and the tap has no other effect.
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@EmailSentActivity.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        findViewById<TextView>(R.id.loginWithPwd).apply {
            setOnClickListener {
                signInWithPwdAction(this@EmailSentActivity)
            }
        }

        stopOnCreateTrace()
    }

    private fun loginWithAuthCode() {
        showProgressDialog(
            Localize.getString(R.string.TXT_LOADING).plus("..."),
            Localize.getString(R.string.TXT_GETTING_HISTORY_MSG).plus("..."),
            true
        )

        // Concatenates the fields in order, so 1, 2, 3 and 4 give the token "1234".
        val authToken = pinEditTexts.joinToString("") {
            it.text.toString()
        }

        val callback = LoginWithAuthCodeCallback(this)
        val email = SecurePreferenceFactory.getProvider("secure_AccountInfo").getString(
            "login_email", ""
        )

        // With no stored email, no request is sent, but the keyboard is still hidden below.
        if (email?.isNotEmpty() == true) {
            val param = ApiClient.getService(FPApiStores::class.java).loginWithAuthCode(
                email,
                authToken,
                "manual",
            )
            // The response goes to a SignInCallback that wraps a LoginWithAuthCodeCallback holding
            // this activity.
            ApiClient.request(param, SignInCallback(callback, this))
            AmplitudeEventHelper.accountLogInLogInRequested("manual")
        } else {
            dismissProgressDialog()
        }
        DeviceUtil.hideSoftKeyboard(this)
    }

    /** Shown while the code is checked; SignInCallback closes it when the answer is in. */
    private var progressDialog: ProgressDialog? = null

    private fun showProgressDialog(title: String, message: String, cancelable: Boolean) {
        dismissProgressDialog()
        progressDialog = ProgressDialog(this).also {
            it.setTitle(title)
            it.setMessage(message)
            it.setCancelable(cancelable)
            it.show()
        }
    }

    internal fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    // Marks every pin field as wrong after a failed login.
    internal fun showErrorState() {
        errorShown = true
        pinEditTexts.forEach {
            it.setTextColor(getColor(R.color.clrRed))
            it.setBackgroundResource(R.drawable.edit_text_border_error)
        }
    }

    /**
     * Returns false at the first empty field and focuses it; callers rely on that focus move.
     */
    fun isPinComplete(): Boolean {
        pinEditTexts.forEach {
            if (it.text.toString().isEmpty()) {
                it.requestFocus()
                return false
            }
        }
        return true
    }

    private fun setupPinEditText(index: Int, pinText: PinEditText) {
        pinText.setOnBackspaceListener {
            // Backspace in an empty field steps back and clears the previous one. Example: pin3 is
            // empty, so backspace focuses pin2 and empties it.
            if (pinText.text.isNullOrEmpty() && index > 0) {
                pinEditTexts[index - 1].apply {
                    requestFocus()
                    setText("")
                }
            }
        }
        pinText.addTextChangedListener(AuthCodeTextWatcher(index, this, pinText))
    }

    fun resetPinInputs() {
        errorShown = false
        pinEditTexts.forEach {
            it.setTextColor(getColor(R.color.secondary_text))
            it.setBackgroundResource(R.drawable.edit_text_border_selector)
            // Clearing fires each watcher with empty text, which matches no branch, and errorShown
            // is already false, so nothing is submitted.
            it.setText("")
        }
        pinEditTexts[0].requestFocus()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        LiveChatManager.addLiveChatToOptionMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedV2()
        } else if (item.itemId == 10001) {
            // live chat menu item
            LiveChatManager.showHelpBottomSheet(this, getChatParams())
        }
        // Every menu item is reported as handled, including ones matched by neither branch.
        return true
    }

    override fun getChatParams(): LiveChatParams {
        return LiveChatParams(
            "EmailSent",
            getString(R.string.TITLE_LOGIN_JALLATOR)
        )
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }
}
