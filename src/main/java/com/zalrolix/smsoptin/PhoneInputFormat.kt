package com.zalrolix.smsoptin

import android.widget.EditText

/**
 * The phone number typed into the opt-in field in the form the opt-in service takes: only the
 * digits, with a leading "+" kept when the number starts with one ("+1 (555) 010-2030" gives
 * "+15550102030").
 */
val EditText.backendFormatString: String
    get() {
        val typed = text?.toString()?.trim() ?: ""
        val digits = typed.filter { it.isDigit() }
        return if (typed.startsWith("+")) "+$digits" else digits
    }
