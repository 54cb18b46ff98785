/*
 * Sends a password-reset email request for an address the user types or that arrives in the
 * "email" extra. The email field shows a clear icon on its right edge only while it holds text,
 * and tapping that icon empties the field. The reset button and the keyboard's send action both
 * call submitResetPassword, which checks the address format and either shows an alert or opens a
 * progress dialog and sends the forgetPassword request. The result goes to ResetPasswordCallback,
 * and updateDialogDismiss closes the stored dialog later.
 */
package com.zalrolix.account

import android.app.ProgressDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.FBYActivity
import com.zalrolix.photoart.R

class ForgetPasswordActivity : FBYActivity() {

    companion object {
        /**
         * Used as the left and top bounds of the clear icon.
         */
        private const val DEFAULT_INT: Int = 0
    }

    private lateinit var emailEditText: EditText
    lateinit var clearIcon: Drawable
    /**
     * Non-null from a valid submit until updateDialogDismiss closes it.
     */
    private var progressDialog: ProgressDialog? = null

    override fun release() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace(savedInstanceState)
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.md_activity_forget_password)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        title = getString(R.string.forget_password)

        emailEditText = findViewById(R.id.forgetpassword_email)

        intent.getStringExtra("email")?.let {
            // Only a non-empty extra fills the field; this runs before the text watcher is
            // attached, so a filled field starts without the clear icon.
            if (it.isNotEmpty()) {
                emailEditText.setText(it)
            }
        }

        // The send action makes the keyboard's action key reach the editor listener below.
        emailEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEND)
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        clearIcon = emailEditText.getResources().getDrawable(android.R.drawable.presence_offline, theme)
        // setCompoundDrawables draws with the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant, so these bounds are needed for the icon to show at its
        // natural size.
        clearIcon.setBounds(DEFAULT_INT, DEFAULT_INT, clearIcon.intrinsicWidth, clearIcon.intrinsicHeight)
        emailEditText.setCompoundDrawables(null, null, null, null)

        // A touch counts as tapping the icon when it is lifted to the right of width minus right
        // padding minus icon width. Example: with width 600, padding 20 and icon 48, lifts past x
        // = 532 clear the field. The listener returns false so normal touch handling still runs.
        emailEditText.setOnTouchListener { _, event ->
            if (emailEditText.compoundDrawables[2] != null &&
                event.action == MotionEvent.ACTION_UP &&
                event.x > emailEditText.width - emailEditText.paddingRight - clearIcon.intrinsicWidth
            ) {
                emailEditText.setText("")
                emailEditText.setCompoundDrawables(null, null, null, null)
            }
            false
        }
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                emailEditText.setCompoundDrawables(null, null, if (s.isNullOrEmpty()) null else clearIcon, null)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        emailEditText.setOnEditorActionListener(
            TextView.OnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND && emailEditText.getText().isNotEmpty()) {
                    submitResetPassword()
                    DeviceUtil.hideSoftKeyboard(this)
                    return@OnEditorActionListener true
                }
                return@OnEditorActionListener false
            }
        )

        val reset = findViewById<Button>(R.id.forgetpassword_reset)
        reset.setOnClickListener { submitResetPassword() }

        stopOnCreateTrace()
    }

    internal fun updateDialogDismiss() {
        // Skipped while the activity is finishing or destroyed; nulling the field makes repeat
        // calls no-ops.
        if (!isFinishing && !isDestroyed) {
            val dialog = progressDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
                progressDialog = null
            }
        }
    }

    fun submitResetPassword() {
        // A specific pattern is passed only when Localize.isPL() is true; otherwise null goes to
        // isValidEmailPattern.
        val pattern = when {
            Localize.isPL() -> EMailUtil.PL_EMAIL_PATTERN
            else -> null
        }
        // Trimmed, so surrounding spaces neither fail the check nor reach the request.
        val emailText = emailEditText.getText().toString().trim()
        var isEmailCorrect = EMailUtil.isValidEmailPattern(emailText, pattern)

        if (!isEmailCorrect) {
            try {
                AlertDialog.Builder(this)
                    .setTitle(R.string.DLG_TITLE_CART_ERROR)
                    .setMessage(Localize.getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL))
                    .setPositiveButton(R.string.TXT_OK) { dialog, _ -> dialog.dismiss() }
                    .create().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Stored so that updateDialogDismiss can close it when the request completes.
            progressDialog = ProgressDialog(this).apply {
                setTitle(Localize.getString(R.string.forget_password_reset) + "...")
                setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG))
                show()
            }
            ApiClient.request(
                ApiClient.getService(FPApiStores::class.java).forgetPassword(emailText),
                ResetPasswordCallback(this@ForgetPasswordActivity)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedV2()
        }
        // Every item is reported as handled, whether or not it is the home button.
        return true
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

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }
}
