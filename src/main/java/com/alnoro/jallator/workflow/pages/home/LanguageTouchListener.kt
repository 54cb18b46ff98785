package com.alnoro.jallator.workflow.pages.home

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Touch listener of the language spinner's shown value: a finished tap is turned into a click, as
 * CountriesAdapter does for the country spinner, and the touch itself is left to the EditText.
 */
class LanguageTouchListener(val adapter: LanguagesAdapter, val editText: EditText) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            editText.performClick()
        }
        return false
    }
}
