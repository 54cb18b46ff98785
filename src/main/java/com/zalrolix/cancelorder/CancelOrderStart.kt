package com.zalrolix.cancelorder

import android.app.Activity
import android.content.Intent

import com.alnoro.jallator.workflow.pages.home.FeedbackCancelOrderQuestionActivity
import com.zalrolix.order.Order

/**
 * Starts the cancel (v2) of [order]: its id is stored for submitCancelOrder, and the cancel-reason
 * screen opens with the order id, its cancel type and the v2 flag, so the chosen reason goes to
 * showCancelConfirmAlert. (An extension, as CancelOrderHelper is built without Order and the
 * screen.)
 */
fun CancelOrderHelper.startCancelOrder(activity: Activity, order: Order) {
    orderId = order.orderId
    val intent = Intent(activity, FeedbackCancelOrderQuestionActivity::class.java)
    intent.putExtra("orderId", order.orderId)
    intent.putExtra("cancelType", order.cancelType)
    intent.putExtra("cancel_order_v2", true)
    activity.startActivity(intent)
}
