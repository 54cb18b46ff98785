package com.zalrolix.smsoptin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher
import com.zalrolix.photoart.R

/**
 * The SMS opt-in promo overlay: the texts and picture of the account's opt-in offer
 * (SMSTextOptInHelper.smsTextDataItem). The failure text stands where the picture goes until the
 * picture loader reports back.
 */
class SMSTextOptInOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The views of R.layout.sms_text_opt_in_overlay. */
    class Binding(root: View) {
        val image: ImageView = root.findViewById(R.id.sms_opt_in_image)
        val failureLayout: View = root.findViewById(R.id.sms_opt_in_failure_layout)
        val title: TextView = root.findViewById(R.id.sms_opt_in_title)
        val subTitle: TextView = root.findViewById(R.id.sms_opt_in_sub_title)
        val button: Button = root.findViewById(R.id.sms_opt_in_button)
        val progress: ProgressBar = root.findViewById(R.id.sms_opt_in_progress)
        val phoneInput: EditText = root.findViewById(R.id.sms_opt_in_phone_input)
    }

    val binding: Binding =
        Binding(LayoutInflater.from(context).inflate(R.layout.sms_text_opt_in_overlay, this, true))

    init {
        bindData(SMSTextOptInHelper.smsTextDataItem)
    }

    /** Shows [data]'s texts and starts loading its picture; nothing changes without data. */
    fun bindData(data: SMSTextOptInDataItem?) {
        if (data == null) {
            return
        }
        binding.title.text = data.title
        binding.subTitle.text = data.subTitle
        binding.button.text = data.buttonText
        if (data.imageUrl.isNotEmpty()) {
            // Any tag but 17 and 27 makes the dispatcher hide the failure text when the loader reports.
            MDResourceHelper.getInstance().loadImage(data.imageUrl, binding.image, TaggedCallbackDispatcher(this, 28))
        }
    }
}
