/*
 * Status listener for the order upsell, built from the helper, a payment parameter, the upsell
 * JSON and an activity. An accepted upsell records the current product, then shows upload progress
 * for Instant Book or validates the cart's shipping address for any other type. Skip and go back
 * branch on whether the upsell JSON holds a "post_upsell" object. Go back also checks the payment
 * flag, the deals origin and the PCA/GET_APP case, in that order. Leaving for home always resets
 * the upsell state and marks it finished before navigating.
 */
package com.alnoro.jallator.workflow.pages.upsell.mydeals

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.workflow.pages.upsell.UpSellPaymentParam
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fplib.FPLib
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import org.json.JSONObject

internal class MyDealsOrderUpsellListener : MyDealStatusManager.MyDealsStatusListener {
    private val helper: MyDealsHelper
    private val paymentParam: UpSellPaymentParam
    private val upsellJson: JSONObject
    private val activity: Activity

    constructor(helper: MyDealsHelper, upSellPaymentParam: UpSellPaymentParam, upsellJson: JSONObject, activity: Activity) {
        this.helper = helper
        this.paymentParam = upSellPaymentParam
        this.upsellJson = upsellJson
        this.activity = activity
    }

    override fun onGotoFPUpsell(activity: Activity, md_upsell_type: MD_UPSELL_TYPE, holidaySource: HolidaySource, integrate: Boolean, come_from: COME_FROM) {
        MyDealsHelper.gotoFPUpsell(activity, md_upsell_type, holidaySource, integrate, come_from)
    }

    override fun onUpsellAccepted(activity: FragmentActivity, needAddress: Boolean) {
        UpsellManager.getInstance().setCurrentProduct(MyDealsSDKManager.getCurrentUpsellType(), MyDealsSDKManager.getCurrentProductInfo())
        // Instant Book goes straight to upload progress on the captured activity. Every other type
        // validates the cart's shipping address on the callback's activity.
        if (MyDealsSDKManager.getCurrentUpsellType() == MD_UPSELL_TYPE.INSTANT_BOOK) {
            ImageUploadHelper.showUploadProgress(this.activity, true)
        } else {
            Account.getAddressBook().validateAddress(activity, Cart.getInstance().shippingAddress)
        }
    }

    override fun onUpsellSkipped(activity: FragmentActivity) {
        // optJSONObject returns null when the value is not a JSON object. A "post_upsell" key
        // holding a string or number therefore takes the else branch.
        if (upsellJson.has("post_upsell") && upsellJson.optJSONObject("post_upsell") != null) {
            // With a post-upsell object, the helper leaves on the captured activity as PCU with
            // the flag false. Otherwise it uses the callback's activity, no type and true.
            helper.goBackFromUpsell(
                this.activity,
                MyDealStatusManager.GoBackUpSellType.PCU,
                false
            )
        } else {
            helper.goBackFromUpsell(activity, null, true)
        }
    }

    override fun onGoBack(activity: Activity, goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        // The post-upsell branch wins only when payment is not enabled. Example: enabled true with
        // "post_upsell" present falls through to the origin check below.
        if (!paymentParam.enabled
            && upsellJson.has("post_upsell")
            && upsellJson.optJSONObject("post_upsell") != null) {
            helper.goBackFromUpsell(activity, goBackUpSellType, false)
        }
        else if (MDUpsellFrom.isNormalDeals(MyDealsSDKManager.getUpsellFrom())) {
            helper.startNormalDealsUpsell(activity, paymentParam)
        }
        else if (goBackUpSellType === MyDealStatusManager.GoBackUpSellType.PCA && goBackActionType === MyDealStatusManager.GoBackActionType.GET_APP) {
            MyDealsHelper.resetUpsellState()
            MyDealsSDKManager.setUpsellFinished(true)
            SelfServiceUtil.backToHome(activity)
        }
        else {
            if (MyDealsSDKManager.getCurrentUpsellType() == MD_UPSELL_TYPE.INSTANT_BOOK) {
                // For Instant Book, the photo book interface entry for this app name is set to
                // null before leaving.
                FPLib.getInstance().photoBookInterfaces[AppInfo.getRealAppName()] = null
            }
            helper.goBackFromUpsell(activity, goBackUpSellType, true)
        }
    }

    override fun onGoBackAction(goBackUpSellType: MyDealStatusManager.GoBackUpSellType, goBackActionType: MyDealStatusManager.GoBackActionType) {
        // Resets state only for PCA with GET_APP. Navigation is left to onGoBack.
        if (goBackUpSellType === MyDealStatusManager.GoBackUpSellType.PCA && goBackActionType === MyDealStatusManager.GoBackActionType.GET_APP) {
            MyDealsHelper.resetUpsellState()
        }
    }

    /**
     * State is reset and the upsell marked finished before going home, so the next upsell starts
     * from a cleared state.
     */
    override fun onBackToHome(activity: Activity) {
        MyDealsHelper.resetUpsellState()
        MyDealsSDKManager.setUpsellFinished(true)
        SelfServiceUtil.backToHome(activity)
    }
}
