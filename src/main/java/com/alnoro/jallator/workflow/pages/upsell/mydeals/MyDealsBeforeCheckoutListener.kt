/*
 * Handles My Deals status events when the deals step comes before checkout, using values captured
 * at construction: the helper, an upsell switch, the upsell origin, product info, the previous
 * status listener, an add/remove listener and an activity. Accepting and skipping both end by
 * opening the shopping cart through FPAManager on the captured activity. Going back puts the
 * captured listeners, origin and product data back into the shared singletons, then either shows
 * the upsell again or reinitialises the SDK. When the upsell switch is off, going back only
 * restores the photo picker listener and the personal note flag. The shared state it touches is
 * helper.enabled and the upsell origin held by the MDUpsellManager singleton.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.jallator.shippingaddress.ShippingAddressStatusHelper
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.MDRealCartExperiment
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE

internal class MyDealsBeforeCheckoutListener : MyDealStatusManager.MyDealsStatusListener {
    private val helper: MyDealsHelper
    /**
     * Controls whether callbacks write the origin, product info and listeners back into the SDK
     * singletons. When it is false, onGoBack takes the photo picker and personal note path
     * instead.
     */
    private val upsellEnabled: Boolean
    private val productInfo: MDProductFactory.MDProductInfo?
    private val previousListener: MyDealStatusManager.MyDealsStatusListener?
    private val activity: Activity
    /**
     * Origin handed back to MDUpsellManager on skip and go back. It may be null, because it is
     * passed straight to setUpsellFrom.
     */
    private val upsellFrom: MDUpsellFrom?
    private val addRemoveListener: MDUpsellManager.IUpsellAddAndRemoveListener?

    constructor(
        helper: MyDealsHelper,
        enabled: Boolean,
        from: MDUpsellFrom?,
        previousListener: MyDealStatusManager.MyDealsStatusListener?,
        removeListener: MDUpsellManager.IUpsellAddAndRemoveListener?,
        productInfo: MDProductFactory.MDProductInfo?,
        activity: Activity
    ) {
        this.helper = helper
        upsellEnabled = enabled
        this.previousListener = previousListener
        this.addRemoveListener = removeListener
        this.upsellFrom = from
        this.productInfo = productInfo
        this.activity = activity
    }

    /**
     * Passes the event unchanged to the shared static helper.
     */
    override fun onGotoFPUpsell(activity: Activity, md_upsell_type: MD_UPSELL_TYPE, holidaySource: HolidaySource, integrate: Boolean, come_from: COME_FROM) {
        MyDealsHelper.gotoFPUpsell(activity, md_upsell_type, holidaySource, integrate, come_from)
    }

    /**
     * The activity parameter is not used. The cart opens on the activity captured at construction.
     */
    override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) {
        helper.enabled = true
        if (upsellEnabled) {
            // The captured origin is kept only when the SDK reports it should be. Otherwise the
            // origin is forced to DEALS_BEFORE_CHECKOUT.
            MDUpsellManager.getInstance().setUpsellFrom(if ((MyDealsSDKManager.getInstance().shouldKeepUpsellFrom())) upsellFrom else MDUpsellFrom.DEALS_BEFORE_CHECKOUT)
        }
        val address: ShippingAddress? = AddressBookHelper.getSavedAddress()
        if (address != null) {
            // The saved address is exported to JSON and passed as a string inside the page config.
            FPAManager.openShoppingCart(this.activity, ShoppingCartPageConfig(address.jsonExport().toString()))
        } else {
            FPAManager.openShoppingCart(this.activity)
        }
    }

    override fun onUpsellSkipped(activity: FragmentActivity) {
        // Disabled first. It stays false on the after-cart-deals branch and on a disabled upsell,
        // and is turned back on only in the inner branch below.
        helper.enabled = false
        if (MyDealsHelper.isAfterCartDeals()) {
            Cart.getInstance()
        } else {
            if (upsellEnabled) {
                helper.enabled = true
                MyDealsSDKManager.getInstance().also {
                    MDUpsellManager.getInstance().setUpsellFrom(upsellFrom)
                }
                // Restores the product info captured at construction so the SDK keeps the
                // pre-checkout selection after a skip.
                MDProductFactory.getInstance().setProductInfo(productInfo)
            }
        }
        // Either way the cart opens, with the saved address when there is one.
        val address: ShippingAddress? = AddressBookHelper.getSavedAddress()
        if (address != null) {
            FPAManager.openShoppingCart(this.activity, ShoppingCartPageConfig(address.jsonExport().toString()))
        } else {
            FPAManager.openShoppingCart(this.activity)
        }
    }

    /**
     * Only the origin is reset. helper.enabled and the listeners stay as they are.
     */
    override fun onUpsellReset() {
        if (upsellEnabled) {
            MDUpsellManager.getInstance().setUpsellFrom(MDUpsellFrom.DEALS_BEFORE_CHECKOUT)
        }
    }

    override fun onGoBack(activity: Activity, goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        // Set before any branch, so every go back leaves the helper enabled.
        helper.enabled = true
        if (upsellEnabled) {
            if (MDProductJsonManager.isPreCheckoutUpsellAvailable()) {
                // The current selection is cleared before the saved JSON is applied. That way the
                // result holds only the saved products, or nothing when there is no saved JSON.
                MDProductJsonManager.clearSelection()
                val json = MDProductJsonManager.getSavedProductJson()
                // TextUtils.isEmpty is true for both null and an empty string, so in either case
                // the selection stays cleared and nothing is applied.
                if (!TextUtils.isEmpty(json)) {
                    MDProductJsonManager.applyProductJson(json)
                    MDProductJsonManager.updateProductJson(json)
                }
                MyDealsSDKManager.getInstance().also {
                    MDUpsellManager.getInstance().setUpsellFrom(upsellFrom)
                }
                // Reinstalls the earlier listener and add/remove listener before showUpsell. The
                // upsell shown next reports to them, not to this object.
                MyDealStatusManager.setMyDealsStatusListener(previousListener)
                MDUpsellManager.getInstance().addRemoveListener = addRemoveListener
                val upsellManager = MDUpsellManager.getInstance()
                if (MDRealCartExperiment.isEnabled()) {
                    // Under the real-cart experiment, the half-auto checkout flow is switched off
                    // before the upsell is shown again.
                    MyDealsSDKManager.getInstance().enableHalfAutoCheckoutFlow = false
                }
                upsellManager.showUpsell(activity, true, false, false, true)
            } else {
                // Without a pre-checkout upsell, the same state is restored and the SDK is
                // reinitialised instead of showing the upsell directly.
                MDUpsellManager.getInstance().setUpsellFrom(upsellFrom)
                MDProductFactory.getInstance().setProductInfo(productInfo)
                MyDealStatusManager.setMyDealsStatusListener(previousListener)
                MDUpsellManager.getInstance().addRemoveListener = addRemoveListener
                MyDealsHelper.initMyDealsSdk()
            }
        } else {
            // The picker listener is replaced only when HomeBaseFragment holds one. A null value
            // leaves the picker's current listener in place.
            HomeBaseFragment.selectPhotoListener.let {
                if (it != null) {
                    SelectPhotoPicker.setPhotoPickerListener(it)
                }
            }
            // Mirrors whether the current product JSON carries a personal note into the shipping
            // address status.
            ShippingAddressStatusHelper.setPersonalNoteFlag(MDProductJsonManager.hasPersonalNote())
        }
    }
}
