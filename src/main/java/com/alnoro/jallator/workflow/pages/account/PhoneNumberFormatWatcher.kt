/*
 * Reformats the fragment's phone number field after each edit, using the fragment's formatter and
 * the current country code.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

/**
 * TextWatcher for phone number formatting
 */
class PhoneNumberFormatWatcher(
    private val fragment: ChangePasswordFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        try {
            // Empty text is left alone, so a cleared field is never reformatted.
            if (TextUtils.isEmpty(s.toString())) {
                return
            }
            val phoneNumber: String = fragment.phoneNumberFormatter.format(
                s.toString(),
                Localize.getCountryCode()
            )
            // Text is rewritten only when formatting changes it, which ends the edit cycle. The
            // listener is detached while s is cleared and refilled, because each of those edits
            // would otherwise call afterTextChanged again.
            if (phoneNumber != s.toString()) {
                fragment.phoneNumberEdit.removeTextChangedListener(this)
                s.clear()
                s.append(phoneNumber)
                fragment.phoneNumberEdit.addTextChangedListener(this)
            }
        } catch (e: Exception) {
            // Any exception from the formatter or the edit is logged, and the text stays as it was
            // at that point.
            LoggerUtil.logException("exception:", e)
        }
    }
}
