/*
 * Opens the terms URL in the common web view activity when the span is clicked.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.text.style.ClickableSpan
import android.view.View
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.photoart.R

/**
 * Clickable span that opens the terms page.
 */
internal class PaymentTermsSpan(private val activity: PaymentActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        // Both branches load the same terms URL; only the page title differs, using the settings
        // terms string in the US and the tab terms string elsewhere.
        if (Localize.isUS()) {
            CommonOperationManager.StartCommonWebViewActivity(
                activity,
                WebPageHelper.getTermsUrl(),
                Localize.getString(R.string.TXT_TERMS_SETTING)
            )
        } else {
            CommonOperationManager.StartCommonWebViewActivity(
                activity,
                WebPageHelper.getTermsUrl(),
                Localize.getString(R.string.TXT_TAB_TERMS)
            )
        }
    }
}
