package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import java.util.HashMap;

import org.json.JSONObject;

public class AskPriceHelper {

    public IAskPriceListener listener;
    public MD_UPSELL_TYPE upsellType;

    public interface IAskPriceListener {
        void onPriceData(JSONObject priceData);
        void onErrorCode(int error);
        void showError(String title, String msg, boolean isMydeals, int error, boolean isMyDealsBC);
        void onPriceDismissed();
        PromoCodeStrategy getPromoCodeStrategy();
    }

    /**
     * Applies promo codes, exports the cart and posts it for pricing. The result is delivered
     * through the listener set on this helper.
     */
    public final void requestPrice() {
        // A null upsell type falls back to NORMAL_PRINT when the cart is exported.
        MD_UPSELL_TYPE x_upsellType = upsellType;
        if (listener != null && listener.getPromoCodeStrategy() != null)
            listener.getPromoCodeStrategy().applyPromoCodes();
        String email = Account.getEmail();
        // Check cart readiness
        Cart.CartExportResult cartResult = null;
        if (x_upsellType != null) {
            cartResult = Cart.getInstance().exportCart(x_upsellType,null);
        } else {
            cartResult = Cart.getInstance().exportCart(MD_UPSELL_TYPE.NORMAL_PRINT, null);
        }
        // On an invalid cart no request is sent. The error is shown and the app returns to the
        // main launcher.
        if (!cartResult.isCartValid()) {
            // Something's wrong in our cart, user can't move to next page.
            listener.showError(null, PurpleRainApp.getLastInstance().getResources().getString(R.string.strGetPriceErrorBody), cartResult.isMydeals, -1, cartResult.isMydealsBC);
            AppUtil.launchMainLauncherActivity(AppUtil.getApplication());
            return;
        }

        // MyDeals SDK: prepare product data when upselling from BC
        if (MDUpsellFrom.isFromBC(MyDealsSDKManager.getInstance().getUpsellFrom())) {
            // Product JSON is loaded at most once, and only when the upsell comes from BC.
            if (!MDProductJsonManager.isProductJsonLoaded()) {
                MDProductJsonManager.loadProductJson();
            }
        }

        JallaTorAPI api = JallaTorAPI.getsInstance();
        // The callback keeps this export result so its MyDeals flags reach every error shown for
        // this response.
        JallaTorAPI.APICallBack callback = new AskPriceHelper$1(this, cartResult);

        HashMap<String, String> query = JallaTorAPI.getMethodNameQueryMap(Preference.urlGetPrice());
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        String source = JallaTorAPI.getCartSource();
        // An empty source is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (UpsellManager.getInstance().isFromUpsellLyMP()) {
            String orderId = MDUpsellManager.getInstance().getPrDiscountLYMP();
            if (!TextUtils.isEmpty(orderId)) {
                params.put("mini_app_orig_order ", orderId);
            }

        }
        // The session key is added only if one exists.
        JallaTorAPI.addSessionKeyIfHave(params);
        JallaTorAPI.uploadMultipart(callback, params, query);
    }


}
