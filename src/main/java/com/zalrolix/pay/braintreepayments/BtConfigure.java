package com.zalrolix.pay.braintreepayments;

import com.zalrolix.pay.braintreepayments.token.FPBtProvider;

/**
 * What a PayHelper is set up with: where the client token comes from, the return URL and scheme
 * that PayPal and Venmo switch back through, and the callback told once the helpers are ready.
 */
public class BtConfigure {
    public final FPBtProvider btProvider;
    public final String appLinkReturnUrl;
    public final String urlScheme;
    public final PaymentCallback paymentCallback;

    public BtConfigure(FPBtProvider btProvider, String appLinkReturnUrl, String urlScheme,
                       PaymentCallback paymentCallback) {
        this.btProvider = btProvider;
        this.appLinkReturnUrl = appLinkReturnUrl;
        this.urlScheme = urlScheme;
        this.paymentCallback = paymentCallback;
    }

    public FPBtProvider getBtProvider() {
        return btProvider;
    }

    public String getAppLinkReturnUrl() {
        return appLinkReturnUrl;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }
}
