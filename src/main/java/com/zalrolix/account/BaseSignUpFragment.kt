/*
 * Builds and runs the account sign-up form. onCreateView inflates the layout and wires the name,
 * email, password and invite-code fields, the show-password toggle, the password rule tips, and
 * the log-in and terms links. Subclasses supply the rules, tip text, invite code, passkey
 * credentials and success handling through the abstract hooks. A submit runs validateInputs, then
 * a server bad-word check in some locales, then checkEmailDomain, then submitSignUp. submitSignUp
 * either hands off to the PasskeyViewModel or calls createAccount, and both paths end in the
 * shared callback, which routes to onSignUpSuccess or onSignUpFailed. activityRef is read while
 * the view is built, so it must be set before onCreateView for passwordless hiding and the link
 * targets to work.
 */
package com.zalrolix.account

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.login.SignupFragment
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.EmojiUtil
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil
import com.alnoro.jallator.AddressFormatHelper
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel
import com.zalrolix.fplib.FBYBaseFragment
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.min

/**
 * 账号注册的基类
 */
abstract class BaseSignUpFragment : FBYBaseFragment(), INavigateNext {
    /**
     * Hint color captured from editFirstName in onCreateView. Every InvalidTextWatcher restores
     * its field's hint to this color on each edit.
     */
    private var defaultHintColor: Int = 0

    /**
     * These lateinit views are assigned only in onCreateView. Reading any of them before the view
     * is built throws UninitializedPropertyAccessException.
     */
    lateinit var editFirstName: EditText
    lateinit var editLastName: EditText
    lateinit var editEmail: EditText
    lateinit var editPassword: EditText
    private lateinit var editInviteCode: EditText
    lateinit var viewParent: ScrollView
    private lateinit var mButtonContainer: FrameLayout
    private lateinit var passwordTipContainer: LinearLayout
    private lateinit var passwordTipMessage: TextView
    lateinit var mBtnSignup: Button
    lateinit var tvTermsAndPrivacy: TextView
    lateinit var containerTermsAndPrivacy: FrameLayout
    lateinit var vShowPassword: CheckBox
    /**
     * Created by submitSignUp. dismissProgressDialog closes it and sets it back to null, and both
     * onSignUpFailed and onDestroyView call that.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Fragment-scoped view model. Its availability hides the password field and selects the
     * passkey sign-up path, and onViewCreated feeds its signUpResult flow into callback.
     */
    internal val passkeyViewModel by viewModels<PasskeyViewModel>()

    // 密码规则view
    private val passwordTipViews = ArrayList<TextView>()

    // 密码规则
    private val passwordRequirements = ArrayList<PasswordRequirement>()
    /**
     * Both colors are resolved from the application resources when the fragment is constructed.
     * errorColor marks unmet rules and tipTextColor marks met ones, for the tip views and the tip
     * message alike.
     */
    private val errorColor = AppInfo.getApplication().resources.getColor(R.color.clrRed)
    private val tipTextColor = AppInfo.getApplication().resources.getColor(R.color.password_tip_txt)

    /**
     * Per-country tables read once at construction. illegalDomains maps a correct domain to a
     * comma-separated list of misspellings, and checkEmailDomain walks them in correctDomains
     * order.
     */
    private val illegalDomains: Map<String, String> = NetworkUtil.getIllegalDomains(Localize.getCountry())
    private val correctDomains: List<String> = NetworkUtil.getCorrectDomains(Localize.getCountry())
    /**
     * Weak link to the host sign-in activity. callback and the clickable spans stop quietly once
     * it has been cleared, so a finished host is never called back.
     */
    var activityRef: WeakReference<BaseSignInActivity>? = null

    // *********************************
    //  抽象方法，由子类进行实现
    // *********************************
    abstract fun hasPasswordRules(): Boolean
    /**
     * Must return an array of objects with rule (a regex source), title and required keys. A null
     * result leaves passwordRequirements empty.
     */
    abstract fun getPasswordRulesJson(): JSONArray?
    abstract fun getPasswordTipText(): String
    /**
     * Runs in place of the whole tip setup when hasPasswordRules returns false.
     */
    abstract fun onPasswordRulesAbsent()
    /**
     * Minimum number of matched rules that checkTextChanged needs, together with every required
     * rule, before it paints all tips as met.
     */
    abstract fun getRequiredRuleCount(): Int
    /**
     * A non-empty invite code hides the invite-code frame instead of wiring the field.
     */
    abstract fun getInviteCode(): String
    /**
     * The public key and user handle are passed unchanged to both the passkey flow and
     * createAccount, and either may be null.
     */
    abstract fun getPasskeyCredentials(): Pair<String?, String?>
    /**
     * When this returns false, checkEmailDomain skips the typo scan and submits at once.
     */
    abstract fun shouldCheckEmailDomain(): Boolean
    /**
     * Called only after callback has seen result true and Account.processLoginSuccess has run.
     */
    abstract fun onSignUpSuccess(jsonObject: JSONObject?)

    /**
     * Lets the host start the same validation chain as the sign-up button.
     */
    override fun navigateNext() {
        validateInputs()
    }

    /**
     * Inflates the form and wires every field. Password visibility is decided before the tip setup
     * and the layout listeners that read isPasswordHidden, and the hint color is captured before
     * any text watcher can run.
     */
    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.md_fragment_signup, container, false)
        viewParent = view.findViewById(R.id.viewparent)
        mBtnSignup = view.findViewById<View>(R.id.btnCreateAccount) as Button
        mButtonContainer = view.findViewById(R.id.button_container)

        editFirstName = view.findViewById(R.id.edtFirstname)
        editLastName = view.findViewById(R.id.edtLastname)

        // 默认 Hint 颜色
        defaultHintColor = editFirstName.currentHintTextColor

        // First name
        val imeActionNextNoExtractUi = 268435461
        // The raw imeOptions value held in the local above is reused for editLastName.
        editFirstName.imeOptions = imeActionNextNoExtractUi
        // Input filters run in array order on every edit, NameInputFilter first and then
        // LengthFilter, which is also handed the other name field.
        editFirstName.filters = arrayOf<InputFilter>(
            AddressFormatHelper.NameInputFilter(),
            AddressFormatHelper.LengthFilter(
                editFirstName.context,
                AddressFormatHelper.AddressFields.FIRST_NAME,
                editLastName
            )
        )
        // Strips emoji from each edit and resets the hint color; see InvalidTextWatcher.
        editFirstName.addTextChangedListener(InvalidTextWatcher(editFirstName))
        // Tapping a field that already has focus fires no focus change, so the click listener
        // repeats the scroll for the first name.
        editFirstName.setOnClickListener {
            // top is measured inside the field's parent, and view is the inflated root whose
            // screen position scrollToView reads.
            scrollToView(editFirstName.top, view)
        }
        editFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToView(editFirstName.top, view)
            }
        }

        // Last name
        editLastName.imeOptions = imeActionNextNoExtractUi
        editLastName.filters = arrayOf<InputFilter>(
            AddressFormatHelper.NameInputFilter(),
            AddressFormatHelper.LengthFilter(
                editLastName.context,
                AddressFormatHelper.AddressFields.LAST_NAME,
                editFirstName
            )
        )
        editLastName.addTextChangedListener(InvalidTextWatcher(editLastName))
        editLastName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToView(editLastName.top, view)
            }
        }

        // Email
        editEmail = view.findViewById(R.id.edtEmail)
        val imeNoExtractUi = 268435456
        editEmail.imeOptions = imeNoExtractUi
        editEmail.addTextChangedListener(InvalidTextWatcher(editEmail))
        editEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToView(editEmail.top, view)
            }
        }
        // The Done key on the email field runs validation like the sign-up button. Returning true
        // consumes the action, and false leaves other actions to the default handling.
        editEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateInputs()
                true
            } else {
                false
            }
        }

        // Password Field
        editPassword = view.findViewById(R.id.edtPassword)
        vShowPassword = view.findViewById(R.id.chkShowPassword)
        // The host may already be gone, so a null activity counts as not passwordless. A hidden
        // password field makes isPasswordHidden true, which later steers the tips, the login type
        // and the passkey path.
        val signInActivity = activityRef?.get()
        // 通行密钥或无密码注册时隐藏密码输入框
        if (passkeyViewModel.isPasskeyAvailable() || (signInActivity != null && signInActivity.isPasswordlessSignUp())) {
            // 隐藏密码设置框
            editPassword.visibility = View.GONE
            // The checkbox is hidden together with the field because toggling a hidden password
            // has no visible effect.
            vShowPassword.visibility = View.GONE
        }
        // The input type is set even when the field is hidden. The stored show-password state read
        // below overwrites it straight afterwards.
        editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Setting a password input type switches the TextView to a monospace face, so the default
        // typeface is restored after every inputType change.
        editPassword.typeface = Typeface.DEFAULT
        val imeFlagNoExtractMode = 268435456
        editPassword.imeOptions = imeFlagNoExtractMode
        editPassword.addTextChangedListener(InvalidTextWatcher(editPassword))
        passwordTipContainer = view.findViewById<View>(R.id.passwordtipcontainer) as LinearLayout
        // After the first layout, hides the tip container when the password field is gone. The
        // listener removes itself so it runs only once.
        passwordTipContainer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    passwordTipContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (isPasswordHidden()) {
                        passwordTipContainer.visibility = View.GONE
                    }
                }
            }
        )
        editPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToView(editPassword.top, view)
            }
        }
        // Recolors the rule tips on every password edit.
        editPassword.addTextChangedListener(passWatcher)
        /**
         * show password
         */
        vShowPassword.setOnCheckedChangeListener { _, isChecked ->
            val persistData = PersistData.instance()
            // The chosen state is saved under a preference key, so the block below restores it on
            // the next visit.
            if (isChecked) {
                editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                editPassword.typeface = Typeface.DEFAULT
                persistData.putBoolean(
                    "CreateAccount_page_show_password",
                    true
                )
            } else {
                editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                editPassword.typeface = Typeface.DEFAULT
                persistData.putBoolean(
                    "CreateAccount_page_show_password",
                    false
                )
            }
            // Puts the cursor back at the end of the password after the input type has been
            // switched.
            editPassword.setSelection(editPassword.text.length)
        }
        val persistData = PersistData.instance()
        // The default is true, so a first-time user sees the password in clear text. Setting
        // isChecked fires the listener above only when the value actually changes, and that
        // listener writes the same preference again.
        if (persistData.getBoolean(
                "CreateAccount_page_show_password",
                true
            )
        ) {
            // The input type and typeface are applied here too, because the listener does not fire
            // when the checkbox already holds this value.
            vShowPassword.isChecked = true
            editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            editPassword.typeface = Typeface.DEFAULT
        } else {
            vShowPassword.isChecked = false
            editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editPassword.typeface = Typeface.DEFAULT
        }

        // Invite Code

        editInviteCode = view.findViewById(R.id.edtInviteCode)
        // The invite-code field is wired only for subclasses other than SignupFragment and only
        // when getInviteCode is empty. Otherwise the whole invite frame is hidden.
        if (this !is SignupFragment && TextUtils.isEmpty(getInviteCode())) {
            editInviteCode.addTextChangedListener(InvalidTextWatcher(editInviteCode))
            editInviteCode.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateInputs()
                    true
                } else {
                    false
                }
            }
            editInviteCode.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    scrollToView(editInviteCode.top, view)
                }
            }
            val ivQuestion = view.findViewById<ImageView>(R.id.iv_invite_question)
            ivQuestion.setOnClickListener {
                // signInActivity was captured when the view was built, so the help opens only if
                // the host was known at that time.
                signInActivity?.showInviteCodeHelp()
            }
        } else {
            val viewFrame = view.findViewById<View>(R.id.InviteCodeFrame)
            viewFrame?.visibility = View.GONE
        }

        mBtnSignup.setOnClickListener {
            validateInputs()
        }

        trackEnterScreen("sign_up")

        /*Third part login button*/
        val mThirdPartSignView = view.findViewById<ThirdPartSignView>(R.id.mThirdPartSignView)
        // Fills the third-party sign-in buttons from the shared ThirdPartSignHelper info.
        mThirdPartSignView.bindInfo(ThirdPartSignHelper.thirdPartInfo)

        if (activity != null) {
            // Applies the device content width to the scroll root. onConfigurationChanged repeats
            // this after rotation.
            DeviceUtil.setContentWidth(view.findViewById(R.id.viewparent), activity)
        }

        passwordTipMessage = view.findViewById(R.id.passwordtipmessage)
        // The tip message starts in errorColor and changes to tipTextColor only when
        // checkTextChanged finds enough rules met.
        passwordTipMessage.setTextColor(errorColor)
        // Parse, build and reset must run in this order, because build reads the parsed rules and
        // reset only recolors the views that build created.
        if (hasPasswordRules()) {
            parsePasswordRules()
            buildPasswordTips()
            resetPasswordTips()

            // This listener is never removed. On every layout pass while the password field has
            // focus, for example when the keyboard resizes the window, it scrolls back to the
            // field.
            viewParent.viewTreeObserver.addOnGlobalLayoutListener {
                if (editPassword.hasFocus()) {
                    scrollToView(editPassword.top, viewParent)
                }
            }
        } else {
            onPasswordRulesAbsent()
        }
        val tipParent = view.findViewById<LinearLayout>(R.id.passwordtipparent)
        // After the first layout, the tip parent is made at least as wide as the measured message,
        // and then the listener removes itself.
        passwordTipMessage.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    passwordTipMessage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    tipParent?.minimumWidth = passwordTipMessage.width
                }
            }
        )

        /*登录的提示*/

        val loginTextView = view.findViewById<TextView>(R.id.createAccountLoginInfo)
        // Both strings come from the same resource. The lowercase copy is used only for a
        // case-insensitive search of the link word, and the spans are set on the original text.
        val textLoginInfo: String = Localize.getString(R.string.create_account_login_info)
        val logInText: String = Localize.getString(R.string.create_account_login_info).lowercase(Locale.getDefault())
        val spannableLoginInfo = SpannableString(textLoginInfo)

        try {
            val targetText = Localize.getString(R.string.create_account_login)
            // Example: in a 12-character text whose 6-character link word starts at index 6, the
            // spans cover 6 to 12. If the word is absent, indexOf gives -1, setSpan throws, and
            // the catch leaves the text unstyled.
            val logInTextIndex = logInText.indexOf(targetText.lowercase(Locale.getDefault()), 0)
            val logInTextLength: Int = logInTextIndex + Localize.getString(R.string.create_account_login).length

            // Four spans share the same range: the click target, a color, a 1.1x size and bold.
            spannableLoginInfo.setSpan(
                LoginClickableSpan(activityRef),
                logInTextIndex,
                logInTextLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val logInTextColor: Int = ContextCompat.getColor(requireContext(), R.color.account_click_span_color)
            spannableLoginInfo.setSpan(
                ForegroundColorSpan(logInTextColor),
                logInTextIndex,
                logInTextLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableLoginInfo.setSpan(
                RelativeSizeSpan(1.1f),
                logInTextIndex,
                logInTextLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableLoginInfo.setSpan(
                StyleSpan(Typeface.BOLD),
                logInTextIndex,
                logInTextLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loginTextView.text = spannableLoginInfo
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span would
        // only look styled.
        loginTextView.movementMethod = LinkMovementMethod.getInstance()

        val signupDescription = view.findViewById<TextView>(R.id.txtSignUpDescription)
        tvTermsAndPrivacy = view.findViewById(R.id.tvTermsAndPrivacy)
        containerTermsAndPrivacy = view.findViewById(R.id.containerTermsAndPrivacy)
        // In these locales the terms and privacy links live inside the description text, and the
        // separate terms container is hidden.
        if (Localize.isFR() || Localize.isIT() || Localize.isDE() || Localize.isAT() || Localize.isES() || Localize.isNL() || Localize.isBE()) {
            signupDescription.visibility = View.VISIBLE
            containerTermsAndPrivacy.visibility = View.GONE

            val signupDes: String = Localize.getString(R.string.TXT_SIGN_UP_S_1)
            val spannableDes = SpannableString(signupDes)
            try {
                // Each link word is found with indexOf in the full sentence. If one is missing,
                // the catch stops the remaining spans, but spans set before it stay in place.
                val termsOfUseStartIndex =
                    signupDes.indexOf(Localize.getString(R.string.TXT_SIGN_UP_S_2), 0)
                val termsOfUseStopIndex: Int =
                    termsOfUseStartIndex + Localize.getString(R.string.TXT_SIGN_UP_S_2).length
                spannableDes.setSpan(UnderlineSpan(), termsOfUseStartIndex, termsOfUseStopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Set termsOfUse span
                spannableDes.setSpan(
                    TermsClickableSpan(
                        activityRef,
                        false
                    ),
                    termsOfUseStartIndex,
                    termsOfUseStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The same color literal is parsed for both links, so they look alike.
                val termsTextColor: Int = Color.parseColor("#8a000000")
                spannableDes.setSpan(
                    ForegroundColorSpan(termsTextColor),
                    termsOfUseStartIndex,
                    termsOfUseStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val privacyPolicyStartIndex =
                    signupDes.indexOf(Localize.getString(R.string.TXT_SIGN_UP_S_3), 0)
                val privacyPolicyStopIndex: Int =
                    privacyPolicyStartIndex + Localize.getString(R.string.TXT_SIGN_UP_S_3).length
                spannableDes.setSpan(UnderlineSpan(), privacyPolicyStartIndex, privacyPolicyStopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Set privacyPolicy span
                spannableDes.setSpan(
                    TermsClickableSpan(
                        activityRef,
                        true
                    ),
                    privacyPolicyStartIndex,
                    privacyPolicyStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val privacyTextColor: Int = Color.parseColor("#8a000000")
                spannableDes.setSpan(
                    ForegroundColorSpan(privacyTextColor),
                    privacyPolicyStartIndex,
                    privacyPolicyStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            signupDescription.text = spannableDes
            signupDescription.movementMethod = LinkMovementMethod.getInstance()
        } else {
            signupDescription.visibility = View.GONE
            containerTermsAndPrivacy.visibility = View.VISIBLE

            // Other locales use the terms container. MyTermsClickableSpan also clears focus from
            // the terms text before opening the page.
            val signupDes: String = Localize.getString(R.string.TXT_TERMS_AND_PRIVACY_DECLARE)
            val spannableDes = SpannableString(signupDes)
            try {
                val termsOfUseStartIndex =
                    signupDes.indexOf(Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS), 0)
                val termsOfUseStopIndex: Int =
                    termsOfUseStartIndex + Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS).length
                spannableDes.setSpan(UnderlineSpan(), termsOfUseStartIndex, termsOfUseStopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Set termsOfUse span
                spannableDes.setSpan(
                    MyTermsClickableSpan(
                        activityRef, false, this
                    ),
                    termsOfUseStartIndex,
                    termsOfUseStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val termsTextColor: Int = Color.parseColor("#8a000000")
                spannableDes.setSpan(
                    ForegroundColorSpan(termsTextColor),
                    termsOfUseStartIndex,
                    termsOfUseStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val privacyPolicyStartIndex =
                    signupDes.indexOf(Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY), 0)
                val privacyPolicyStopIndex: Int =
                    privacyPolicyStartIndex + Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY).length
                spannableDes.setSpan(UnderlineSpan(), privacyPolicyStartIndex, privacyPolicyStopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Set privacyPolicy span
                spannableDes.setSpan(
                    MyTermsClickableSpan(
                        activityRef, true, this
                    ),
                    privacyPolicyStartIndex,
                    privacyPolicyStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val privacyTextColor: Int = Color.parseColor("#8a000000")
                spannableDes.setSpan(
                    ForegroundColorSpan(privacyTextColor),
                    privacyPolicyStartIndex,
                    privacyPolicyStopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            tvTermsAndPrivacy.text = spannableDes
            tvTermsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
            // For these locales, transparent buttons are laid over each link word as well, but
            // only once the text has a layout.
            if (Localize.isUS() || Localize.isUK() || Localize.isSE()) {
                tvTermsAndPrivacy.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            tvTermsAndPrivacy.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // layout stays null until the view has been measured, and in that case
                            // no buttons are added.
                            val layout = tvTermsAndPrivacy.layout ?: return
                            val text = tvTermsAndPrivacy.text.toString()
                            // 在条款与隐私文字上覆盖可点击区域
                            for (word in arrayOf(
                                Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS),
                                Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY)
                            )) {
                                val index = text.indexOf(word)
                                if (index < 0) {
                                    continue
                                }
                                val rect = Rect()
                                // Starts from the full bounds of the line that holds the word's
                                // first character, shifted into container coordinates by the
                                // view's top and top padding. addClickableWord then narrows the
                                // horizontal extent.
                                layout.getLineBounds(layout.getLineForOffset(index), rect)
                                rect.offset(0, tvTermsAndPrivacy.top + tvTermsAndPrivacy.compoundPaddingTop)
                                addClickableWord(rect, word, text)
                            }
                        }
                    }
                )
            }
        }
        return view
    }

    /**
     * Closing the dialog here keeps it from outliving the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgressDialog()
    }

    // 按文字位置添加透明的点击按钮
    internal fun addClickableWord(rect: Rect, word: String, text: String) {
        val layout = tvTermsAndPrivacy.layout
        val start = text.indexOf(word, 0).toDouble()
        val end = word.length + start
        val startX = layout.getPrimaryHorizontal(start.toInt()).toDouble()
        val endX = layout.getPrimaryHorizontal(end.toInt()).toDouble()
        val left = tvTermsAndPrivacy.left + startX
        rect.left = (left + tvTermsAndPrivacy.compoundPaddingLeft).toInt()
        rect.right = (rect.left + endX - startX).toInt()
        val button = Button(context)
        button.setOnClickListener {
            // The link type is chosen by comparing the word with the privacy string, so any other
            // word opens the terms page.
            val isPrivacy = word == Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY)
            MyTermsClickableSpan(activityRef, isPrivacy, this).onClick(it)
        }
        button.setBackgroundResource(R.color.transparent)
        // rect.height() is the full line height from getLineBounds, so the touch target spans two
        // lines' worth of height.
        val params = FrameLayout.LayoutParams((endX - startX).toInt(), rect.height() * 2)
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.leftMargin = rect.left
        params.topMargin = (rect.top - rect.height() / 2.0f).toInt()
        containerTermsAndPrivacy.addView(button, params)
    }

    /**
     * Collects every name and email problem into one message and shows it in a single dialog; it
     * continues only when nothing is wrong. US, UK and IE first send the names to the server
     * bad-word check, and all other locales go straight to checkEmailDomain. Example: an empty
     * first name plus a last name of only spaces add the two messages in that order.
     */
    fun validateInputs() {
        val activity = activity ?: return
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.DLG_TITLE_REQUIRE_FIELDS)
        var errorMsg = ""
        builder.setPositiveButton(R.string.TXT_OK) { dialog, _ -> dialog.dismiss() }
        try {
            val email = editEmail.text.toString()
            val firstName = editFirstName.text.toString()
            val lastName = editLastName.text.toString()
            // A name made only of spaces or control characters (code 32 or lower) counts as
            // invalid, while an empty name gets the missing-field message instead.
            if (firstName.isNotEmpty()) {
                errorMsg += if (firstName.trim { it <= ' ' }.isEmpty()) {
                    Localize.getString(R.string.DLG_TEXT_REQUIRE_FIELDS_FN_INVA)
                } else {
                    ""
                }
            } else {
                errorMsg += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_UP_FN)
            }
            if (lastName.isNotEmpty()) {
                errorMsg += if (lastName.trim { it <= ' ' }.isEmpty()) {
                    Localize.getString(R.string.DLG_TEXT_REQUIRE_FIELDS_LN_INVA)
                } else {
                    ""
                }
            } else {
                errorMsg += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_UP_LN)
            }
            // The Polish locale passes its own email pattern, and all other locales pass null.
            var emailPattern =
                if (Localize.isPL()) EMailUtil.PL_EMAIL_PATTERN else null
            // The email is checked after trimming, which matches the trimmed value that
            // getSignUpFields sends.
            val trimEmail = email.trim { it <= ' ' }
            // 验证邮箱
            if (!EMailUtil.isValidEmailPattern(
                    trimEmail,
                    emailPattern
                )
            ) {
                errorMsg += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
            }
            if (errorMsg.isNotEmpty()) {
                builder.setMessage(errorMsg)
                val dialog = builder.create()
                dialog.show()
                return
            }
        } catch (e: Exception) {
            // After an exception, a dialog appears only if messages were already gathered.
            // Otherwise validation stops without a message and without submitting.
            LoggerUtil.logException("exception", e)
            if (errorMsg.isEmpty()) {
                return
            }
            builder.setMessage(errorMsg)
            val dialog = builder.create()
            dialog.show()
            return
        }
        // The names are read again outside the try and sent untrimmed to the bad-word check.
        val firstName = editFirstName.text.toString()
        val lastName = editLastName.text.toString()
        if (!Localize.isUS() && !Localize.isUK() && !Localize.isIE()) {
            checkEmailDomain()
        } else {
            val input = JSONObject()
            try {
                input.put("first_name", firstName)
                input.put("last_name", lastName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ApiClient.request(
                ApiClient.getService(FPApiStores::class.java).checkBadWords(input.toString(), 1),
                object : ApiCallback<JSONObject>() {
                    override fun onSuccess(model: JSONObject?) {
                        // A missing or false result shows the server's title and message and stops
                        // the sign-up. A network failure is treated as a pass and proceeds to
                        // checkEmailDomain.
                        if (JSONUtil.optBoolean(model, "result", false)) {
                            checkEmailDomain()
                        } else {
                            // The fragment may have been detached while the request was running.
                            val currentActivity = this@BaseSignUpFragment.activity ?: return
                            AlertDialog.Builder(currentActivity)
                                .setTitle(model?.optString("title"))
                                .setMessage(model?.optString("message"))
                                .setPositiveButton(R.string.TXT_OK, null)
                                .create()
                                .show()
                        }
                    }

                    override fun onFailure(msg: String?) {
                        checkEmailDomain()
                    }

                    override fun onFinish() {}
                }
            )
        }
    }

    fun checkEmailDomain() {
        var dlgTitle: String? = null
        // "Did you mean ...?"
        var hintContent: String? = null
        var hintTitle: String? = null
        if (shouldCheckEmailDomain()) {
            val enterEmailAddress = editEmail.text.toString()
            var suggestEmailAddress: String? = null
            var isError = false
            for (correctDomain in correctDomains) {
                var illegalDomain: Array<String>? =
                    null
                val illegalDomainText = illegalDomains[correctDomain]
                if (illegalDomainText != null) {
                    // dropLastWhile removes the empty pieces left by a trailing comma.
                    illegalDomain = illegalDomainText.split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                }
                if (illegalDomain != null) {
                    for (id in illegalDomain) {
                        // The address needs an @ with at least one character after it. Everything
                        // after the first @ is taken as the entered domain.
                        if (enterEmailAddress.contains("@") && enterEmailAddress.indexOf(
                                "@"
                            ) < enterEmailAddress.length - 1
                        ) {
                            // it means it contains these illegal domains like @yahoo.cm,@gmal.com,  which might be typo'ed.
                            val enteredDomain = enterEmailAddress.substring(
                                enterEmailAddress.indexOf("@") + 1
                            )
                            if (enteredDomain.equals(id, true)) {
                                suggestEmailAddress = enterEmailAddress.replace(enteredDomain, correctDomain)
                                isError = true
                            }
                        }
                        // The inner and outer breaks keep the first match that was found.
                        if (isError) break
                    }
                }
                if (isError) break
            }
            if (isError) {
                dlgTitle =
                    Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
                // Literal backslash-n sequences in the localized text are removed for use as a
                // title.
                dlgTitle = dlgTitle.replace("\\n", "")
                hintTitle = Localize.getString(
                    R.string.TXT_USE_SUGGEST_EMAIL
                )
                hintContent =
                    (Localize.getString(
                        R.string.TXT_YOU_ENTER
                    )
                            + "\n"
                            + enterEmailAddress
                            + "\n\n"
                            + Localize.getString(R.string.TXT_DID_YOU_MEAN)
                            + "\n"
                            + suggestEmailAddress)
                var activity = activity?.apply {
                } ?: return

                val d = AlertDialog.Builder(activity)
                d.setTitle(dlgTitle)
                // The suggestion button is labelled by formatting hintTitle with the suggested
                // address. It writes the suggestion into the email field and submits straight away
                // without validating again, while the edit button only closes the dialog so the
                // user can fix the address.
                d.setNegativeButton(
                    java.lang.String.format(
                        hintTitle,
                        suggestEmailAddress
                    )
                ) { _, _ ->
                    editEmail.setText(suggestEmailAddress)
                    submitSignUp()
                }
                d.setPositiveButton(
                    R.string.TXT_EDIT_EMAIL
                ) { dialog, _ -> dialog.dismiss() }
                d.setMessage(hintContent)
                val dlg = d.create()
                dlg.show()
                // getButton returns the buttons only after show(), so all-caps is turned off after
                // the dialog appears.
                val positiveButton =
                    dlg.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.isAllCaps = false
                val negativeButton =
                    dlg.getButton(AlertDialog.BUTTON_NEGATIVE)
                negativeButton.isAllCaps = false
            } else {
                submitSignUp()
            }
        } else {
            submitSignUp()
        }
    }

    /**
     * Shows a progress dialog, reads the fields and passkey credentials, and takes the passkey
     * flow when a passkey is available, the password field is hidden and an activity exists.
     * Otherwise it calls createAccount. The passkey result arrives through signUpResult in
     * onViewCreated, and the other through callback.
     */
    fun submitSignUp() {
        if (activity != null) {
            progressDialog =
                ProgressDialog(activity).also {
                    it.setTitle(R.string.DLG_TITLE_CREATING)
                }
            progressDialog?.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
            progressDialog?.show()
        }
        // Sign up btn tap
        AmplitudeEventHelper.accountSignUpSignUpRequested()
        // Only the email is trimmed; the names and password are sent as typed.
        val fileds = getSignUpFields()
        val (pubKey, passKeyUserHandle) = getPasskeyCredentials()
        val activity = activity


        if (passkeyViewModel.isPasskeyAvailable() && isPasswordHidden() && activity != null) {
            // 使用通行密钥注册
            passkeyViewModel.signUpWithPasskey(
                activity, fileds.firstName, fileds.lastName, fileds.email,
                pubKey, passKeyUserHandle
            )
        } else {
            /*注册*/
            requestCreateAccount(fileds, pubKey, passKeyUserHandle, getLoginType())
        }
    }

    /**
     * Returns the passwordless marker only when the host asks for a passwordless sign-up and the
     * password field is really hidden. Otherwise it returns null, so a normal sign-up sends no
     * login type.
     */
    internal fun getLoginType(): String? {
        val baseSignInActivity = activityRef?.get()
        if (baseSignInActivity != null && baseSignInActivity.isPasswordlessSignUp() && isPasswordHidden()) {
            // 注册无密码标识
            return "signup_no_pwd"
        }
        return null
    }

    /**
     * Forwards every createAccount outcome to the shared callback, so both sign-up flows handle
     * results the same way.
     */
    internal fun requestCreateAccount(
        fileds: SignUpFields,
        pubKey: String?,
        passKeyUserHandle: String?,
        loginType: String?
    ) {
        ApiClient.request(
            ApiClient.getService(FPApiStores::class.java).createAccount(
                fileds.firstName,
                fileds.lastName,
                fileds.email,
                fileds.password,
                pubKey,
                passKeyUserHandle,
                loginType
            ), object : ApiCallback<JSONObject>() {
                override fun onSuccess(model: JSONObject?) {
                    callback.onSuccess(model)
                }

                override fun onFailure(msg: String?) {
                    callback.onFailure(msg)
                }

                override fun onFinish() {
                    callback.onFinish()
                }
            }
        )
    }


    /**
     * Reads each field from its editable text at call time, so edits made after validation are
     * included.
     */
    fun getSignUpFields(): SignUpFields {
        val firstName = editFirstName.editableText.toString()
        val lastName = editLastName.editableText.toString()
        val email = editEmail.editableText.toString().trim { it <= ' ' }
        val password = editPassword.editableText.toString()
        val signUpFields = SignUpFields(firstName, lastName, email, password)
        return signUpFields
    }


    /**
     * Rebuilds passwordRequirements from getPasswordRulesJson, and a null array leaves the list
     * empty. Every element must be a JSON object, because otherwise optJSONObject returns null and
     * obj!! throws. required is true only for the string YES in any case. Example: {rule:[0-9],
     * title:Number, required:yes} becomes a required rule.
     */
    fun parsePasswordRules() {
        val rules = passwordRequirements
        if (rules.isNotEmpty()) {
            rules.clear()
        }
        val arr =
            getPasswordRulesJson() ?: return
        for (i in 0 until arr.length()) {
            val obj = arr.optJSONObject(i)
            val rule = obj!!.optString("rule")
            val title = obj.optString("title")
            val required = "YES".equals(obj.optString("required"), ignoreCase = true)
            rules.add(PasswordRequirement(rule, title, required))
        }
    }

    /**
     * Creates one small auto-sizing TextView per rule inside passwordtipparent, separated by thin
     * dividers, and fills passwordTipViews in the same order. Rules titled Length in any case get
     * no view, so passwordTipViews can hold fewer entries than passwordRequirements. Nothing is
     * built when the rule list is empty.
     */
    fun buildPasswordTips() {
        val rules = passwordRequirements
        if (rules.isNotEmpty()) {
            passwordTipMessage.text = getPasswordTipText()
            val tipContainer = passwordTipContainer
            val tipParent = tipContainer.findViewById<LinearLayout>(R.id.passwordtipparent)
            if (tipParent != null) {
                val passwordTipViews = passwordTipViews
                if (passwordTipViews.isNotEmpty()) {
                    passwordTipViews.clear()
                }
                tipParent.removeAllViews()
                if (rules.isEmpty()) {
                    tipParent.visibility = View.GONE
                    return
                }
                for (i in rules.indices) {
                    val password = rules[i]
                    val title = password.title
                    val hiddenTxtList =
                        arrayOf(
                            "Length"
                        )
                    // 过滤部分标题
                    val indexOfMatch = hiddenTxtList.indexOfFirst { str ->
                        str.equals(
                            title,
                            ignoreCase = true
                        )
                    }
                    if (indexOfMatch >= 0) {
                        continue
                    }
                    // Stops building once the fragment has been detached.
                    val activity = activity ?: break
                    val tv =
                        AppCompatTextView(activity, null)
                    tv.textSize = 11f
                    tv.text = title
                    tv.gravity = Gravity.CENTER
                    tv.maxLines = 1
                    // The text shrinks from 11sp down to 6sp in 1sp steps so it stays on one line.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        tv, 6, 11, 1, TypedValue.COMPLEX_UNIT_SP
                    )
                    val tvLayoutParam =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    tvLayoutParam.gravity = Gravity.CENTER
                    tvLayoutParam.weight = 1.0f
                    // Margins go by rule index: the first tip gets only a right margin, the last
                    // only a left one, and the rest get both. Skipped rules still count in the
                    // index.
                    when (i) {
                        0 -> {
                            tvLayoutParam.rightMargin = DeviceUtil.dp2px(5f)
                        }

                        rules.size - 1 -> {
                            tvLayoutParam.leftMargin = DeviceUtil.dp2px(5f)
                        }

                        else -> {
                            tvLayoutParam.rightMargin = DeviceUtil.dp2px(5f)
                            tvLayoutParam.leftMargin = DeviceUtil.dp2px(5f)
                        }
                    }
                    passwordTipViews.add(tv)
                    tipParent.addView(tv, tvLayoutParam)
                    // A divider follows every tip, and the trailing one is removed after the loop.
                    val view = View(context)
                    val layoutParams = LinearLayout.LayoutParams(
                        DeviceUtil.dipToPixels(AppInfo.getApplication(), 0.8f).toInt(), DeviceUtil.sp2px(12f)
                    )
                    layoutParams.gravity = Gravity.CENTER_VERTICAL
                    view.setBackgroundResource(R.drawable.black_vertical_divider)
                    tipParent.addView(view, layoutParams)
                }
                // With a single tip there are two children, so the trailing divider is still
                // removed.
                if (tipParent.childCount > 1) {
                    tipParent.removeViewAt(tipParent.childCount - 1)
                }
                if (passwordTipViews.isNotEmpty()) {
                    // 最后一条提示去掉右边距
                    val lastTip = passwordTipViews[passwordTipViews.size - 1]
                    lastTip.layoutParams = (lastTip.layoutParams as LinearLayout.LayoutParams).apply {
                        rightMargin = 0
                    }
                }
                // When every rule was filtered out, the parent has no children and is hidden.
                if (tipParent.childCount <= 0) {
                    tipParent.visibility = View.GONE
                } else {
                    tipParent.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 密码输入框是否隐藏
     */
    fun isPasswordHidden():Boolean {
        // The password field's GONE state, set in onCreateView, is the only signal the
        // passwordless and passkey checks use.
        return editPassword.visibility == View.GONE
    }

    /**
     * Empty text resets all tips to errorColor, and anything else is checked against the rules
     * again.
     */
    private val passWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                resetPasswordTips()
            } else {
                checkTextChanged(editable)
            }
        }
    }

    /**
     * Shared by requestCreateAccount and the passkey result flow. Both branches return early when
     * the host activity is gone. A success response needs result true; any other response is
     * handled as a failure using the response itself, while a transport failure uses the JSON from
     * HttpHelper.handleJsonException.
     */
    internal val callback = object : ApiCallback<JSONObject>() {
        override fun onFailure(msg: String?) {
            if (activityRef?.get() == null) {
                return
            }
            val json = HttpHelper.handleJsonException()
            Account.processLoginFailed(json)
            onSignUpFailed(json)
        }

        override fun onFinish() {}

        override fun onSuccess(model: JSONObject?) {
            if (activityRef?.get() == null) {
                return
            }
            if (JSONUtil.optBoolean(model, "result", false)) {
                Account.processLoginSuccess(model)
                AmplitudeEventHelper.accountSignUpSignUpReceivedSuccessful()
                onSignUpSuccess(model)
                return
            }
            Account.processLoginFailed(model)
            onSignUpFailed(model)
        }
    }

    /**
     * Tests each rule's regex with containsMatchIn against the whole password and colors each shown
     * tip in rule order. Example: with three rules of which two are required, getRequiredRuleCount of 2 and
     * a password matching both required rules, satisfy is 2 and required stays true. Every tip and
     * the message then take tipTextColor, even though the third rule failed.
     */
    private fun checkTextChanged(s: Editable) {
        val rules = passwordRequirements
        if (TextUtils.isEmpty(s)) {
            resetPasswordTips()
            return
        }
        var satisfy = 0
        var required = true
        if (rules.isNotEmpty()) {
            val passed = s.toString()
            val results = BooleanArray(rules.size)
            for (i in rules.indices) {
                // A null rule becomes an empty regex, which matches any text, so that rule always
                // counts as met.
                val regex = rules[i].rule?.let { Regex(it) } ?: Regex("")
                if (regex.containsMatchIn(passed)) {
                    satisfy++
                    results[i] = true
                } else {
                    results[i] = false
                    // required becomes false as soon as any required rule fails, and no satisfy
                    // count can outweigh that.
                    if (rules[i].required) {
                        required = false
                    }
                }
            }
            var tipIndex = 0
            for (i in results.indices) {
                // Rules filtered out by title have no tip view.
                if ("Length".equals(rules[i].title, ignoreCase = true)) {
                    continue
                }
                if (results[i]) {
                    // 满足了规则
                    updateTipColor(tipIndex, true)
                } else {
                    // 未满足规则
                    updateTipColor(tipIndex, false)
                }
                tipIndex++
            }
        } else {
            resetPasswordTips()
        }
        // A passing password overrides the per-rule colors and paints every tip as met. With no
        // rules, satisfy stays 0, so the message passes only when getRequiredRuleCount is 0 or
        // lower.
        if (satisfy >= getRequiredRuleCount() && required) {
            for (i in passwordTipViews.indices) {
                updateTipColor(i, true)
            }
            passwordTipMessage.setTextColor(tipTextColor)
        } else {
            passwordTipMessage.setTextColor(errorColor)
        }
    }

    /**
     * Indexes beyond passwordTipViews are ignored, so rules that have no tip view are skipped.
     */
    fun updateTipColor(i: Int, satisfied: Boolean) {
        val passwordTipViews = passwordTipViews
        if (passwordTipViews.size > i) {
            val tv = passwordTipViews[i]
            if (satisfied) {
                tv.setTextColor(tipTextColor)
            } else {
                tv.setTextColor(errorColor)
            }
        }
    }

    /**
     * Does nothing when no tip views exist, which also leaves the message color unchanged in that
     * case.
     */
    fun resetPasswordTips() {
        val tips = passwordTipViews
        if (tips.isNotEmpty()) {
            passwordTipMessage.setTextColor(errorColor)
            for (tip in tips) {
                tip.setTextColor(errorColor)
            }
        }
    }

    /**
     * Always closes the progress dialog and logs the failure event, but shows a dialog only when
     * the host is alive, is not blocking dialogs, and json is non-null. Error 16 offers
     * switchPage(1) or cancel. Error 30 offers loginWithFacebook or switchPage(1), with localized
     * fallbacks for the title and message. Any other error shows the server title (or a default
     * title if it is empty) with the server message.
     */
    fun onSignUpFailed(json: JSONObject?) {
        dismissProgressDialog()
        AmplitudeEventHelper.accountSignUpSignUpReceivedFailure()
        val signInActivity = activityRef?.get()
        if (signInActivity != null && !signInActivity.isDialogBlocked() && json != null) {
            if (json.optInt("error") == 16) {
                val activity = activity
                if (activity != null) {
                    AlertDialog.Builder(activity).setTitle(json.optString("title"))
                        .setMessage(json.optString("message"))
                        .setPositiveButton(resources.getString(R.string.str_log_in)) { _, _ ->
                            activityRef?.get()?.switchPage(1)
                        }
                        .setNegativeButton(resources.getString(R.string.TXT_CANCEL), null)
                        .create()
                        .show()
                }
            } else if (json.optInt("error") == 30) {
                val activity = activity
                if (activity != null) {
                    val builder = AlertDialog.Builder(activity)
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // falls back to the localized text.
                    val title = if (json.isNull("title")) {
                        Localize.getString(R.string.TXT_ACCOUNT_EXISTS)
                    } else {
                        json.optString("title")
                    }
                    val message = if (json.isNull("message")) {
                        Localize.getString(R.string.TXT_FACEBOOK_EXIST)
                    } else {
                        json.optString("message")
                    }
                    builder.setTitle(title).setMessage(message)
                        .setPositiveButton(Localize.getString(R.string.TXT_FACEBOOK_LOGIN)) { _, _ ->
                            (activity as? BaseSignInActivity)?.loginWithFacebook()
                        }
                        .setNegativeButton(resources.getString(R.string.TXT_LOGIN_MANUALLY)) { _, _ ->
                            activityRef?.get()?.switchPage(1)
                        }
                        .create()
                        .show()
                }
            } else {
                try {
                    var title = json.optString("title")
                    // optString returns an empty string for a missing key, so the empty check is
                    // what supplies the default title.
                    if (title == null || title.isEmpty()) {
                        title = resources.getString(R.string.DLG_TITLE_UNABLE_CREATE_ACCOUNT)
                    }
                    val message = json.optString("message")
                    val activity = activity
                    if (activity != null) {
                        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                            .setPositiveButton(resources.getString(R.string.TXT_OK), null)
                            .create()
                            .show()
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception", e)
                }
            }
        }
    }

    /**
     * One parsed rule: rule is the regex source, title is the tip label, and required makes
     * checkTextChanged fail the whole check when the rule is unmet.
     */
    class PasswordRequirement(
        val rule: String?,
        val title: String?,
        val required: Boolean
    )

    /**
     * updateDrawState is left empty so the span draws no underline or link color of its own; the
     * other spans on the same range style the word. A click calls switchPage(1) on the host and
     * logs the tap.
     */
    class LoginClickableSpan(val activityRef: WeakReference<BaseSignInActivity>?) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {}
        override fun onClick(view: View) {
            val activity = activityRef?.get() ?: return
            activity.switchPage(1)
            // 点击LogIn amplitude
            AmplitudeEventHelper.accountSignUpScreenLogInButtonTapped()
        }
    }

    /**
     * Holds the fragment weakly and clears focus from tvTermsAndPrivacy before the parent span's
     * click behavior runs.
     */
    class MyTermsClickableSpan(activity: WeakReference<BaseSignInActivity>?, isPrivacy: Boolean, baseSignUpFragment: BaseSignUpFragment?) : TermsClickableSpan(activity, isPrivacy) {
        val fragmentRef: WeakReference<BaseSignUpFragment?>?
        override fun onClick(view: View) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get()!!.tvTermsAndPrivacy.clearFocus()
            }
            super.onClick(view)
        }

        /**
         * fragmentRef is declared without an initializer, and Kotlin allows that because this init
         * block assigns it.
         */
        init {
            fragmentRef = WeakReference(baseSignUpFragment)
        }
    }

    /**
     * Scrolls viewParent so the sign-up button's bottom plus 20dp comes into the visible area, but
     * never further than adjustSize. The visible height is measured from the root's screen top to
     * the bottom of the visible window frame, which shrinks when the keyboard is shown. Example:
     * with field top 300, button bottom 900, 20dp as 40px and root top 100, a frame bottom of 1200
     * gives -160, which ScrollView clamps to the top. A frame bottom of 700 gives 340, capped at
     * 300.
     */
    fun scrollToView(adjustSize: Int, view: View) {
        val r = Rect()
        viewParent.getWindowVisibleDisplayFrame(r)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        //     可视化高度
        val visibleHeight = r.bottom
        // 当前view 顶部距离屏幕顶部距离
        val viewTop = location[1]
        // 获取button在界面显示窗口的底部距离屏幕顶部的距离
        val buttonDistance = mBtnSignup.bottom + mButtonContainer.top
        // 滚动高度：按钮到屏幕底部距离和键盘偏移距离取最小值
        val dp20 = DeviceUtil.dp2px(20f)
        val scrollDistance = min(adjustSize, buttonDistance + dp20 - (visibleHeight - viewTop))
        // 调高
        viewParent.smoothScrollTo(0, scrollDistance)
    }

    // 过滤表情输入
    inner class InvalidTextWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Each change resets the hint color, parses the hint again as HTML, and then removes
         * emoji. When anything was removed, the watcher detaches itself before setText so the
         * rewrite does not trigger it again, and the cursor moves to where the edit ended minus
         * the removed length. Example: typing a two-character emoji after ab gives start 2, count
         * 2 and delta 2, so the cursor lands at 2, the end of ab.
         */
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            editText.setHintTextColor(defaultHintColor)
            editText.hint =
                Html.fromHtml(editText.hint.toString())
            val filter =
                EmojiUtil.removeEmoji(s.toString())
            val delta = s.toString().length - filter.length
            if (filter != s.toString()) {
                editText.removeTextChangedListener(this)
                editText.setText(filter)
                val sel = start + count - delta
                editText.setSelection(if (sel < filter.length) sel else filter.length)
                editText.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Any activity result resets the invite-code input type to a fixed raw value. This assumes the
     * view was built, because editInviteCode is lateinit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        editInviteCode.inputType = 524432
    }

    /**
     * Applies the content width to the scroll root again after a configuration change such as
     * rotation. Any exception is only printed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            val activity = activity ?: return
            val v = view
            // 屏幕旋转校正
            DeviceUtil.setContentWidth(
                v?.findViewById(R.id.viewparent),
                activity
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A sign-up whose answer did not sign the user in: signs in with the e-mail and password just
     * registered; the host finishes it as any sign-in, a failure shows the server's message.
     */
    fun signInAfterSignUp(data: JSONObject?) {
        val signInActivity = activityRef?.get() ?: return
        val fields = getSignUpFields()
        Account.tryLogin(fields.email, fields.password, object : Account.AccountAPICallback {
            override fun onSuccess(json: JSONObject?) {
                signInActivity.onSignInSuccess("Manual")
            }

            override fun onFailure(resultJSON: JSONObject?) {
                BaseSignInActivity.showLoginFailedDialog(signInActivity, resultJSON ?: data, null, null)
            }
        })
    }

    /**
     * Safe to call repeatedly, because a second call finds null and does nothing.
     */
    fun dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    override fun release() {}

    companion object {}

    /**
     * Collects signUpResult for the lifetime of the view and passes each non-null result to
     * callback.onSuccess, so passkey sign-ups get the same success and failure handling as
     * createAccount. Collection is cancelled when the view lifecycle is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            passkeyViewModel.signUpResult.collect { result ->
                if (result != null) {
                    callback.onSuccess(result)
                }
            }
        }
    }
}
