/*
 * Handles every click on the account-settings screen, with one listener instance per control and
 * the constructor's `action` number choosing the branch. It reads the input fields of the
 * `ChangePasswordFragment`, validates them, and passes work back to the fragment's own methods,
 * its view models or shared managers. Those are the fragment's update, password dialog, progress
 * dialog and payment popup, the passkey view model, and the resend, delete-account and passkey
 * managers. Some values are written back onto the fragment before delegating, so the fragment's
 * later callbacks can read them: `pendingPassword`, `pendingEmail`, `addPaymentInfo`,
 * `accountBottomListPopup` and `changingUserInfo`.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.amplitude.ampli.AccountPageDeleteAccountTapped
import com.amplitude.ampli.ampli
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.zalrolix.fp.commonbusiness.DeleteAccountManager
import com.zalrolix.fp.commonbusiness.passkey.PasskeyManager
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.pay.addpayment.AddPaymentInfo
import com.zalrolix.pay.addpayment.ui.CCAccountBottomListPopup
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * The `action` value is fixed per instance, so each listener does the same job on every click.
 */
class ChangePasswordClickListener(
    val fragment: ChangePasswordFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The actions are 0 save changes, 1 invite-code help, 2 resend-button hint, 3 resend
        // verification email, 4 forgot password, 5 delete account, 6 add or pick a card, 7 add or
        // update a passkey, and any other value clears the email field.
        when (action) {
            0 -> {
                // SaveChangesButton click
                fragment.pendingPassword = fragment.emailEdit.text.toString().trim { it <= ' ' }
                // The Polish pattern is passed only when `Localize.isPL()` is true; otherwise null
                // is passed.
                val validEmailPattern: Boolean =
                    EMailUtil.isValidEmailPattern(
                        fragment.pendingPassword,
                        if (Localize.isPL()) EMailUtil.PL_EMAIL_PATTERN else null
                    )
                var emailErrStr: String = ""
                if (!validEmailPattern) {
                    emailErrStr += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
                }
                val firstName = fragment.firstNameEdit.text.toString()
                // Each check appends to the previous string, so the messages pile up in the order
                // email, first name, last name, password mismatch. For example, an empty first
                // name plus mismatched passwords yields the first-name message, a CRLF, the
                // mismatch message and another CRLF.
                val firstNameErrStr: String =
                    if (firstName.isEmpty()) {
                        emailErrStr + Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_UP_FN) + "\r\n"
                    } else {
                        emailErrStr
                    }
                val lastName = fragment.lastNameEdit.text.toString()
                val lastNameErrStr: String =
                    if (lastName.isEmpty()) {
                        firstNameErrStr + Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_UP_LN) + "\r\n"
                    } else {
                        firstNameErrStr
                    }
                val phoneNumber = fragment.phoneNumberEdit.text.toString()
                // `pendingEmail` receives the text of the old-password field, not an email.
                fragment.pendingEmail = fragment.oldPasswordEdit.text.toString()
                val newPassword = fragment.newPasswordEdit.text.toString()
                val confirmPassword = fragment.confirmNewPasswordEdit.text.toString()
                // Two empty new-password fields are equal, so leaving both blank raises no error
                // here.
                val pnmErrStr: String = if (newPassword != confirmPassword) {
                    lastNameErrStr + Localize.getString(R.string.DLG_TEXT_UNABLE_CHANGE_PASSWORD_PNM) + "\r\n"
                } else {
                    lastNameErrStr
                }
                val inviteCode = fragment.inviteCodeEdit.text.toString()
                //InviteCode is optional
                //Save changes display error
                if (!pnmErrStr.isNullOrEmpty()) {
                    AlertDialog.Builder(fragment.requireActivity()).apply {
                        setTitle(
                            fragment.getString(
                                if (fragment.logoutMode) R.string.DLG_TITLE_UNABLE_CHANGE_PASSWORD
                                else R.string.DLG_TITLE_UNABLE_CHANGE_EMAIL
                            )
                        )
                        setMessage(pnmErrStr)
                        setPositiveButton(R.string.TXT_OK, DialogButtonListener(1))
                    }.create().apply {
                        setOnShowListener(
                            ButtonColorOnShowListener(
                                this,
                                fragment,
                                2
                            )
                        )
                    }.show()
                } else {
                    // This branch runs only when the entered email differs from the account's
                    // email and the old-password field is empty. In that case the user must still
                    // prove who they are before the change is sent.
                    if (fragment.pendingPassword != Account.getEmail() && TextUtils.isEmpty(
                            fragment.pendingEmail
                        )
                    ) {
                        // A passkey is used only when the device supports it, the account has a
                        // passkey and the account has no password; otherwise the user is asked for
                        // a password.
                        if (fragment.passkeyViewModel.isPasskeySupported() && Account.isPasskeyExist() && !Account.isPasswordExist()) {
                            // The passkey result is awaited in the view's lifecycle scope, so it is
                            // cancelled if the fragment's view is destroyed; the update is sent only
                            // once the passkey is verified.
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                UpdateAccountInfoFlow(fragment, newPassword, firstName, lastName, phoneNumber, inviteCode).run()
                            }

                            // This static flag is set before passkey verification starts, so the
                            // fragment can tell that the verification belongs to a user-info
                            // change.
                            ChangePasswordFragment.changingUserInfo = true
                            fragment.passkeyViewModel.verifyPasskey(
                                fragment.requireActivity(),
                                Account.getEmail(),
                                true
                            )
                        } else {
                            // add pwd dialog show
                            fragment.showInputPasswordDialog(
                                fragment.pendingPassword,
                                newPassword,
                                firstName,
                                lastName,
                                phoneNumber,
                                inviteCode
                            )
                        }
                    } else {
                        //start update account password
                        fragment.updateAccountInfo(
                            fragment.pendingPassword,
                            fragment.pendingEmail,
                            newPassword,
                            firstName,
                            lastName,
                            phoneNumber,
                            inviteCode,
                            null
                        )
                    }
                }
            }

            // Shows a static help dialog; its OK button has no listener, so pressing it only
            // closes the dialog.
            1 -> {
                // Invite code help click
                AlertDialog.Builder(fragment.requireActivity()).apply {
                    setTitle(fragment.requireActivity().resources.getString(R.string.str_invite_code_help_title))
                    setPositiveButton(R.string.TXT_OK, null)
                    setMessage(fragment.requireActivity().resources.getString(R.string.str_invite_code_help_msg))
                }.create().apply {
                    setOnShowListener(
                        ButtonColorOnShowListener(
                            this,
                            fragment,
                            0
                        )
                    )
                }.show()
            }

            2 -> {
                // Resend Email Button Click
                if (!fragment.resendEmailButton.isEnabled && !fragment.logoutMode) {
                    // The hint appears only while the resend button is disabled and the screen is
                    // not in logout mode; otherwise the click does nothing.
                    ToastUtil.showShort(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.TXT_SHOW_RESEND_EMAIL_ENABLED)
                    )
                }
            }

            3 -> {
                // Resend Email
                val email: String = fragment.emailEdit.text.toString().trim { it <= ' ' }
                var emailErrStr: String = ""
                val validEmailPattern: Boolean =
                    EMailUtil.isValidEmailPattern(
                        email,
                        if (Localize.isPL()) EMailUtil.PL_EMAIL_PATTERN else null
                    )
                if (!validEmailPattern) {
                    emailErrStr += Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL)
                }
                // An empty error string means the pattern check passed.
                if (0 == emailErrStr.length) {
                    // The progress dialog is shown before the request. `ResendEmailCallback`
                    // receives the response.
                    fragment.showProgressDialog(R.string.TXT_PAYPAL_SUBMITTING)
                    val api = JallaTorAPI.getsInstance()
                    val resendEmailHandler: ResendEmailCallback =
                        ResendEmailCallback(fragment)
                    val methodNameQueryMap =
                        JallaTorAPI.getMethodNameQueryMap(Preference.urlResendEmailVerification())
                    val params = HashMap<String, String>()
                    // The session key is added only when one exists; the email is then added under
                    // the "email" key.
                    JallaTorAPI.addSessionKeyIfHave(params)
                    params["email"] = email
                    JallaTorAPI.post(resendEmailHandler, methodNameQueryMap, params)
                } else {
                    // Verify Error
                    val resendAlert: AlertDialog.Builder =
                        AlertDialog.Builder(fragment.requireActivity()).apply {
                            // The error dialog has no title, unlike the save-changes dialog.
                            setPositiveButton(R.string.TXT_OK, DialogButtonListener(0))
                            setMessage(emailErrStr)
                        }
                    resendAlert.create().apply {
                        setOnShowListener(
                            ButtonColorOnShowListener(
                                this,
                                fragment,
                                1
                            )
                        )
                    }.show()
                }
            }

            4 -> {
                // Forgot Password
                fragment.activity?.let {
                    // Runs only while the fragment is attached to an activity; the current email
                    // text, trimmed, is passed along.
                    ForgetPasswordActivity.launch(
                        it,
                        fragment.emailEdit.text.toString().trim()
                    )
                }
            }

            5 -> {
                //delete account
                if (AmplitudeEventHelper.sessionTimesCheckPass(AccountPageDeleteAccountTapped().eventType)) ampli.track(
                    AccountPageDeleteAccountTapped()
                )
                // `fragment.activity` may be null here; the result is handled by
                // `DeleteAccountCallback`.
                fragment.activity?.let {
                    DeleteAccountManager.startDeleteAccount(
                        it,
                        DeleteAccountManager.From.AccountPage,
                        AccountDeleteCallback(fragment)
                    )
                }
            }

            6 -> {
                //add card
                val ccCountry = Account.cCCountry
                val rechargeAgreementId = Account.rechargeAgreementId
                val billingZip = Account.billingZipCode
                // The fragment's `cardNumber` serves as the last-four value and also decides
                // whether a card is on file.
                val lastFour = fragment.cardNumber
                val cardType = Account.cardType
                val isCardNumberEmpty = TextUtils.isEmpty(fragment.cardNumber)
                // The result is stored on the fragment, so the popup and the fragment share the
                // same instance.
                fragment.addPaymentInfo = AddPaymentInfo(
                    ccCountry, rechargeAgreementId, billingZip,
                    lastFour, "", cardType, isCardNumberEmpty
                )

                // A new popup replaces any earlier one on each click.
                fragment.accountBottomListPopup = CCAccountBottomListPopup(
                    fragment.context,
                    fragment.viewLifecycleOwner,
                    fragment.addPaymentViewModel,
                    fragment.addPaymentInfo,
                    fragment.activityResultLauncher
                )
                // With no stored card, the add-payment form opens directly. Otherwise the
                // saved-account list opens, anchored to the clicked view.
                if (TextUtils.isEmpty(fragment.cardNumber)) {
                    fragment.accountBottomListPopup?.showAddPayment()
                } else {
                    fragment.accountBottomListPopup?.showAccountList(v)
                }
            }

            7 -> {
                //passkey button click
                if (fragment.savePasskeyButton.text.toString()
                        .equals(fragment.getString(R.string.TXT_SETTING_PASSKEY_UPDATE), true)
                ) {
                    PasskeyManager.update(
                        fragment.requireActivity(),
                        Account.getEmail(),
                        UpdatePasskeyCreateCallback(fragment)
                    )
                } else {
                    PasskeyManager.add(
                        fragment.requireActivity(),
                        Account.getEmail(),
                        AddPasskeyCreateCallback(fragment)
                    )
                }
            }

            else -> {
                // Clear Email Button
                fragment.emailEdit.setText("")
            }
        }
    }
}
