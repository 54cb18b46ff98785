/*
 * Builds the PayPal pay-later legal text from an API response. The "default" content's main text
 * gets " with [paypal]." appended, the "[paypal]" placeholder is drawn as a PayPal icon and the
 * disclaimer follows. When meta gives a click_url, the disclaimer becomes a link. Errors and
 * unsuccessful responses leave the TextView unchanged.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.widget.TextView
import com.alnoro.jallator.tools.ImageSpanUnderQ
import com.alnoro.jallator.tools.UrlClickableSpan
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * API callback for legal text (Paypal pay later).
 */
internal class PaymentLegalTextCallback(
    private val activity: PaymentActivity,
    private val textView: TextView
) : JallaTorAPI.APICallBack() {

    override fun onError(error: JSONObject?) {
    }

    override fun onSuccess(response: JSONObject) {
        try {
            // Only responses with result true are used; missing data, content or default ends the
            // method without touching the view.
            if (response.optBoolean("result")) {
                val data = response.optJSONObject("data") ?: return
                val content = data.optJSONObject("content") ?: return
                val meta = data.optJSONObject("meta")
                val footerInfo = content.optJSONObject("default")
                val searchTip = content.optJSONObject("generic")
                if (footerInfo == null) return

                var footerMainText = footerInfo.optString("main")
                val searchTipText = if (searchTip != null) searchTip.optString("main") else null
                val footerDisclaimer = footerInfo.optString("disclaimer")
                // A trailing period is moved after the marker: "Pay in 4." becomes "Pay in 4 with
                // [paypal].", and "Pay in 4" gets the same result.
                if (footerMainText.endsWith(".")) {
                    footerMainText =
                        footerMainText.substring(0, footerMainText.length - 1) + " with [paypal]."
                } else {
                    footerMainText += " with [paypal]."
                }
                val ss = SpannableString(footerMainText + footerDisclaimer)
                val drawable = activity.resources.getDrawable(R.drawable.icon_paypal_blue)
                val heightDP = 13f
                val heightPX = DeviceUtil.dp2px(heightDP)
                // The width keeps the icon's aspect ratio at the chosen height: a 60x20 intrinsic
                // drawable at a 39 px height gives a width of 117 px.
                val widthPX =
                    0.toFloat() + heightPX * (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat())
                drawable.setBounds(0, 0, widthPX.toInt(), heightPX)

                // The span runs from length-9 to length-1, exactly the eight characters of
                // "[paypal]" before the final period; versions newer than Q use the platform
                // ImageSpan and older ones use ImageSpanUnderQ.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    ss.setSpan(
                        ImageSpan(drawable, ImageSpan.ALIGN_CENTER),
                        footerMainText.length - 9,
                        footerMainText.length - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    ss.setSpan(
                        ImageSpanUnderQ(drawable, ImageSpan.ALIGN_CENTER),
                        footerMainText.length - 9,
                        footerMainText.length - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                try {
                    if (meta != null) {
                        val footerUrl = meta.optString("click_url")
                        if (!TextUtils.isEmpty(footerUrl)) {
                            val ssLength = ss.length
                            val hineColorId = R.color.color_0a75bf
                            val lineColor = activity.getColor(hineColorId)
                            // The link title is the generic content's main text, falling back to
                            // the localized pay-later string when that text is missing or empty.
                            val title = if (TextUtils.isEmpty(searchTipText))
                                Localize.getString(R.string.TXT_PAYPAL_PAY_LATER)
                            else
                                searchTipText!!
                            val clickableSpan = UrlClickableSpan(footerUrl)
                            clickableSpan.activity = activity
                            clickableSpan.linkColor = lineColor
                            clickableSpan.title = title
                            // Only the disclaimer, the last part of the string, is clickable.
                            ss.setSpan(
                                clickableSpan,
                                ssLength - footerDisclaimer.length,
                                ssLength,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // LinkMovementMethod is needed for clicks to reach the span.
                            textView.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                    // The text is set even with no meta or click_url, and in that case it has no
                    // link.
                    textView.text = ss
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
