/*
 * Runs the account sign-up screen. onCreateView builds the form, validateFields and
 * checkEmailDomain check the input, and submitSignup sends the request. The request goes through
 * Account.tryCreateAccount as a password sign-up, or through PasskeyViewModel when passkeys are
 * enabled and no password was typed. Replies to either request reach processCreateAccount, which
 * clears the shared mIsLoading flag and the progress dialog and shows any returned message.
 * Password rules read from Price become a row of tip views whose colors updatePasswordTip sets on
 * each edit; while the rules are unmet, a one-second Timer task shows the tip container.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alnoro.jallator.AddressFormatHelper
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.EmojiUtil
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil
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
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the INavigateNext target, so a navigateNext call runs the same validation as the
 * sign-up button.
 */
class SignupFragment: FBYBaseFragment(), INavigateNext {
    private  var progressDialog: ProgressDialog? = null
    /**
     * Hint color the first-name field had at inflation. InvalidTextWatcher restores it on every
     * edit, which undoes the invalid-name color set after the bad-word check.
     */
    var defaultHintColor = 0
    /**
     * Scoped to this fragment. Its enabled state decides both whether the password fields are
     * hidden and which sign-up path submitSignup takes.
     */
    internal val passkeyViewModel: PasskeyViewModel by viewModels()
    private lateinit var mBtnSignup:Button
    private lateinit var mButtonContainer:FrameLayout
    private lateinit var createAccountInformation:LinearLayout
    private lateinit var editFirstName: EditText
    private lateinit var editLastName: EditText
    internal lateinit var editEmail: EditText
    lateinit var editPassword: EditText
    private lateinit var showPassword: CheckBox
    internal lateinit var viewparent:ScrollView
    lateinit var passwordtipcontainer:LinearLayout
    private lateinit var passwordtipmessage: TextView
    private var mIsLoading = false

    /**
     * Held weakly so the fragment does not keep the activity alive. Every use here tolerates an
     * unset or cleared reference and then does nothing.
     */
    internal var signInActivityRef: WeakReference<SignInActivity>? = null


    /**
     * Timer and task are created together in updatePasswordTip and cleared together by
     * cancelPasswordTipTimer. A cancelled java.util.Timer cannot schedule again, so a fresh one is
     * made each time.
     */
    private var mTimer: Timer? = null;
    private var mTimerTask: PasswrodUpdateTimertask? = null;

    /**
     * One view per requirement not titled 'Length', in passDatas order with those entries left
     * out. updateRequirementColor indexes into this list, not into passDatas.
     */
    private val passwordTipViews = ArrayList<TextView>()

    /**
     * rule is a regular expression searched anywhere in the password. required is true when the
     * source's required value reads YES in any letter case.
     */
    class PasswordRequirement(val rule:String, val title:String, val required:Boolean)
    /**
     * Rebuilt from Price.passwordRequirement in onCreateView, and only when Price.isReady.
     */
    private val passDatas: ArrayList<PasswordRequirement> = ArrayList();
    /**
     * Both colors are read once, when the fragment object is constructed, from the application
     * instance, so they are available before any view exists.
     */
    private val passwordTipRedColor = PurpleRainApp.lastInstance.getResources().getColor(R.color.password_tip_txt_red, null)
    private val passwordTipColor = PurpleRainApp.lastInstance.getResources().getColor(R.color.password_tip_txt, null)

    /**
     * Fixed at construction for the country Localize reports then. checkEmailDomain treats each
     * entry of correctDomains as a key into illegalDomains, whose value is a comma-separated list
     * of domains to be corrected to that key.
     */
    private val illegalDomains: Map<String, String> = NetworkUtil.getIllegalDomains(Localize.getCountry())
    private val correctDomains: List<String> = NetworkUtil.getCorrectDomains(Localize.getCountry())

    /**
     * Does nothing when nothing is scheduled. Afterwards both fields are null, and
     * updatePasswordTip relies on that to create a new Timer.
     */
    fun cancelPasswordTipTimer()
    {
        if (mTimerTask != null) {
            mTimerTask?.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer?.cancel();
            mTimer = null;
        }
    }

    /**
     * Out-of-range indexes are ignored, so a requirement list longer than the tip views never
     * throws here.
     */
    private fun updateRequirementColor(index:Int, rulePassed:Boolean)
    {
        if (passwordTipViews.size > index) {
            val tipView = passwordTipViews.get(index)
            if (rulePassed) {
                tipView.setTextColor(passwordTipColor)
            }
            else {
                tipView.setTextColor(passwordTipRedColor)
            }
        }
    }

    override fun navigateNext() {
        validateFields()
    }

    /**
     * Matches every rule against pw, colors each tip view and decides whether the tip container
     * should appear. Success needs at least Price.passwordRequirementMin passing rules and no
     * failing required rule. Example: four rules, a minimum of three, and one optional rule
     * failing give passedCount 3 with allRequiredPassed true, so every tip turns the normal color,
     * even the failing one, and the timer is cancelled. With only two passes the message turns red
     * and the container appears one second later.
     */
    fun updatePasswordTip(pw:String) {
        // Empty text only resets the colors; it neither cancels the timer nor hides the container.
        if (TextUtils.isEmpty(pw)) {
            resetPasswordTipColors();
            return;
        }

        var allRequiredPassed = true
        var passedCount = 0
        // With no rules, every tip turns red and passedCount stays 0, so the success test below
        // holds only when passwordRequirementMin is 0 or less.
        if (!passDatas.isEmpty()) {
            val passedArray = BooleanArray(passDatas.size)
            for ((index, value) in passDatas.withIndex()) {
                // A new Regex is built for each rule on every keystroke. Because containsMatchIn
                // searches the whole text, a pattern like [0-9] passes when any one character is a
                // digit.
                val match = Regex(value.rule).containsMatchIn(pw)
                if (match) {
                    passedArray[index] = true
                    passedCount++
                }
                else {
                    passedArray[index] = false
                    if (value.required)
                    {
                        allRequiredPassed = false;
                    }
                }
            }

            // Example: rules A, Length, B give tip indexes 0 and 1 to A and B. Length's result
            // still counts toward passedCount above.
            var tipIndex = 0
            for ((index, value) in passedArray.withIndex()) {
                // Rules titled "Length" have no tip view, so they take no tip index.
                if ("Length".equals(passDatas[index].title, true)) continue
                updateRequirementColor(tipIndex++, value)
            }
        }
        else {
            resetPasswordTipColors();
        }

        val requiredCount = Price.passwordRequirementMin
        if (passedCount >= requiredCount && allRequiredPassed) {
            for (i in 0 until passwordTipViews.size) {
                updateRequirementColor(i, true)
            }
            passwordtipmessage.setTextColor(passwordTipColor)
            cancelPasswordTipTimer();
        }
        else {
            passwordtipmessage.setTextColor(passwordTipRedColor)
            // cancelPasswordTipTimer leaves mTimer null, so the check below passes and each
            // failing edit restarts the one-second delay from zero.
            cancelPasswordTipTimer();
            if (mTimer == null) {
                mTimer = Timer()
                mTimerTask = PasswrodUpdateTimertask();
                // The task runs once, on the Timer's own thread, and posts the visibility change
                // to the UI thread.
                mTimer?.schedule(mTimerTask, 1000)
            }
        }
    }

    private val passwatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Clearing the field cancels any pending timer, hides the tip and turns every tip red;
            // any other edit re-evaluates the rules.
            if (!TextUtils.isEmpty(s.toString())) {
                updatePasswordTip(s.toString())
            }
            else {
                cancelPasswordTipTimer();
                hidePasswordTip();
                resetPasswordTipColors();
            }
        }
    }

    /**
     * Does nothing once the fragment has no activity, since the change is posted through it.
     */
    private fun hidePasswordTip() {
        activity?.runOnUiThread {
            passwordtipcontainer.visibility = View.INVISIBLE
        }
    }

    /**
     * Shared by all four text fields. Each edit restores the default hint color and plain hint
     * text, then strips emoji from the new text.
     */
    inner class InvalidTextWatcher(val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Remove invalid text color
            editText.setHintTextColor(defaultHintColor)
            // Rebuilding the hint from toString drops the bold styling added after a bad-word
            // match, leaving plain hint text.
            editText.hint = Html.fromHtml(editText.getHint().toString())

            // remove emoji
            val editTextString = s.toString()
            val filteredText = EmojiUtil.removeEmoji(editTextString)
            // Counts the removed UTF-16 chars so the cursor can move back by that much. Example:
            // if removeEmoji drops a two-char emoji typed after "ab", then start is 2, count is 2,
            // filtered is "ab" and emojiLength is 2, so the cursor goes to min(2 + 2 - 2, 2) = 2.
            val emojiLength = s.toString().length - filteredText.length
            if (filteredText != s.toString()) {
                // The listener is detached around setText so the replacement does not re-enter
                // this method. coerceAtMost keeps the selection inside the shortened text.
                editText.removeTextChangedListener(this)
                editText.setText(filteredText)
                editText.setSelection((start + count - emojiLength).coerceAtMost(filteredText.length))
                editText.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Exceptions from dismiss are logged rather than thrown, since this runs both from
     * onDestroyView and from posted callbacks.
     */
    private fun dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
        }
    }

    /**
     * Used by both the password sign-up and the passkey completion. Success and failure differ
     * only in the analytics event sent, then share processCreateAccount.
     */
    private val callback = object: Account.AccountAPICallback {
        override fun onSuccess(jsonObject: JSONObject?) {
            AmplitudeEventHelper.accountSignUpSignUpReceivedSuccessful()
            AmplitudeValueHelper.setUserProperties()
            processCreateAccount(jsonObject)
        }

        override fun onFailure(jsonObject: JSONObject?) {
            AmplitudeEventHelper.accountSignUpSignUpReceivedFailure()
            processCreateAccount(jsonObject)
        }
    }

    /**
     * Work is posted through postInMainQuery before touching the flag and the dialog. An alert
     * appears only when the JSON has a non-null message; otherwise nothing is shown here.
     */
    private fun processCreateAccount(json: JSONObject?) {
        AppInfo.getApplication().postInMainQuery {
            mIsLoading = false
            dismissProgressDialog()
            if (json != null && !json.isNull("message")) {
                showAlert(json.optString("title"), json.optString("message"))
            }
        }
    }

    /**
     * Reads the fields as they stand and sends them with no further checks, so it must be reached
     * only after validation. It shows the progress dialog first; processCreateAccount or the
     * passkey error branch dismisses it.
     */
    internal fun submitSignup() {
        val activity = activity ?: return
        mIsLoading = true
        // Show progress dialog
        progressDialog = ProgressDialog(activity)
        // A new dialog is built on each submit, replacing the previous reference.
        progressDialog?.setTitle(R.string.freeprint_login)
        progressDialog?.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
        progressDialog?.show()

        val firstName: String = editFirstName.editableText.toString()
        val lastName: String = editLastName.editableText.toString()
        // The trim lambda drops leading and trailing characters at or below a space, which covers
        // control characters as well as spaces. Names and password are sent untrimmed.
        val email: String = editEmail.editableText.toString().trim { it <= ' ' }
        val password: String = editPassword.editableText.toString()

        val channelRefer:String = DeepLinkController.sharedController().getChannelRefer()?:""
        // The deep link URL is sent only when a channel refer value exists; otherwise both values
        // are empty strings.
        val channelReferMsg: String = if(TextUtils.isEmpty(channelRefer)) "" else DeepLinkController.sharedController().getDeepLinkUrl()

        AmplitudeEventHelper.accountSignUpSignUpRequested()
        // Create the account
        if (passkeyViewModel.isPasskeyEnabled()) {
            // With passkeys on, onCreateView hides the password fields. This branch is therefore
            // taken only if a passkey error showed them again and the user typed a password.
            if (!TextUtils.isEmpty(editPassword.text.toString())) {
                Account.tryCreateAccount(
                    email,
                    password,
                    firstName,
                    lastName,
                    channelRefer,
                    channelReferMsg,
                    callback
                )
            } else {
                // The result arrives through passkeyViewModel.uiState, collected in onViewCreated,
                // not through callback.
                passkeyViewModel.signUpWithPasskey(
                    activity,
                    firstName,
                    lastName,
                    email,
                    channelRefer,
                    channelReferMsg
                )
            }
        } else {
            Account.tryCreateAccount(
                email,
                password,
                firstName,
                lastName,
                channelRefer,
                channelReferMsg,
                callback
            )
        }
    }

    /**
     * Plain one-button alert that does nothing once the fragment has no activity.
     */
    private fun showAlert(title: String?, message: String?) {
        if (activity == null) {
            return
        }

        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.TXT_OK), null)
            .create()
        dialog.show()
    }

    /**
     * The positive button asks the host SignInActivity, if it is still referenced, to switch to
     * page 1; the negative button only closes the dialog.
     */
    private fun showLoginDialog(jsonObject: JSONObject) {
        if (activity == null) {
            return
        }

        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(jsonObject.optString("title"))
            .setMessage(jsonObject.optString("message"))
            .setPositiveButton(Localize.getString(R.string.str_log_in)) { _, _ ->
                signInActivityRef?.get()?.switchPage(1)
            }
            .setNegativeButton(resources.getString(R.string.TXT_CANCEL), null)
            .create()
        dialog.show()
    }

    /**
     * Falls back to localized strings when title or message is missing or JSON null. The positive
     * button only dismisses; the negative one switches the host to page 1.
     */
    private fun showAccountExistsDialog(jsonObject: JSONObject) {
        if (activity == null) {
            return
        }

        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(if (!jsonObject.isNull("title")) jsonObject.optString("title") else Localize.getString(R.string.TXT_ACCOUNT_EXISTS))
            .setMessage(if (!jsonObject.isNull("message")) jsonObject.optString("message") else Localize.getString(R.string.TXT_FACEBOOK_EXIST))
            .setPositiveButton(Localize.getString(R.string.TXT_FACEBOOK_LOGIN)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(resources.getString(R.string.TXT_LOGIN_MANUALLY)) { _, _ ->
                signInActivityRef?.get()?.switchPage(1)
            }

        builder.create().show()
    }

    /**
     * Checks the names and the email, runs the optional bad-word check, then hands off to
     * checkEmailDomain, which ends in submitSignup. A name made only of spaces gets its own
     * message, distinct from an empty one. All problems are joined into one dialog message, so an
     * empty first name and a bad email show both texts together.
     */
    internal fun validateFields() {
        // Blocks re-validation while a sign-up request is in flight. The flag is set in
        // submitSignup and while the bad-word check runs, and cleared when that check returns,
        // in processCreateAccount or on a passkey error.
        if (mIsLoading) {
            return;
        }

        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(R.string.DLG_TITLE_REQUIRE_FIELDS)

        var errorMsg: String = ""

        builder.setPositiveButton(R.string.TXT_OK) { dialog, _ -> dialog.dismiss() }
        try {
            val firstname = editFirstName.getText().toString()
            val lastname = editLastName.getText().toString()
            val email = editEmail.getText().toString().trim { it <= ' ' }

            if (firstname.isNotEmpty()) {
                if (firstname.trim { it <= ' ' }.isEmpty()) {
                    errorMsg += Localize.getString(R.string.DLG_TEXT_REQUIRE_FIELDS_FN_INVA)
                }
            } else {
                errorMsg += Localize.getString(R.string.DLG_TEXT_REQUIRE_FIELDS_FN)
            }
            if (lastname.isNotEmpty()) {
                // Check if last name is consists of spaces
                if (lastname.trim { it <= ' ' }.isEmpty()) {
                    errorMsg += Localize.getString(R.string.DLG_TEXT_REQUIRE_FIELDS_LN_INVA)
                }
            } else {
                errorMsg += Localize.getString(R.string.DLG_TEXT_REQUIRE_FIELDS_LN)
            }

            // When Localize.isPL is true, a separate pattern is passed; otherwise EMailUtil
            // applies its default.
            val isValidEmail = EMailUtil.isValidEmailPattern(email, if(Localize.isPL()) {EMailUtil.PL_EMAIL_PATTERN} else {null}) //check email is valid or not
            if (!isValidEmail) {
                errorMsg += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
            }

            if (errorMsg.isNotEmpty()) {
                builder.setMessage(errorMsg);
                builder.create().show();
                mIsLoading = false
                return
            }
        } catch (e: Exception) {
            // If reading a field throws partway through, the messages gathered so far are still
            // shown and submission stops.
            LoggerUtil.logException("exception", e)
            if (errorMsg.isNotEmpty()) {
                builder.setMessage(errorMsg);
                builder.create().show();
            }
            mIsLoading = false
            return
        }

        val firstName = editFirstName.getText().toString()
        val lastName = editLastName.getText().toString()

        // Names go to the bad-word service only when isUS, isUK or isIE is true. Elsewhere
        // validation goes straight to checkEmailDomain.
        if (Localize.isUS() || Localize.isUK() || Localize.isIE()) {
            val params = JSONObject()
            try {
                params.put("first_name", firstName)
                params.put("last_name", lastName)
            } catch (e: JSONException) {
                LoggerUtil.logException("exception:", e)
            }

            val apiStore = ApiClient.getService(FPApiStores::class.java)
            val call = apiStore.checkBadWords(params.toString(), 1)
            val requestCallback = object : ApiCallback<JSONObject?>() {
                public override fun onSuccess(jsonObject: JSONObject?) {
                    mIsLoading = false
                    if (null != jsonObject) {
                        // Sign-up is blocked only when result is true and badwords holds a
                        // non-empty array for a name. A false result, missing badwords, a null
                        // body or a request failure all continue to the email check.
                        if (jsonObject.optBoolean("result", false)) {
                            var firstNameEnable = true
                            var lastNameEnable = true
                            val badWords = jsonObject.optJSONObject("badwords")
                            if (badWords != null) {
                                val firstNameBadWords = badWords.optJSONArray("first_name")
                                val lastNameBadWords = badWords.optJSONArray("last_name")
                                // The offending field is cleared and its hint turned red and bold;
                                // InvalidTextWatcher reverts the hint when the user types again.
                                if (firstNameBadWords != null && firstNameBadWords.length() > 0) {
                                    firstNameEnable = false
                                    editFirstName.setText("")
                                    editFirstName.setHintTextColor(resources.getColor(R.color.invalid_caption_color, null))
                                    editFirstName.setHint(Html.fromHtml("<b>"+editFirstName.hint+"</b>"))
                                }
                                if (lastNameBadWords != null && lastNameBadWords.length() > 0) {
                                    lastNameEnable = false
                                    editLastName.setText("")
                                    editLastName.setHintTextColor(resources.getColor(R.color.invalid_caption_color, null))
                                    editLastName.setHint(Html.fromHtml("<b>"+editLastName.hint+"</b>"))
                                }
                                // Either name failing shows one shared dialog and stops here
                                // without submitting.
                                if (!firstNameEnable || !lastNameEnable) {
                                    val dialog = AlertDialog.Builder(requireActivity())
                                        .setTitle(R.string.TXT_INVALID_NAME)
                                        .setMessage(requireActivity().getString(R.string.TXT_INVALID_NAME_MSG))
                                        .setPositiveButton(R.string.TXT_OK, null)
                                        .create()
                                    dialog.show()
                                } else {
                                    checkEmailDomain()
                                }
                            } else {
                                checkEmailDomain()
                            }
                        } else {
                            checkEmailDomain()
                        }
                    } else {
                        checkEmailDomain()
                    }
                }

                override fun onFailure(msg: String) {
                    mIsLoading = false
                    checkEmailDomain()
                }

                override fun onFinish() {}
            }

            // Set before the request so validateFields ignores taps until one of the callbacks
            // clears it.
            mIsLoading = true
            ApiClient.request(call, requestCallback)
        } else {
            checkEmailDomain()
        }
    }

    private fun checkEmailDomain() {
        var isNeedAlert = false
        var newEmail: String? = null
        if (Price.toggleEmailCheck) {
            val email = editEmail.getText().toString()
            for (country in correctDomains) {
                val illegalDomain = illegalDomains[country]
                // dropLastWhile removes the empty pieces a trailing comma leaves. Keys with no
                // entry in illegalDomains are skipped.
                val array = illegalDomain?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }

                if (array == null) continue
                for (domian in array) {
                    if (!email.contains("@")) continue
                    // The domain must equal the whole text after the first @, ignoring case. An
                    // address ending in @ never matches.
                    if (email.indexOf("@") < email.length - 1 && email.substring(email.indexOf("@") + 1)
                            .equals(domian, ignoreCase = true)
                    ) {
                        // The first matching entry wins; both loops stop once a suggestion is
                        // built.
                        newEmail = email.replace(
                            email.substring(email.indexOf("@") + 1),
                            country
                        )
                        isNeedAlert = true
                        break
                    }
                }
                if (isNeedAlert) break
            }

            if (isNeedAlert) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(
                    Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
                        .replace("\\n", "")
                )
                // Choosing the suggestion writes it into the field and submits right away, without
                // running validateFields again.
                builder.setNegativeButton(
                    String.format(
                        Localize.getString(R.string.TXT_USE_SUGGEST_EMAIL),
                        newEmail
                    )
                ) { _, _ ->
                    editEmail.setText(newEmail)
                    submitSignup()
                }
                // The edit button only closes the dialog. mIsLoading is false at this point, so
                // the user can correct the address and try again.
                builder.setPositiveButton(R.string.TXT_EDIT_EMAIL) { dialog, _ ->
                    dialog.dismiss()
                }

                // Set the message to be displayed inside the dialog
                val message = ("""
    ${Localize.getString(R.string.TXT_YOU_ENTER)}
    $email
    
    ${Localize.getString(R.string.TXT_DID_YOU_MEAN)}
    $newEmail
    """).trimIndent()

                builder.setMessage(message)

                val dialog = builder.create()
                dialog.show()

                // getButton returns the buttons only after show, so these lines must follow it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false;
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false;

                return
            }
        }

        submitSignup()
    }

    /**
     * Scrolls viewparent far enough to bring the sign-up button's bottom into the visible frame,
     * capped at maxScrollDistance. Example: a frame bottom of 1200 and a focused view at screen y
     * 900 with scrollY 100 give a visible distance of 200. A button container top of 1500 plus a
     * button bottom of 120 gives 1620 - 200 = 1420, which is then limited by the cap.
     */
    private fun scrollToSignupBottom(maxScrollDistance: Int, focusedView: View) {
        val visibleFrame = Rect()
        viewparent.getWindowVisibleDisplayFrame(visibleFrame)

        val focusViewLoc = IntArray(2)
        focusedView.getLocationOnScreen(focusViewLoc)

        // distance from the focused view, as placed at zero scroll, down to the bottom of the
        // visible frame
        val focusedViewVisibleDistance = visibleFrame.bottom - (focusViewLoc[1] + viewparent.scrollY)
        // scroll far enough to bring the bottom of the signup button into view
        val buttonBottom = mBtnSignup.getBottom()
        val focusedViewScrollDistance =
            mButtonContainer.getTop() + buttonBottom - focusedViewVisibleDistance

        // never scroll further than the given limit
        val scrollDistance = Math.min(maxScrollDistance, focusedViewScrollDistance)
        viewparent.smoothScrollTo(0, scrollDistance)
    }

    /**
     * Red is the starting state for every tip and for the message. With no tip views nothing
     * changes, including the message color.
     */
    private fun resetPasswordTipColors() {
        if (!passwordTipViews.isEmpty())
        {
            val color = passwordTipRedColor;
            passwordtipmessage.setTextColor(color)
            for (view in passwordTipViews) {
                view.setTextColor(color)
            }
        }
    }

    /**
     * Wires all views and listeners, then builds the password tip row from Price. The tip row and
     * the keyboard scroll listener are set up only when Price.isReady; otherwise a Price refresh
     * is requested and no rules are read in this call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_signup, container, false)

        mBtnSignup = rootView.findViewById(R.id.btnCreateAccount)
        mButtonContainer = rootView.findViewById(R.id.button_container)
        createAccountInformation = rootView.findViewById(R.id.createaccount_information)
        editFirstName = rootView.findViewById(R.id.edtFirstname)
        // Captured before any watcher runs; it is the color every field's hint returns to.
        defaultHintColor = editFirstName.currentHintTextColor

        editFirstName.filters = arrayOf<InputFilter>(AddressFormatHelper.NameInputFilter(), AddressFormatHelper.LengthFilter(context, AddressFormatHelper.AddressFields.FIRST_NAME, editFirstName))
        editFirstName.addTextChangedListener(InvalidTextWatcher(editFirstName))

        // First name also scrolls on click, because a click on an already focused field fires no
        // focus change.
        editFirstName.setOnClickListener { v -> scrollToSignupBottom(rootView.height, v) }

        editFirstName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) scrollToSignupBottom(rootView.height, v)
        }
        editLastName = rootView.findViewById(R.id.edtLastname)
        editLastName.filters = arrayOf<InputFilter>(AddressFormatHelper.NameInputFilter(), AddressFormatHelper.LengthFilter(context, AddressFormatHelper.AddressFields.LAST_NAME, editLastName))
        editLastName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) scrollToSignupBottom(rootView.height, v)
        }
        editLastName.addTextChangedListener(InvalidTextWatcher(editLastName))
        editEmail = rootView.findViewById(R.id.edtEmail)
        editEmail.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) scrollToSignupBottom(rootView.height, v)
        }
        editEmail.addTextChangedListener(InvalidTextWatcher(editEmail))
        editLastName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                editEmail.requestFocus()
                true
            } else {
                false
            }
        }
        // Done on the email keyboard submits the form, as the button does.
        editEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateFields()
                true
            } else {
                false
            }
        }
        viewparent = rootView.findViewById(R.id.viewparent)

        passwordtipcontainer = rootView.findViewById(R.id.passwordtipcontainer);
        // Runs on each layout until the container has a measured height, then positions it once
        // and unregisters. The topMargin places the container above the button container, moved
        // down by 80/334 of the container's own height. Example: a height of 334 gives
        // tipTopHeight 80 and topMargin = buttonTop - 254. The width is the screen width capped at
        // 600 dp.
        passwordtipcontainer.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (passwordtipcontainer.measuredHeight > 0 && activity != null) {
                    val screenWidth = DeviceUtil.getScreenWidth(activity)
                    val maxWidth = DeviceUtil.dp2px(600.0f)
                    val targetWidth = min(screenWidth, maxWidth)

                    val tipImageHeight = passwordtipcontainer.getMeasuredHeight()

                    val tipTopHeight = (tipImageHeight/334.0f*80.0f).toInt()
                    val layoutParams = passwordtipcontainer.getLayoutParams() as FrameLayout.LayoutParams
                    layoutParams.topMargin = (mButtonContainer.getTop() - passwordtipcontainer.getMeasuredHeight() + tipTopHeight);
                    layoutParams.width = targetWidth
                    passwordtipcontainer.setLayoutParams(layoutParams)
                    passwordtipcontainer.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        })

        editPassword = rootView.findViewById(R.id.edtPassword)
        showPassword = rootView.findViewById(R.id.chkShowPassword)

        // A hidden password field is empty at submit time, which routes submitSignup to the
        // passkey sign-up.
        if (passkeyViewModel.isPasskeyEnabled()) {
            editPassword.visibility = View.GONE
            showPassword.visibility = View.GONE
        }

        // Gaining focus re-runs the rules for the current text; losing focus hides the container.
        editPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updatePasswordTip(editPassword.text.toString())
            } else {
                hidePasswordTip()
            }
        }
        editPassword.addTextChangedListener(InvalidTextWatcher(editPassword))
        editPassword.setTypeface(editEmail.typeface)
        editPassword.addTextChangedListener(passwatcher)

        // The typeface is reset after each input type change, because setting a password input
        // type switches the field to a monospace face.
        showPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
            } else {
                editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            }
            editPassword.setTypeface(Typeface.DEFAULT)
        }

        // The password is visible by default when the preference was never written.
        if (PersistData.instance().prefs.getBoolean("CreateAccount_page_show_password", true)) {
            showPassword.setChecked(true)
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
            editPassword.setTypeface(Typeface.DEFAULT)
        } else {
            showPassword.setChecked(false)
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            editPassword.setTypeface(Typeface.DEFAULT)
        }

        JallaTorAPI.trackScreenEvent("enter_screen", "sign_up", null, null)

        rootView.findViewById<View>(R.id.btnCreateAccount).setOnClickListener { validateFields() }

        val setupBtn = rootView.findViewById<ThirdPartSignView>(R.id.mThirdPartSignView)
        setupBtn.bindInfo(ThirdPartSignHelper.thirdPartInfo)


        passwordtipmessage = rootView.findViewById(R.id.passwordtipmessage);
        passwordtipmessage.setTextColor(passwordTipRedColor)

        // Rebuilt on every view creation. passDatas and passwordTipViews are cleared first, so a
        // recreated view does not append to old entries.
        if (Price.isReady) {
            if (!passDatas.isEmpty()) {
                passDatas.clear();
            }

            val requirementsJson = Price.passwordRequirement ?: null
            if (requirementsJson != null) {
                val length = requirementsJson.length()
                for (i in 0 until length) {
                    val jsonObject = requirementsJson.optJSONObject(i)
                    val rule = jsonObject.optString("rule")
                    val title = jsonObject.optString("title")
                    val required = "YES".equals(jsonObject.optString("required"), ignoreCase = true)
                    passDatas.add(PasswordRequirement(rule, title, required));
                }
            }

            val tipContianer = passwordtipcontainer;
            if (!passDatas.isEmpty()) {
                passwordtipmessage.setText(Price.passwordRequirementErrMsg)
                val tipLayoutParent = tipContianer.findViewById<LinearLayout>(R.id.passwordtipparent);
                if (tipLayoutParent != null) {
                    if (!passwordTipViews.isEmpty()) {
                        passwordTipViews.clear();
                    }
                    tipLayoutParent.removeAllViews()
                    if (passDatas.isEmpty()) {
                        tipLayoutParent.visibility = View.GONE
                    }
                    else {
                        for ((i, requirement) in passDatas.withIndex()) {
                            val title = requirement.title;
                            if ("Length".equals(title, true))
                            {
                                // No tip view for the length requirement
                                continue
                            }

                            val tipView = AppCompatTextView(requireActivity())
                            tipView.setTextSize(11.0f);
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tipView, 6, 11, 1, TypedValue.COMPLEX_UNIT_SP)

                            tipView.setText(title);
                            tipView.setGravity(Gravity.CENTER);
                            tipView.setMaxLines(1);

                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;

                            layoutParams.weight = 1.0f;
                            val padding = DeviceUtil.dp2px(5.0f);
                            // Margins use the index in passDatas, counting any 'Length' entries,
                            // so first and last positions are judged against the full list.
                            if (i == 0) {
                                layoutParams.rightMargin = padding;
                            }
                            else if (i == (passDatas.size - 1)){
                                layoutParams.leftMargin = padding;
                            }
                            else {
                                layoutParams.rightMargin = padding;
                                layoutParams.leftMargin = padding;
                            }
                            passwordTipViews.add(tipView)

                            tipLayoutParent.addView(tipView, layoutParams)

                            // Divider after each tip; the trailing one is removed below
                            val context = context;
                            val imageView = View(context)

                            val dividerWidth = DeviceUtil.dp2px(0.8f);
                            val dividerHeight = DeviceUtil.sp2px(12.0f);
                            val dividerParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(dividerWidth, dividerHeight)
                            dividerParams.gravity = Gravity.CENTER_VERTICAL;

                            imageView.setBackgroundResource(R.drawable.black_vertical_divider);

                            tipLayoutParent.addView(imageView, dividerParams)
                        }

                        // Drops the trailing divider. With a single tip view the row has two
                        // children, so that tip's divider is removed too.
                        if (tipLayoutParent.childCount > 1)
                            tipLayoutParent.removeViewAt(tipLayoutParent.childCount - 1)

                        // The last tip also loses its right margin, so the row ends flush.
                        if (!passwordTipViews.isEmpty()) {
                            val lastView = passwordTipViews[passwordTipViews.size - 1]
                            val layoutParam = lastView.layoutParams as LinearLayout.LayoutParams
                            layoutParam.rightMargin = 0
                            lastView.setLayoutParams(layoutParam)
                        }

                        // The row is visible only if at least one tip view was made; a list made
                        // only of 'Length' rules leaves it hidden.
                        if (tipLayoutParent.childCount <= 0) {
                            tipLayoutParent.visibility = View.GONE
                        }
                        else {
                            tipLayoutParent.visibility = View.VISIBLE
                        }
                    }
                }
            }

            resetPasswordTipColors()
            // When the keyboard pops up, keep the focused field in view
            viewparent.getViewTreeObserver().addOnGlobalLayoutListener {
                val focused = activity?.currentFocus
                if (focused != null) {
                    scrollToSignupBottom(viewparent.height, focused)
                }
            }
        }
        else {
            // The tip row stays as inflated, and no rules are read into passDatas here.
            Price.requestUpdate(null);
        }

        val layout = rootView.findViewById<LinearLayout>(R.id.passwordtipparent);
        // Runs once, on the first layout. When the tip row has no children, the container shrinks
        // to its top offset plus twice 18 sp, and it is placed so that this offset overlaps the
        // button container's top. Example: a measured height of 334 gives an offset of 80, a
        // height of 80 plus twice 18 sp, and topMargin = buttonTop - height + 80.
        passwordtipmessage.getViewTreeObserver().addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                passwordtipmessage.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                if (layout.childCount <= 0) {
                    val imageHeight = passwordtipcontainer.getMeasuredHeight();
                    val tipMessageTopHeight = (imageHeight/334.0f*80.0f).toInt();
                    val layoutParams = passwordtipcontainer.getLayoutParams() as FrameLayout.LayoutParams;
                    layoutParams.height = (tipMessageTopHeight + DeviceUtil.sp2px(18.0f)*2);
                    layoutParams.topMargin = (mButtonContainer.getTop() - layoutParams.height) + tipMessageTopHeight;
                    passwordtipcontainer.setLayoutParams(layoutParams)
                }
            }
        })


        val tvTermsAndPrivacy = rootView.findViewById<TextView>(R.id.tvTermsAndPrivacy)
        val termsAndPrivacyDeclare = Localize.getString(R.string.TXT_TERMS_AND_PRIVACY_DECLARE)
        val termsAndPrivacySS = SpannableString(termsAndPrivacyDeclare)
        try {

            //Terms
            val termsStartIndex: Int = termsAndPrivacyDeclare!!.indexOf(Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS))
            // If either phrase is missing from the declaration, indexOf gives -1 and setSpan
            // throws. The catch logs it, and the text is shown without the spans not yet set.
            val termsEndIndex: Int = termsStartIndex + Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS).length
            termsAndPrivacySS.setSpan(UnderlineSpan(), termsStartIndex, termsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsAndPrivacySS.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (activity != null) {
                            // When Localize.isUS is true, the same terms URL opens with a
                            // different page title.
                            if (Localize.isUS()) {
                                CommonOperationManager.StartCommonWebViewActivity(activity, WebPageHelper.getTermsUrl(),
                                    Localize.getString(R.string.TXT_TERMS_SETTING)
                                )
                                return
                            }
                            CommonOperationManager.StartCommonWebViewActivity(
                                activity,
                                WebPageHelper.getTermsUrl(),
                                Localize.getString(R.string.TXT_TAB_TERMS)
                            )
                        }
                    }
                },
                termsStartIndex,
                termsEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            termsAndPrivacySS.setSpan(
                ForegroundColorSpan(Color.parseColor("#8a000000")),
                termsStartIndex,
                termsEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //privacy
            val privacyStartIndex: Int = termsAndPrivacyDeclare.indexOf(Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY))
            val privacyEndIndex: Int = privacyStartIndex + Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY).length
            termsAndPrivacySS.setSpan(UnderlineSpan(), privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsAndPrivacySS.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (activity != null) {
                            CommonOperationManager.StartCommonWebViewActivity(
                                activity, WebPageHelper.getPrivacyUrl(),
                                Localize.getString(R.string.TXT_TAB_PRIVACY)
                            )
                        }
                    }
                },
                privacyStartIndex,
                privacyEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            termsAndPrivacySS.setSpan(
                ForegroundColorSpan(Color.parseColor("#8a000000")),
                privacyStartIndex,
                privacyEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
        tvTermsAndPrivacy.text = termsAndPrivacySS
        tvTermsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()

        val createAccountLoginInfoTV: TextView?= rootView.findViewById(R.id.createAccountLoginInfo)
        if (createAccountLoginInfoTV != null) {
            val createAccountLoginInfo = Localize.getString(R.string.create_account_login_info)
            val createAccountLoginInfoSS = SpannableString(createAccountLoginInfo)
            try {

                //Log in
                val createAccountLoginStartIndex: Int = createAccountLoginInfo!!.indexOf(Localize.getString(R.string.create_account_login))
                val createAccountLoginEndIndex: Int = createAccountLoginStartIndex + Localize.getString(R.string.create_account_login).length
                createAccountLoginInfoSS.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            if (signInActivityRef != null && signInActivityRef?.get() != null) {
                                signInActivityRef?.get()?.switchPage(1)
                            }
                            AmplitudeEventHelper.accountSignUpScreenLogInButtonTapped()
                        }

                        // Keeps the color, size and bold spans but removes the underline a
                        // ClickableSpan draws by default.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    },
                    createAccountLoginStartIndex,
                    createAccountLoginEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val primaryColor = ContextCompat.getColor(requireContext(), R.color.primary_color)
                createAccountLoginInfoSS.setSpan(
                    ForegroundColorSpan(primaryColor),
                    createAccountLoginStartIndex,
                    createAccountLoginEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                createAccountLoginInfoSS.setSpan(
                    RelativeSizeSpan(1.1f),
                    createAccountLoginStartIndex,
                    createAccountLoginEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                createAccountLoginInfoSS.setSpan(
                    StyleSpan(Typeface.BOLD),
                    createAccountLoginStartIndex,
                    createAccountLoginEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
            createAccountLoginInfoTV.text = createAccountLoginInfoSS
            // In ADA mode a tap anywhere on the text view also switches the page, not only a tap
            // on the span.
            if (createAccountLoginInfoTV.isADAMode) {
                createAccountLoginInfoTV.setOnClickListener {
                    signInActivityRef?.get()?.switchPage(1)
                }
            }
            createAccountLoginInfoTV.movementMethod = LinkMovementMethod.getInstance()
        }

        return rootView
    }

    /**
     * Cancelling the timer stops a pending task from touching passwordtipcontainer after the view
     * is gone, and the progress dialog is dismissed so it does not outlive the view.
     */
    override fun onDestroyView() {
        dismissProgressDialog()
        cancelPasswordTipTimer()
        super.onDestroyView()
    }

    override fun release() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 收集 Passkey 状态流
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects passkey states only while the fragment is at least STARTED, inside a
            // coroutine that ends with the view. collectLatest abandons handling of a state when a
            // newer one arrives.
            this@SignupFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                passkeyViewModel.uiState.collectLatest { state ->
                    when (state) {
                        is PasskeyUiState.PasskeyCreated -> {
                            // A created passkey is sent as a sign-up through the same callback as
                            // the password path, so its reply also ends in processCreateAccount.
                            Account.tryCreateAccount(
                                state.clientDataJson,
                                state.attestationObject,
                                callback
                            )
                        }
                        is PasskeyUiState.Error -> {
                            // Loading is cleared here as well as in processCreateAccount, because
                            // a message that is not JSON never reaches that call.
                            mIsLoading = false
                            dismissProgressDialog()
                            try {
                                // state.message is parsed as a JSON reply and passed through
                                // Account.updateFailMessage before the alert is built from it.
                                val data = JSONObject(state.message)
                                Account.updateFailMessage(data)
                                processCreateAccount(data)
                            } catch (e: Exception) {
                                // 如果解析失败，恢复显示密码输入框
                                editPassword.visibility = View.VISIBLE
                                showPassword.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismissing or cancelling this alert finishes the host activity. The OK button dismisses it,
     * so every way out of the dialog closes the activity.
     */
    private fun showAlertWithDismiss(title: String?, message: String?) {
        if (activity == null) {
            return
        }

        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setOnDismissListener { activity?.finish() }
            .setOnCancelListener { activity?.finish() }
            .setPositiveButton(resources.getString(R.string.TXT_OK)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * Scheduled once per failing password edit. run executes on the Timer thread, so it posts the
     * view change to the UI thread and does nothing when the fragment has no activity.
     */
    inner class PasswrodUpdateTimertask  : TimerTask() {
        override fun run() {
            try {
                if (activity != null) {
                    activity?.runOnUiThread {
                        passwordtipcontainer.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                LoggerUtil.logException("Exception", e)
            }
        }
    }

}
