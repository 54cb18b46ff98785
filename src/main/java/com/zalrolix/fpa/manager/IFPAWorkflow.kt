/*
 * Contract for the workflow FPAManager holds: launching it, send-friend and address prompts,
 * active and completed state, resetting, and the chosen shipping address.
 */
package com.zalrolix.fpa.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.jallator.shippingaddress.entity.ShippingAddress

interface IFPAWorkflow {
    fun launchWorkflow(activity: Activity)
    fun showSendFriend(activity: Activity)
    fun showAddressPrompt(activity: FragmentActivity)
    fun startWorkflow()
    fun isActive(): Boolean

    fun isCompleted(): Boolean
    fun reset()

    fun getShippingAddress() : ShippingAddress?
    fun startAddressFlow(activity: FragmentActivity)
    fun canShowFlow(activity: FragmentActivity): Boolean
}
