package com.zalrolix.views

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The number wheel of the app's pick-a-number dialogs: a plain NumberPicker whose OK button
 * (DialogClickHandler action 13) hands the wheel's current [getValue] to the dialog's listener.
 */
class CustomNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs)
