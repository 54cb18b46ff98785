/*
 * A PayHelper whose companion builds its BtConfigure, with an FPBtProvider as the token source, an
 * optional return URL and an optional callback.
 */
package com.zalrolix.pay.braintreepayments

import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.pay.braintreepayments.token.FPBtProvider

class FPPayHelper(
    activity: BaseActivity,
    btConfigure: BtConfigure,
    braintreePayListener: BraintreePayListener
) : PayHelper(activity, btConfigure, braintreePayListener) {

    companion object {
        /**
         * Java callers can leave out either trailing argument, which gives an empty return URL and
         * no callback.
         */
        @JvmStatic
        @JvmOverloads
        fun getBtConfigure(
            appLinkReturnUrl: String = "",
            callback: PaymentCallback? = null
        ): BtConfigure {
            return createBtConfigure(appLinkReturnUrl, callback)
        }

        private fun createBtConfigure(
            appLinkReturnUrl: String,
            callback: PaymentCallback?
        ): BtConfigure {
            // The package name plus ".braintree", so a package "com.example.shop" gives
            // "com.example.shop.braintree".
            val urlScheme = "${AppInfo.getApplication().packageName}.braintree"

            return BtConfigure(FPBtProvider(), appLinkReturnUrl, urlScheme, callback)
        }
    }
}
