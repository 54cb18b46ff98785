/*
 * Waits until the terms-and-privacy text view has a width, then passes the bounds of its second
 * line and the localized terms and privacy labels to the fragment's addClickableWord. Each label
 * gets the same declaration text.
 */
package com.zalrolix.account

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.photoart.R

class TermsLayoutListener(private val fragment: BaseSignUpFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.tvTermsAndPrivacy.width > 0 && fragment.context != null) {
            // The listener is removed only after a pass with a non-zero width and a live context,
            // so it stays registered through earlier empty passes and runs once.
            fragment.tvTermsAndPrivacy.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val rect = Rect()
            // Index 1 is the second line, and both clickable words are placed using this one rect.
            fragment.tvTermsAndPrivacy.getLineBounds(1, rect)
            val termsText = Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS)
            val termsDeclare = Localize.getString(R.string.TXT_TERMS_AND_PRIVACY_DECLARE)
            fragment.addClickableWord(rect, termsText, termsDeclare)
            val privacyText = Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY)
            val privacyDeclare = Localize.getString(R.string.TXT_TERMS_AND_PRIVACY_DECLARE)
            fragment.addClickableWord(rect, privacyText, privacyDeclare)
        }
    }
}
