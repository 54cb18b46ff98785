package com.alnoro.jallator.workflow.pages.payment.sub;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.payment.IPayMethodObserver;
import com.zalrolix.pay.PaymentMethod;

import org.json.JSONObject;

            /**
             * Handles the pre-checkout response. The cart export is kept so its My Deals flags can
             * be reported on error.
             */
            class UpsellCheckoutFactory$UpsellCartCheckOut$2 extends JallaTorAPI.APICallBack {
                public final IPayMethodObserver observer;
                public final PaymentMethod method;
                public final Cart.CartExportResult cartResult;

                public UpsellCheckoutFactory$UpsellCartCheckOut$2(IPayMethodObserver command, PaymentMethod paymentMethod, Cart.CartExportResult cartExportResult) {
                    this.observer = command;
                    this.method = paymentMethod;
                    this.cartResult = cartExportResult;
                }

                @Override
                public final void onSuccess(JSONObject data) {
                    if (this.observer != null) {
                        // On success the chosen payment method is passed on so the observer can
                        // continue with it.
                        this.observer.onPaymentResult(data, this.method);
                    }

                }

                @Override
                public final void onError(JSONObject error) {
                    if (this.observer != null) {
                        // The flags come from the cart as it was exported before the request was
                        // sent.
                        this.observer.onPaymentError(error, this.cartResult.isMydeals, this.cartResult.isMydealsBC);
                    }

                }
            }
