/*
 * Connects the FPA workflow to account, address book and cart state. Login gates the flow:
 * launching it or checking canShowFlow opens sign-in for logged-out users, and completion means
 * being logged in. Being active only needs a saved account address or a cart shipping address. The
 * shipping address comes from the saved address book first and falls back to the cart.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.jallator.workflow.pages.fpa.activity.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.fpa.manager.IFPAWorkflow

class ShippingWorkflowAdapter : IFPAWorkflow {
    override fun startWorkflow() {
        MyDealsHelper.ensureStatusListener()
    }

    override fun launchWorkflow(activity: Activity) {
        MyDealsHelper.getInstance()
        if (Account.hasLogin()) {
            Account.getAddressBook().showAddressSelection(activity, false)
        } else {
            SignInActivity.startSignIn(1, "ShippingAddressActivity", activity)
        }
    }

    override fun showSendFriend(activity: Activity) {
        ShippingAddressManager.getInstance().startSelectAddress(activity, null, false, false, Account.getAddressBook().createAddressCallback(activity,false))
    }

    override fun showAddressPrompt(activity: FragmentActivity) {
        SelfServiceUtil.goToStartPage(activity)
    }

    override fun isActive(): Boolean {
        return Account.hasAddress() || Cart.getInstance().shippingAddress != null
    }

    override fun isCompleted(): Boolean {
        return Account.hasLogin()
    }

    override fun getShippingAddress(): ShippingAddress? {
        // A null saved address falls through the elvis to the cart's shipping address, which may
        // itself be null.
        return AddressBookHelper.getSavedAddress()
                ?: return Cart.getInstance().shippingAddress
    }

    override fun startAddressFlow(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, OrderSummaryActivity::class.java))
    }

    override fun canShowFlow(activity: FragmentActivity): Boolean {
        if (Account.hasLogin()) {
            return true
        }
        // Returning false after starting sign-in tells the caller not to show the flow now.
        SignInActivity.startSignIn(1, "fpa_login", activity)
        return false
    }

    override fun reset() {
        // Resetting only requests a fresh account update.
        Account.requestUpdate()
    }

}
