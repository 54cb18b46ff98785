/*
 * Handles a payment dialog button by type: type 0 opens the feedback screen with a high-priority
 * "Problem with the order" email and live chat turned off; any other type clears the zip code
 * field.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.content.DialogInterface
import com.alnoro.jallator.workflow.pages.home.FeedbackQuestionActivity
import com.alnoro.wrenda.commonlibrary.model.FeedbackEmailParams
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams

class PaymentDialogListener(
    private val activity: BasePaymentActivity,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                dialog.dismiss()

                val feedbackParams = FeedbackEmailParams()
                feedbackParams.priority = "High"
                feedbackParams.subject = "Problem with the order"

                val liveChatModel: LiveChatParams = activity.getChatParams()

                liveChatModel.chatEnabled = false
                liveChatModel.feedbackEmailParams = feedbackParams

                FeedbackQuestionActivity.showFeedbackQuestionActivity(activity, liveChatModel)

            }
            else -> {
                // Any type other than 0 requires the activity to be a PaymentActivity with a zip
                // code field; a different activity would throw on the cast.
                var pay = activity as PaymentActivity

                dialog.dismiss()
                pay.zipCodeEdit!!.setText("")
            }
        }
    }
}
