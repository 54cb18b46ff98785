/*
 * Makes a span of text open either the terms page or the privacy page in the sign-in activity when
 * it is tapped.
 */
package com.zalrolix.account

import android.text.style.ClickableSpan
import android.view.View
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.photoart.R
import java.lang.ref.WeakReference

/**
 * Holds the activity weakly so the span does not keep it alive. A tap does nothing when
 * activityRef is null or the activity has been collected. isPrivacy selects the privacy page;
 * otherwise the terms page opens.
 */
open  class TermsClickableSpan(private val activityRef : WeakReference<BaseSignInActivity>?, private val isPrivacy: Boolean = false) : ClickableSpan() {
    override fun onClick(widget: View) {
        activityRef?.get()?.let { activity ->
            if (isPrivacy) {
                val url = WebPageHelper.getPrivacyUrl()
                activity.openWebPage(activity, Localize.getString(R.string.TXT_TAB_PRIVACY), url)
            } else {
                val url = WebPageHelper.getTermsUrl()
                activity.openWebPage(activity, Localize.getString(R.string.TXT_TAB_TERMS), url)
            }
        }
    }
}
