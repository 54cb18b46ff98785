package com.alnoro.jallator.workflow.pages.payment.sub;

import android.text.TextUtils;

import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.payment.IPayMethodObserver;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;

import org.json.JSONObject;

        /**
         * Handles the upsell checkout response posted by submitCheckout.
         */
        class UpsellCheckoutFactory$UpsellCartCheckOut$1 extends JallaTorAPI.APICallBack {
            public final IPayMethodObserver observer;

            public UpsellCheckoutFactory$UpsellCartCheckOut$1(UpsellCheckoutFactory.UpsellCartCheckOut checkOut, IPayMethodObserver observer) {
                this.observer = observer;
            }

            @Override
            public final void onSuccess(JSONObject data) {
                // Upsell state is reset only when data is non-null, but the observer is called
                // either way, possibly with null.
                if (data != null) {
                    UpsellManager.getInstance().lastDealType = "";
                    UpsellManager.getInstance().pendingRequests.clear();
                    // optString gives "" when the key is absent, so activeDeeplink becomes either
                    // the nonce or "".
                    String threeDsNonce = data.optString("3ds_nonce");
                    if (TextUtils.isEmpty(threeDsNonce)) {
                        UpsellManager.getInstance().activeDeeplink = "";
                    } else {
                        UpsellManager.getInstance().activeDeeplink = threeDsNonce;
                    }
                }

                if (this.observer != null) {
                    this.observer.onPaymentResult(data, null);
                }

            }

            @Override
            public final void onError(JSONObject data) {
                if (this.observer != null) {
                    // Dismissed is reported before the error; both My Deals flags are passed as
                    // false on this path.
                    this.observer.onPaymentDismissed();
                    this.observer.onPaymentError(data, false, false);
                }

            }
        }
