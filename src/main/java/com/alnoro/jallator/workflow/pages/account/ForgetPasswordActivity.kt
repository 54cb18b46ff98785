/*
 * Shows a password-reset screen with an email field, which launch can pre-fill.
 * submitPasswordReset checks the trimmed address and then either shows an error alert, or shows a
 * progress dialog, stores it in progressDialog and asks Account to reset the password.
 * ResetPasswordCallback dismisses that stored dialog. On success it closes the screen, and
 * otherwise it shows an ErrorDialogFragment, whose dismissal comes back through onErrorDismissed.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.info.Account
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.photoart.R
import com.zalrolix.views.TextCapWordsButton
import java.util.regex.Pattern

/**
 * Implementing ErrorDialogListener is required, because ErrorDialogFragment casts its host
 * activity to it in onAttach and throws ClassCastException otherwise.
 */
class ForgetPasswordActivity : FBYActivity(), ErrorDialogFragment.ErrorDialogListener {
	lateinit var emailField: EditText
    lateinit var clearIcon: Drawable
	/**
	 * Set while a reset request is pending. ResetPasswordCallback dismisses it and sets it back to
	 * null.
	 */
	var progressDialog: ProgressDialog? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_forget_password)
		this.setmToolbar(R.id.forgetpasswordbar)

		val title = findViewById<TextView>(R.id.toolbar_title)
		if (supportActionBar != null) {
			val actionBar = supportActionBar
			actionBar?.setDisplayHomeAsUpEnabled(true)
			if (title != null) {
				title.setText(R.string.forget_password)
			}
		}

		// Pre-fill the email
		emailField = findViewById<EditText>(R.id.forgetpassword_email)
		var fillEmail: String? = intent.getStringExtra("email")
		// An absent or empty extra leaves the field blank, and launch adds the extra only for a
		// non-null email.
		if (fillEmail != null && fillEmail.length > 0) {
			emailField.setText(fillEmail)
		}

		// With an email address text input type, a soft keyboard suited to addresses is raised for
		// it on focus.
		emailField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

		clearIcon = emailField.resources.getDrawable(android.R.drawable.presence_offline, this.theme)

		// Bounds are set to the intrinsic size because setCompoundDrawables draws a drawable only
		// within bounds already set on it. The field itself starts with no compound drawables.
		val clearIconW: Int = clearIcon.intrinsicWidth
		clearIcon!!.setBounds(0, 0, clearIconW, clearIcon.intrinsicHeight)
		emailField.setCompoundDrawables(null, null, null, null)

		emailField.setOnTouchListener(DrawableTouchListener(emailField, this, 0))
		emailField.addTextChangedListener(EmailTextWatcher(emailField, this))

		emailField.setOnEditorActionListener(AccountEditorActionListener(this, 2))


		val resetButton: TextCapWordsButton = findViewById<TextCapWordsButton>(R.id.forgetpassword_reset)
		// French and Spanish locales turn setTextCapWords off on the reset button, and other
		// locales keep its default.
		if (Localize.isFR() || Localize.isES()) {
			resetButton.setTextCapWords(false)
		}
		resetButton.setOnClickListener(ActivityClickListener(this, 0))

	}

	// Error dialog callback
	override fun onErrorDismissed(dialog: androidx.fragment.app.DialogFragment) {
		dialog.dismiss()
	}

	fun submitPasswordReset() {
		val email = emailField.text.toString().trim()

		// validate email
		var emailPattern: Pattern? = null
		// The Polish pattern is used only under a Polish locale, and everywhere else a null
		// pattern is passed.
		if (Localize.isPL()) {
			emailPattern = EMailUtil.PL_EMAIL_PATTERN
		}
		val valid = EMailUtil.isValidEmailPattern(email, emailPattern)
		// An invalid address sends no request. A failure to build or show the alert is only
		// logged.
		if (!valid) {
			try {
				// Invalid email format
				val builder: AlertDialog.Builder = AlertDialog.Builder(this)
				builder.setTitle(R.string.DLG_TITLE_CART_ERROR)
				builder.setMessage(Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL))
				builder.setPositiveButton(R.string.TXT_OK, DialogButtonListener(3))
				builder.create().show()
			} catch (e: Exception) {
				LoggerUtil.logException(e)
			}
			return
		}
		// Progress
		val dialog = ProgressDialog(this)
		dialog.setTitle(Localize.getString(R.string.forget_password_reset) + "...")
		dialog.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
		dialog.show()
		// Stored before the request so that ResetPasswordCallback can find and dismiss it.
		progressDialog = dialog

		Account.tryResetPassword(email, ResetPasswordCallback(this))
	}

	/**
	 * The base back handling runs before the keyboard is hidden, and a failure to hide it is
	 * logged, not thrown.
	 */
	override fun onBackPressedV2() {
		super.onBackPressedV2()
		try {
			//Hide keyboard
			DeviceUtil.hideSoftKeyboard(this)
		} catch (e: Exception) {
			LoggerUtil.logException(e)
		}
	}

	/**
	 * Every item is reported as handled, but only the home button acts, by calling
	 * onBackPressedV2.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Handle item selection
		when (item.getItemId()) {
			android.R.id.home -> {
				onBackPressedV2()
			}
		}
		return true
	}

	companion object {

		const val defaultCode: Int = 0

		//if you provide an email address will prefill the field
		fun launch(context: FragmentActivity, email: String?) {
			val resetPWIntent = Intent(context, ForgetPasswordActivity::class.java)
			if (email != null) {
				resetPWIntent.putExtra("email", email)
			}
			context.startActivity(resetPWIntent)
			ActivityUtils.overrideTransitionOpen(context, R.anim.slide_in_right, R.anim.no_animation)
		}
	}
}
