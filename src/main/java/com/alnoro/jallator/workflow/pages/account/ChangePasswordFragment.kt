/*
 * Shows and edits the signed-in account: name, email, phone, password, invite code, passkey and,
 * in one mode, the saved payment card. onCreateView binds the views and wires the listeners.
 * onResume refills the fields from Account unless an update is pending. refreshButtonStates and
 * InvalidTextWatcher keep the update, resend and overlay controls in step with Account.emailStatus
 * and with whether any field differs from the saved account. updateAccountInfo posts the changes
 * and sets the shared changingUserInfo flag, which onResume reads and onDetach clears. The
 * logoutMode flag, set through newInstance, chooses between the layout with name, account and
 * passkey sections plus a log-out menu item, and one that hides them and offers chat instead.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.braintreepayments.cardform.utils.CardType
import com.jallator.shippingaddress.addressutil.PhoneNumberFormatter
import com.alnoro.jallator.AddressFormatHelper
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.EmojiUtil
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel
import com.zalrolix.pay.addpayment.AddPaymentInfo
import com.zalrolix.pay.addpayment.AddPaymentViewModel
import com.zalrolix.pay.addpayment.ui.CCAccountBottomListPopup
import com.zalrolix.utils.ChatUtils
import com.zalrolix.views.TextCapWordsButton
import com.zalrolix.photoart.R

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

class ChangePasswordFragment : FBYBaseFragment() {
    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment does.
     */
    val passkeyViewModel: PasskeyViewModel by viewModels()
    /**
     * The three card views are bound only in the payment branch of onCreateView; reading them when
     * that branch did not run throws UninitializedPropertyAccessException.
     */
    lateinit var tvCardNumber: TextView
    lateinit var imCarTypeIcon: ImageView
    lateinit var ivArrow: ImageView
    /**
     * The card number last shown; refreshCardDisplay overwrites it on every call.
     */
    var cardNumber: String? = null

    /**
     * Registered in onViewCreated, so it is null until the view has been created.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Created only in the payment branch of onCreateView, like the card views.
     */
    lateinit var addPaymentViewModel: AddPaymentViewModel
    var addPaymentInfo: AddPaymentInfo? = null

    /**
     * Set by newInstance from the passed context; used as the inflater context for the password
     * dialog and to start live chat.
     */
    var fbyActivity: FBYActivity? = null
    /**
     * False by default; the one-argument newInstance sets it to true.
     */
    var logoutMode: Boolean = false
    lateinit var firstNameEdit: EditText
    lateinit var lastNameEdit: EditText
    lateinit var emailEdit: EditText
    lateinit var clearButton: ImageButton
    lateinit var phoneNumberEdit: EditText
    lateinit var oldPasswordEdit: EditText
    lateinit var newPasswordEdit: EditText
    lateinit var confirmNewPasswordEdit: EditText
    lateinit var inviteCodeEdit: EditText
    lateinit var updateAddressNoticeText: TextView
    lateinit var emailLastHint: TextView
    lateinit var forgetPasswordButton: TextView
    lateinit var updateButton: TextCapWordsButton
    lateinit var savePasskeyButton: TextCapWordsButton
    lateinit var resendEmailButton: Button
    lateinit var overlayView: Button
    /**
     * The progress dialog currently held, or null once updateDialogDismiss has closed a showing
     * dialog.
     */
    var progressDialog: ProgressDialog? = null
    var pendingEmail: String = ""
    var pendingPassword: String = ""
    val phoneNumberFormatter = PhoneNumberFormatter()
    var accountBottomListPopup: CCAccountBottomListPopup? = null
    /**
     * These record the enable state that refreshButtonStates derived from the email status.
     * InvalidTextWatcher checks them so that typing never re-enables a button the status turned
     * off.
     */
    var isUpdateEnabled: Boolean = true
    var isResendEnabled: Boolean = true

    /**
     * Each setText here fires InvalidTextWatcher, so the update button is rechecked once per
     * field.
     */
    fun clearPasswordFields() {
        oldPasswordEdit.setText("")
        newPasswordEdit.setText("")
        confirmNewPasswordEdit.setText("")
    }

    /**
     * Sends all profile fields in one request, and UpdateAccountInfoCallback receives the result.
     * It first shows a progress dialog and sets changingUserInfo, so onResume leaves the form as
     * typed while the request is pending.
     */
    fun updateAccountInfo(
        email: String?,
        oldPassword: String?,
        newPassword: String?,
        firstName: String?,
        lastName: String?,
        phone: String?,
        inviteCode: String?,
        passkeyData: JSONObject?
    ) {
        showProgressDialog(R.string.DLG_TITLE_CHANGING)
        changingUserInfo = true
        JallaTorAPI.getsInstance()
        // Without a new password the old one is sent again
        val password = if (TextUtils.isEmpty(newPassword)) oldPassword else newPassword
        val callback = UpdateAccountInfoCallback(this)
        val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlChangeInfo())
        val params = HashMap<String, Any?>()
        // The session key goes into the same map as the field values, added only when one is
        // available.
        JallaTorAPI.addSessionKeyAsCustomTypeIfHave(params)
        params["email"] = email
        params["oldPassword"] = oldPassword
        params["newPassword"] = password
        params["first_name"] = firstName
        params["last_name"] = lastName
        params["phone"] = phone
        // invite_code and passkey_data are sent only when supplied. An empty invite code or a null
        // passkey leaves the key out of the request entirely.
        if (!TextUtils.isEmpty(inviteCode)) {
            params["invite_code"] = inviteCode
        }
        if (passkeyData != null) {
            params["passkey_data"] = passkeyData
        }
        JallaTorAPI.postCustomType(callback, methodNameQueryMap, params)
    }

    /**
     * Returns without a dialog when the fragment has no activity. The email fills the format
     * string's placeholder. Continue hands passkeyRequest and the context to
     * PasskeyDialogContinueListener; No thanks goes to DialogClickListener.
     */
    fun showPasskeyDialog(email: String?, passkeyRequest: String?) {
        val context: Context = activity ?: return
        val title = context.getString(R.string.sign_in_your_passkey)
        val messageFormat = context.getString(R.string.passkey_login_with_email)
        val message = String.format(messageFormat, email)
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setNegativeButton(R.string.TXT_NO_THANKS, DialogClickListener(this, 0))
            .setPositiveButton(R.string.navigate_continue,
                PasskeyDialogContinueListener(this, 0, passkeyRequest, context)).create().show()
    }

    /**
     * Only a showing dialog is dismissed and released; a dialog that exists but is not showing
     * keeps its reference.
     */
    fun updateDialogDismiss() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Live chat is opened with the fixed tag "AccountPage" and the localized account-settings
     * title.
     */
    override fun getChatParams(): LiveChatParams {
        val title = getString(R.string.account_settings)
        return LiveChatParams("AccountPage", title)
    }

    /**
     * requireActivity throws when the fragment is detached. That exception, and any raised while
     * building or showing the dialog, is caught and logged, so no dialog appears. An empty title
     * leaves the dialog untitled, and z is passed unchanged to UploadDialogClickListener.
     */
    fun showAlertDialog(title: String?, message: String?, z: Boolean) {
        try {
            val builder = AlertDialog.Builder(requireActivity())
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setMessage(message)
            val dialog = builder.setPositiveButton(R.string.TXT_OK, UploadDialogClickListener(this, z)).create()
            dialog.setOnShowListener(PrimaryColorOnShowListener(dialog))
            dialog.show()
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
    }

    /**
     * Asks for the current password in a separate dialog. The pending profile values travel with
     * the dismiss listener, together with that dialog's own password field, rather than with the
     * OK button.
     */
    fun showInputPasswordDialog(
        email: String?,
        newPassword: String?,
        firstName: String?,
        lastName: String?,
        phone: String?,
        inviteCode: String?
    ) {
        val builder = AlertDialog.Builder(requireActivity())
        // Inflated with fbyActivity as context and no parent, because the AlertDialog supplies the
        // container.
        val dialogView = LayoutInflater.from(fbyActivity).inflate(R.layout.dialog_input_password, null)
        val oldPassword = dialogView.findViewById<EditText>(R.id.accountsetting_edtOldPass)
        val dialog = builder.setView(dialogView).setPositiveButton(R.string.TXT_OK, DialogButtonListener(2))
            .setOnDismissListener(PasswordDialogDismissListener(oldPassword, this, email, newPassword, firstName, lastName, phone, inviteCode))
            .create()
        // The on-show listener runs only once the dialog's buttons exist, which is why the button
        // styling is attached here and not on the builder.
        dialog.setOnShowListener(ButtonColorOnShowListener(dialog, this, 3))
        dialog.show()
    }

    /**
     * Does nothing when the fragment has no context. Each call builds a new dialog and replaces
     * the reference held in progressDialog.
     */
    fun showProgressDialog(titleRes: Int) {
        if (context != null) {
            val dialog = ProgressDialog(context)
            progressDialog = dialog
            dialog.setTitle(titleRes)
            progressDialog?.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
            progressDialog?.show()
        }
    }

    /**
     * Recomputes the controls from Account. When logged in, it first resets both buttons to
     * enabled and hides the overlay, notice, resend button and hint, then branches on emailStatus.
     * Status 1 shows the verify-needed notice, disables resend and marks the email in the missing
     * color. Status 2 shows the sent notice and the resend button and disables update. Status 3
     * shows both and lets Account decide between them. Any other status keeps the reset state.
     */
    fun refreshButtonStates() {
        val hasLogin = Account.hasLogin()
        if (hasLogin) {
            updateButton.isEnabled = true
            resendEmailButton.isEnabled = true
            isUpdateEnabled = true
            isResendEnabled = true
            overlayView.visibility = View.GONE
            updateAddressNoticeText.visibility = View.GONE
            resendEmailButton.visibility = View.GONE
            emailLastHint.visibility = View.GONE
            val emailStatus = Account.emailStatus
            if (emailStatus != 1) {
                if (emailStatus != 2) {
                    if (emailStatus == 3) {
                        updateAddressNoticeText.visibility = View.VISIBLE
                        resendEmailButton.visibility = View.VISIBLE
                        // The two buttons are exclusive here. If isUpdateButtonEnable is true,
                        // update is enabled and resend disabled; if it is false, the reverse.
                        val isUpdateButtonEnable = Account.isUpdateButtonEnable
                        updateButton.isEnabled = isUpdateButtonEnable
                        resendEmailButton.isEnabled = !isUpdateButtonEnable
                        isUpdateEnabled = isUpdateButtonEnable
                        isResendEnabled = !isUpdateButtonEnable
                        // Within status 3, an invalid verify email gets the verify-needed text and
                        // the missing color. Otherwise the sent message names the account email.
                        if (!Account.isVerifyEmailValid()) {
                            emailEdit.setTextColor(resources.getColor(R.color.update_address_missing_color))
                            updateAddressNoticeText.setText(R.string.TXT_ACCOUNT_VERIFY_EMAIL_NEEDED)
                        } else {
                            updateAddressNoticeText.text = getString(R.string.TXT_ACCOUNT_VERIFY_TITLE_EMAIL_SENT, Account.getEmail())
                        }
                    }
                } else {
                    updateAddressNoticeText.visibility = View.VISIBLE
                    updateAddressNoticeText.text = getString(R.string.TXT_ACCOUNT_VERIFY_TITLE_EMAIL_SENT, Account.getEmail())
                    resendEmailButton.visibility = View.VISIBLE
                    resendEmailButton.isEnabled = true
                    updateButton.isEnabled = false
                    isUpdateEnabled = false
                }
            } else {
                updateAddressNoticeText.visibility = View.VISIBLE
                updateAddressNoticeText.setText(R.string.TXT_ACCOUNT_VERIFY_EMAIL_NEEDED)
                resendEmailButton.isEnabled = false
                isResendEnabled = false
                emailEdit.setTextColor(resources.getColor(R.color.update_address_missing_color))
            }
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the forget-password link is shown
        // only while the resend button is hidden.
        forgetPasswordButton.visibility = if (resendEmailButton.visibility == 0) 8 else 0
        // In logoutMode the notice, resend and clear controls are hidden. Otherwise the notice is
        // shown, and the overlay is visible and clickable exactly when resend is disabled.
        if (logoutMode) {
            updateAddressNoticeText.visibility = View.GONE
            resendEmailButton.visibility = View.GONE
            clearButton.visibility = View.GONE
        } else {
            updateAddressNoticeText.visibility = View.VISIBLE
            updateButton.text = getString(R.string.TXT_SAVE_CHANGES)
            if (resendEmailButton.isEnabled) {
                overlayView.visibility = View.GONE
                overlayView.isEnabled = false
            } else {
                overlayView.visibility = View.VISIBLE
                overlayView.isEnabled = true
            }
        }
        // The update button stays disabled while nothing differs from the saved account
        if (Account.emailStatus != 0) {
            // For example, with every field equal to the saved account and the password and invite
            // fields empty, update is disabled. One letter typed into the invite code makes the
            // condition fail and enables it. When emailStatus is 0 this check is skipped entirely.
            if (emailEdit.text.toString() == Account.getEmail()
                && firstNameEdit.text.toString() == Account.accountFirstName
                && lastNameEdit.text.toString() == Account.accountLastName
                && phoneNumberEdit.text.toString() == Account.accountPhoneNumber
                && TextUtils.isEmpty(oldPasswordEdit.text.toString())
                && TextUtils.isEmpty(newPasswordEdit.text.toString())
                && TextUtils.isEmpty(confirmNewPasswordEdit.text.toString())
                && TextUtils.isEmpty(inviteCodeEdit.text.toString())
            ) {
                updateButton.isEnabled = false
                return
            }
            updateButton.isEnabled = true
        }
    }

    /**
     * The log-out item uses its string resource id as its item id, which onOptionsItemSelected
     * matches. Outside logoutMode only the chat item is added.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        if (logoutMode) {
            menu.add(0, R.string.TXT_LOG_OUT, 0, Localize.getString(R.string.TXT_LOG_OUT)).setShowAsAction(1)
            return
        }
        ChatUtils.addChatMenuItem(menu)
    }

    /**
     * Binds every view before attaching listeners, since the watchers read all the edit fields.
     * Each control gets a ChangePasswordClickListener with its own code: 0 update, 1 invite help,
     * 2 overlay, 3 resend, 4 forget password, 5 delete account, 6 payment, 7 passkey and 8 clear.
     * One class therefore routes all the clicks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.activity_changepassword, container, false)
        firstNameEdit = view.findViewById(R.id.accountsetting_firstname)
        // Each name field gets the name character filter plus a length filter tied to its own
        // address field.
        firstNameEdit.filters = arrayOf<InputFilter>(
            AddressFormatHelper.NameInputFilter(),
            AddressFormatHelper.LengthFilter(context, AddressFormatHelper.AddressFields.FIRST_NAME, firstNameEdit)
        )
        lastNameEdit = view.findViewById(R.id.accountsetting_lastname)
        lastNameEdit.filters = arrayOf<InputFilter>(
            AddressFormatHelper.NameInputFilter(),
            AddressFormatHelper.LengthFilter(context, AddressFormatHelper.AddressFields.LAST_NAME, lastNameEdit)
        )
        emailEdit = view.findViewById(R.id.accountsetting_edtEmail)
        clearButton = view.findViewById(R.id.clear_button)
        emailLastHint = view.findViewById(R.id.email_last_hint)
        phoneNumberEdit = view.findViewById(R.id.accountsetting_phonenumber)
        oldPasswordEdit = view.findViewById(R.id.accountsetting_edtOldPass)
        newPasswordEdit = view.findViewById(R.id.accountsetting_edtNewPass)
        confirmNewPasswordEdit = view.findViewById(R.id.accountsetting_edtConfirmNewPass)
        inviteCodeEdit = view.findViewById(R.id.edtInviteCode)
        updateAddressNoticeText = view.findViewById(R.id.update_address_notice_title)
        resendEmailButton = view.findViewById(R.id.btnResendEmail)
        overlayView = view.findViewById(R.id.overlayView)
        updateButton = view.findViewById(R.id.btnChange)
        savePasskeyButton = view.findViewById(R.id.btnSavePasskey)
        updateButton.setOnClickListener(ChangePasswordClickListener(this, 0))
        emailEdit.onFocusChangeListener = FocusChangeHandler(this, 0)
        clearButton.setOnClickListener(ChangePasswordClickListener(this, 8))
        // Capitalization of the button label depends on the locale; the two branches treat the
        // update button differently.
        if (Localize.isNL() || Localize.isBE()) {
            updateButton.setTextCapWords(false)
        } else if (Localize.isUK() || Localize.isUS() || Localize.isCA()) {
            updateButton.isAllCaps = false
        }
        savePasskeyButton.setOnClickListener(ChangePasswordClickListener(this, 7))
        if (Localize.isNL() || Localize.isBE()) {
            savePasskeyButton.setTextCapWords(false)
        } else if (Localize.isUK() || Localize.isUS() || Localize.isCA()) {
            savePasskeyButton.setTextCapWords(false)
        }
        // The passkey button label depends on whether the account already has a passkey.
        if (Account.isPasskeyExist()) {
            savePasskeyButton.setText(R.string.TXT_SETTING_PASSKEY_UPDATE)
        } else {
            savePasskeyButton.setText(R.string.TXT_SETTING_PASSKEY_ADD)
        }
        // Without a password the three password fields and their spacer are hidden. If there is no
        // passkey either, the email takes its hint color and becomes uneditable, and the email
        // branches of InvalidTextWatcher, which require isEnabled, stop acting.
        if (!Account.isPasswordExist()) {
            oldPasswordEdit.visibility = View.GONE
            newPasswordEdit.visibility = View.GONE
            confirmNewPasswordEdit.visibility = View.GONE
            view.findViewById<View>(R.id.accountsetting_blank).visibility = View.GONE
            if (!Account.isPasskeyExist()) {
                emailEdit.setTextColor(emailEdit.currentHintTextColor)
                emailEdit.isEnabled = false
            }
        }
        // The password fields copy the email field's typeface so all inputs render alike.
        oldPasswordEdit.typeface = emailEdit.typeface
        newPasswordEdit.typeface = emailEdit.typeface
        confirmNewPasswordEdit.typeface = emailEdit.typeface
        firstNameEdit.addTextChangedListener(InvalidTextWatcher(firstNameEdit))
        lastNameEdit.addTextChangedListener(InvalidTextWatcher(lastNameEdit))
        emailEdit.addTextChangedListener(InvalidTextWatcher(emailEdit))
        val countryCode = Localize.getCountryCode()
        // The phone length limit and the numeric-only input type both come from the formatter's
        // rules for the current country code.
        val phoneFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(phoneNumberFormatter.getMaxLength(countryCode)))
        phoneNumberEdit.filters = phoneFilters
        if (phoneNumberFormatter.isNumericOnly(countryCode)) {
            phoneNumberEdit.inputType = 2
        }
        // The phone field gets PhoneNumberFormatWatcher instead of InvalidTextWatcher. Its edits
        // therefore skip this class's emoji stripping and update-button check.
        phoneNumberEdit.addTextChangedListener(PhoneNumberFormatWatcher(this))
        oldPasswordEdit.addTextChangedListener(InvalidTextWatcher(oldPasswordEdit))
        newPasswordEdit.addTextChangedListener(InvalidTextWatcher(newPasswordEdit))
        confirmNewPasswordEdit.addTextChangedListener(InvalidTextWatcher(confirmNewPasswordEdit))
        inviteCodeEdit.addTextChangedListener(InvalidTextWatcher(inviteCodeEdit))
        view.findViewById<View>(R.id.btnInviteCodeHelp).setOnClickListener(ChangePasswordClickListener(this, 1))
        // In these locales the resend button gets a taller fixed height, 60 dp converted to
        // pixels.
        if (Localize.isES() || Localize.isDE() || Localize.isAT() || Localize.isFR() || Localize.isIT() || Localize.isNL() || Localize.isBE()) {
            val layoutParams = resendEmailButton.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = DeviceUtil.dp2px(60.0f)
            resendEmailButton.layoutParams = layoutParams
        }
        overlayView.setOnClickListener(ChangePasswordClickListener(this, 2))
        resendEmailButton.setOnClickListener(ChangePasswordClickListener(this, 3))
        forgetPasswordButton = view.findViewById(R.id.btnForgetPassword)
        forgetPasswordButton.setOnClickListener(ChangePasswordClickListener(this, 4))
        val deleteAccount = view.findViewById<TextView>(R.id.deleteAccount)
        // OR-ing in 8, Paint.UNDERLINE_TEXT_FLAG, underlines the delete-account text while keeping
        // its other paint flags.
        deleteAccount.paintFlags = deleteAccount.paintFlags or 8
        deleteAccount.setOnClickListener(ChangePasswordClickListener(this, 5))
        // The payment row appears only when the price switch allows it, logoutMode is on and
        // Account.isShowPayment is true; a null value counts as false.
        if (Price.isSwitchAccountCcEnable && logoutMode && (Account.isShowPayment == true)) {
            val paymentLayout = view.findViewById<LinearLayout>(R.id.ll_payment)
            tvCardNumber = view.findViewById(R.id.txt_card_number)
            imCarTypeIcon = view.findViewById(R.id.iv_card_type_icon)
            ivArrow = view.findViewById(R.id.img_arrow_right)
            cardNumber = Account.cCNumber
            val ccCountry = Account.cCCountry
            val rechargeAgreementId = Account.rechargeAgreementId
            val billingZipCode = Account.billingZipCode
            val number = cardNumber
            val cardType = Account.cardType
            val noCard = TextUtils.isEmpty(cardNumber)
            // Built from the stored card data; the last flag is true when there is no saved card
            // number.
            addPaymentInfo = AddPaymentInfo(ccCountry, rechargeAgreementId, billingZipCode, number, "", cardType, noCard)
            addPaymentViewModel = ViewModelProvider(this).get(AddPaymentViewModel::class.java)
            val paymentChangedHandler = PaymentInfoChangedHandler(this, 0)
            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed,
            // not when the fragment is.
            addPaymentViewModel.paymentResult.observe(viewLifecycleOwner) { paymentChangedHandler(it) }
            ScreenUtil.fitTextSize(tvCardNumber)
            paymentLayout.visibility = View.VISIBLE
            paymentLayout.setOnClickListener(ChangePasswordClickListener(this, 6))
            val currentNumber = cardNumber
            // A null or empty number shows the add-payment prompt instead of a masked card.
            refreshCardDisplay(cardNumber, currentNumber == null || currentNumber.length == 0)
        }
        // The notice is visible (0) unless logoutMode, in which case it is gone (8).
        updateAddressNoticeText.visibility = if (logoutMode) 8 else 0
        if (!logoutMode) {
            updateButton.text = getString(R.string.TXT_SAVE_CHANGES)
        }
        val centerAccountLayout = view.findViewById<LinearLayout>(R.id.ll_center_account)
        val bottomAccountLayout = view.findViewById<LinearLayout>(R.id.ll_bottom_account)
        // The name, center and bottom account sections and the passkey button are visible only in
        // logoutMode.
        view.findViewById<LinearLayout>(R.id.ll_your_name).visibility = if (logoutMode) 0 else 8
        centerAccountLayout.visibility = if (logoutMode) 0 else 8
        bottomAccountLayout.visibility = if (logoutMode) 0 else 8
        savePasskeyButton.visibility = if (logoutMode) 0 else 8
        return view
    }

    /**
     * Clearing the shared flag means the next onResume of any instance refills the form from
     * Account.
     */
    override fun onDetach() {
        super.onDetach()
        changingUserInfo = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Item 10001 opens live chat through fbyActivity when the host is a BaseActivity. If
        // fbyActivity is null the call falls through and the method still returns true.
        if (item.itemId == 10001 && activity != null && activity is BaseActivity) {
            val liveChatActivity = fbyActivity
            if (liveChatActivity != null) {
                liveChatActivity.startLiveChatActivity(activity as BaseActivity, getChatParams())
                return true
            }
        } else {
            if (item.itemId != R.string.TXT_LOG_OUT) {
                return super.onOptionsItemSelected(item)
            }
            val currentActivity: Activity = activity ?: return super.onOptionsItemSelected(item)
            DeviceUtil.hideSoftKeyboard(currentActivity, currentActivity.currentFocus)
            // Logging out hides the keyboard and clears the account. It then requests fresh data
            // for the four listed keys, clears the cart with the default type and, when hosted by
            // StartActivity, asks it to refresh.
            Account.logoutByUser()
            val list = ArrayList<String>()
            list.add("ab")
            list.add("register")
            list.add("activity")
            list.add("preferences")
            MultiAPIRepository.getInstance().requestData(true, false, list, null)
            PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
            if (currentActivity is StartActivity) {
                currentActivity.refreshAfterLogout()
            }
        }
        return true
    }

    /**
     * The keyboard is hidden whenever the page pauses, so it does not remain over the next screen.
     */
    override fun onPause() {
        super.onPause()
        val currentActivity: Activity = activity ?: return
        DeviceUtil.hideSoftKeyboard(currentActivity, currentActivity.currentFocus)
    }

    /**
     * While an update request is pending the form keeps what the user typed. Otherwise it is
     * rebuilt from Account and the controls are recomputed.
     */
    override fun onResume() {
        super.onResume()
        if (changingUserInfo) {
            return
        }
        // Fields are blanked first so a logged-out state shows empty inputs. Each setText fires
        // the watchers before refreshButtonStates decides the final state.
        firstNameEdit.setText("")
        lastNameEdit.setText("")
        emailEdit.setText("")
        phoneNumberEdit.setText("")
        inviteCodeEdit.setText("")
        clearPasswordFields()
        if (Account.hasLogin()) {
            firstNameEdit.setText(Account.accountFirstName)
            lastNameEdit.setText(Account.accountLastName)
            emailEdit.setText(Account.getEmail())
            phoneNumberEdit.setText(Account.accountPhoneNumber)
        }
        refreshButtonStates()
    }

    /**
     * The result launcher must be registered here, during creation, because
     * registerForActivityResult is not allowed once the fragment has started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeviceUtil.autoHideSoftKeyboardTouchOutSide(activity, view)
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StartActivityResultCallback(this))
    }

    /**
     * Drops the popup reference so this fragment no longer holds it.
     */
    override fun release() {
        accountBottomListPopup = null
    }

    /**
     * Records the number, then draws one of two states. In the add-payment state, gravity 21
     * combines right and center-vertical alignment, the text and arrow are blue and the card icon
     * is hidden.
     */
    fun refreshCardDisplay(number: String?, showAddPayment: Boolean) {
        cardNumber = number
        if (showAddPayment) {
            tvCardNumber.setText(R.string.TXT_ADD_PAYMENT)
            tvCardNumber.gravity = 21
            tvCardNumber.setTextColor(resources.getColor(R.color.blue_3874f4, null))
            imCarTypeIcon.visibility = View.GONE
            val arrow: Drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.arrow_right, null))
            DrawableCompat.setTintList(arrow, AppInfo.getApplication().resources.getColorStateList(R.color.blue_3874f4, null))
            ivArrow.setImageDrawable(arrow)
            return
        }
        // The type comes from Account.cardType when that is set, and otherwise from
        // CardType.forCardNumber on the number. A code outside the listed ones keeps UNKNOWN.
        var cardType = CardType.UNKNOWN
        var cardLabel = "Unknown"
        if (TextUtils.isEmpty(Account.cardType)) {
            cardType = CardType.forCardNumber(cardNumber)
        } else {
            when (Account.cardType) {
                "MC" -> cardType = CardType.MASTERCARD
                "MS" -> cardType = CardType.MAESTRO
                "Amex" -> cardType = CardType.AMEX
                "Disc" -> cardType = CardType.DISCOVER
                "Visa" -> cardType = CardType.VISA
                "Discover" -> cardType = CardType.DISCOVER
                "Unknown" -> cardType = CardType.UNKNOWN
            }
        }
        val displayNumber = cardNumber
        var cardText = ""
        if (displayNumber != null && displayNumber.length != 0) {
            // The label is picked by the enum's ordinal position; any ordinal not listed yields an
            // empty label, giving text such as ": •••• 1234".
            when (cardType.ordinal) {
                0 -> cardLabel = "Visa"
                1 -> cardLabel = "MasterCard"
                2 -> cardLabel = "Discover"
                3 -> cardLabel = "AMEX"
                6 -> cardLabel = "Maestro"
                10 -> cardLabel = "Unknown"
                else -> cardLabel = ""
            }
            // Only the last four characters are shown, and %S upper-cases them. For example,
            // "4111111111111111" as Visa becomes "Visa: •••• 1111", while "12" is shown whole. An
            // empty number leaves the text blank.
            cardText = if (displayNumber.length >= 4) {
                String.format(cardLabel + ": •••• %S", displayNumber.substring(displayNumber.length - 4))
            } else {
                String.format(cardLabel + ": •••• %S", displayNumber)
            }
        }
        tvCardNumber.text = cardText
        tvCardNumber.gravity = Gravity.CENTER_VERTICAL
        tvCardNumber.setTextColor(resources.getColor(R.color.black, null))
        imCarTypeIcon.visibility = View.VISIBLE
        val arrow: Drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.arrow_right, null))
        DrawableCompat.setTintList(arrow, AppInfo.getApplication().resources.getColorStateList(R.color.gray_a1a1a1, null))
        ivArrow.setImageDrawable(arrow)
        // The icon is matched on the enum name, ignoring case. MASTERCARD matches "MasterCard",
        // while a name such as MAESTRO falls through to the unknown icon.
        val typeName = cardType.name
        val iconRes = if (typeName.equals("Visa", true)) {
            R.drawable.cc_icon_visa
        } else if (typeName.equals("Amex", true)) {
            R.drawable.cc_icon_amex
        } else if (typeName.equals("MasterCard", true)) {
            R.drawable.cc_icon_mastercard
        } else if (typeName.equals("Discover", true)) {
            R.drawable.cc_icon_discover
        } else {
            R.drawable.cc_icon_unknown
        }
        imCarTypeIcon.setImageResource(iconRes)
    }

    /**
     * Attached to every edit field except the phone. It strips emoji, keeps the email-dependent
     * controls current and enables the update button only when something differs from the saved
     * account.
     */
    inner class InvalidTextWatcher(val editText: EditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // Editing the email restores its normal color, undoing the missing color. A changed
            // email disables resend and shows the overlay. Returning to the saved email re-enables
            // resend only if refreshButtonStates allowed it.
            if (editText === emailEdit && emailEdit.isEnabled) {
                emailEdit.setTextColor(firstNameEdit.textColors)
                if (emailEdit.text.toString() != Account.getEmail()) {
                    resendEmailButton.isEnabled = false
                    overlayView.visibility = View.VISIBLE
                    overlayView.isEnabled = true
                } else if (isResendEnabled) {
                    resendEmailButton.isEnabled = true
                    overlayView.visibility = View.GONE
                    overlayView.isEnabled = false
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The clear button shows only while the focused, editable email field has text.
            if (editText === emailEdit && emailEdit.isEnabled && emailEdit.hasFocus()) {
                clearButton.visibility = if (s.length > 0) 0 else 8
            }
            // For example, typing a two-character emoji at position 5 gives start 5, count 2 and
            // removedCount 2, so the cursor lands back at 5. The cursor is capped at the cleaned
            // length.
            val cleanedText = EmojiUtil.removeEmoji(s.toString())
            val removedCount = s.toString().length - cleanedText.length
            if (cleanedText != s.toString()) {
                // The watcher is detached around setText so rewriting the text does not call it
                // again recursively.
                editText.removeTextChangedListener(this)
                editText.setText(cleanedText)
                editText.setSelection(Math.min(start + count - removedCount, cleanedText.length))
                editText.addTextChangedListener(this)
            }
            // The fields are checked in order and the first difference ends the check. That
            // difference enables update only if isUpdateEnabled; when nothing differs, update is
            // disabled. A status of 0 skips all of this.
            if (Account.emailStatus != 0) {
                if (emailEdit.text.toString() != Account.getEmail()) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (firstNameEdit.text.toString() != Account.accountFirstName) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (lastNameEdit.text.toString() != Account.accountLastName) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (phoneNumberEdit.text.toString() != Account.accountPhoneNumber) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (oldPasswordEdit.text.length > 0) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (newPasswordEdit.text.length > 0) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (confirmNewPasswordEdit.text.length > 0) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                if (inviteCodeEdit.text.length > 0) {
                    if (isUpdateEnabled) {
                        updateButton.isEnabled = true
                    }
                    return
                }
                updateButton.isEnabled = false
            }
        }
    }

    /**
     * These members are reachable from Java as static fields and methods through the JvmField and
     * JvmStatic annotations.
     */
    companion object {
        @JvmField
        var changingUserInfo: Boolean = false

        @JvmStatic
        fun isChangingUserInfo(): Boolean {
            return changingUserInfo
        }

        /**
         * The context is cast to FBYActivity, which throws when it is null or another type. This
         * overload always opens in logoutMode.
         */
        @JvmStatic
        fun newInstance(context: Context?): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            fragment.fbyActivity = context as FBYActivity
            fragment.logoutMode = true
            return fragment
        }

        /**
         * Same as the one-argument overload, but the caller chooses logoutMode.
         */
        @JvmStatic
        fun newInstance(context: Context?, logoutMode: Boolean): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            fragment.fbyActivity = context as FBYActivity
            fragment.logoutMode = logoutMode
            return fragment
        }
    }
}
