package com.alnoro.jallator.workflow.pages.fpa.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.zalrolix.fpa.model.ShoppingCartResponse;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The onClick of the order summary page: the argument is the payment mode the page passes (1 from
 * the total footer, 0 from the payment row). The cart response becomes a CartSummary; mode 1
 * hands it to the host's OnOrderSummaryInteractionListener, every other mode opens PaymentActivity
 * with it.
 */
public final class OrderSummaryPaymentAction implements Function1 {
    public final ShoppingCartResponse response;
    public final OrderSummaryFragment fragment;

    public OrderSummaryPaymentAction(ShoppingCartResponse response, OrderSummaryFragment fragment) {
        this.response = response;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object modeObject) {
        int paymentMode = (Integer) modeObject;
        try {
            // The response is serialized with Gson and re-parsed because
            // convertResponseToOrderInfo reads a JSONObject.
            String gsonResponse = new Gson().toJson(this.response);
            JSONObject json = new JSONObject(gsonResponse);
            CartSummary orderInfo = new CartSummary();
            CartSummary.convertResponseToOrderInfo(json, orderInfo);
            if (paymentMode == 1) {
                // The fragment's listener is its host (OrderSummaryFragment.onAttach); a detached
                // fragment has none, and nothing happens.
                FragmentActivity host = this.fragment.getActivity();
                if (host instanceof OrderSummaryFragment.OnOrderSummaryInteractionListener) {
                    ((OrderSummaryFragment.OnOrderSummaryInteractionListener) host).proceedToPayment(orderInfo);
                }
            } else {
                Context context = this.fragment.requireContext();
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("OrderSummary", orderInfo);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                this.fragment.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("OrderSummaryFragment", "JSON conversion error: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
