/*
 * Requests a price quote for the current cart from the backend and passes the outcome to a
 * listener supplied by the caller. requestPrice applies any promo codes and exports the cart for
 * the chosen upsell type. If the cart is valid, it posts the user's email with optional source and
 * order parameters as a multipart call. PriceResponseCallback keeps the helper and the exported
 * cart result. Its success and error handlers use them to store account payment data, reach the
 * listener, and pass on whether the cart was a MyDeals one. Callers set listener and upsellType
 * before calling requestPrice.
 */
package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.FPABTestByGetPrice;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskPriceHelper {

    /**
     * Receives every outcome of the request; the callback checks it for null before each call it
     * makes.
     */
    public IAskPriceListener listener;
    /**
     * Which cart export to price; if it is left null, requestPrice prices the cart as
     * NORMAL_PRINT.
     */
    public MD_UPSELL_TYPE upsellType;

    /**
     * Callbacks a screen implements to react to pricing; when getPromoCodeStrategy returns null,
     * promo handling is skipped on both the request and the error path.
     */
    public interface IAskPriceListener {
        void onPriceData(JSONObject priceData);
        void onErrorCode(int error);
        void showError(String title, String msg, boolean isMydeals, int error, boolean isMyDealsBC);
        void onPriceDismissed();
        PromoCodeStrategy getPromoCodeStrategy();
    }

    public final void requestPrice() {
        MD_UPSELL_TYPE x_upsellType = upsellType;
        if (listener != null && listener.getPromoCodeStrategy() != null)
            listener.getPromoCodeStrategy().applyPromoCodes();
        String email = Account.getEmail();
        // Check cart readiness
        Cart.CartExportResult cartResult = null;
        if (x_upsellType != null) {
            // The exported result carries the validity and MyDeals flags that the callback later
            // uses when showing errors.
            cartResult = Cart.getInstance().exportCart(x_upsellType,null);
        } else {
            cartResult = Cart.getInstance().exportCart(MD_UPSELL_TYPE.NORMAL_PRINT, null);
        }
        // For an invalid cart, the error is shown with code -1, the app returns to its main
        // launcher activity, and no request is sent.
        if (!cartResult.isCartValid()) {
            // Something's wrong in our cart, user can't move to next page.
            listener.showError(null, PurpleRainApp.getLastInstance().getResources().getString(R.string.strGetPriceErrorBody), cartResult.isMydeals, -1, cartResult.isMydealsBC);
            AppUtil.launchMainLauncherActivity(AppUtil.getApplication());
            return;
        }

        // MyDeals SDK: prepare product data when upselling from BC
        if (MDUpsellFrom.isFromBC(MyDealsSDKManager.getInstance().getUpsellFrom())) {
            // Product JSON is loaded only if it is not loaded yet, so repeated price requests from
            // BC do not reload it.
            if (!MDProductJsonManager.isProductJsonLoaded()) {
                MDProductJsonManager.loadProductJson();
            }
        }

        JallaTorAPI api = JallaTorAPI.getsInstance();
        // The callback holds this helper rather than the listener, so it reads the listener
        // field's value at response time.
        JallaTorAPI.APICallBack callback = new PriceResponseCallback(this, cartResult);

        // The query map names the remote method taken from the get-price URL preference.
        HashMap<String, String> query = JallaTorAPI.getMethodNameQueryMap(Preference.urlGetPrice());
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        String source = JallaTorAPI.getCartSource();
        // The source parameter is sent only when it is non-empty.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (UpsellManager.getInstance().isFromUpsellLyMP()) {
            // For this upsell flow, the original order id is attached only when one is present.
            String orderId = MDUpsellManager.getInstance().getPrDiscountLYMP();
            if (!TextUtils.isEmpty(orderId)) {
                params.put("mini_app_orig_order ", orderId);
            }

        }
        // Adds the session key when one exists and then sends the request; the reply arrives
        // through the callback's onSuccess or onError.
        JallaTorAPI.addSessionKeyIfHave(params);
        JallaTorAPI.uploadMultipart(callback, params, query);
    }

    /**
     * Connects the API response to the helper's listener and keeps the exported cart result, so
     * every error it shows carries that cart's MyDeals flags.
     */
    static class PriceResponseCallback extends JallaTorAPI.APICallBack {

        public final AskPriceHelper helper;

        public final Cart.CartExportResult cartResult;

        public PriceResponseCallback(AskPriceHelper helper, Cart.CartExportResult cartExportResult) {
            this.helper = helper;
            this.cartResult = cartExportResult;
        }

        @Override
        public final void onSuccess(JSONObject retDic) {
            // Read up front with optString, which gives an empty string when the key is absent.
            String message = retDic.optString("message");
            // Every success overwrites each account field, and a missing key resets it to false or
            // null, so no value from an earlier quote survives. Any exception here is printed, and
            // the listener is still called afterwards.
            try {
                if (retDic.has("elv_chargeback")) {
                    Account.setIsELVChargeback(retDic.getBoolean("elv_chargeback"));
                } else {
                    Account.setIsELVChargeback(false);
                }
                if (retDic.has("3ds_additional_info")) {
                    Account.set3dsAdditionalInfo(retDic.optJSONObject("3ds_additional_info"));
                } else {
                    Account.set3dsAdditionalInfo(null);
                }
                if (retDic.has("billing_address")) {
                    Account.setBillingAddress(retDic.optJSONObject("billing_address"));
                } else {
                    Account.setBillingAddress(null);
                }
                if (retDic.has("3ds_verify_card")) {
                    Account.set_3dsVerifyCard(retDic.optJSONObject("3ds_verify_card"));
                } else {
                    Account.set_3dsVerifyCard(null);
                }
                FPABTestByGetPrice.onUpdateSuccess(retDic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.helper.listener != null) {
                // Price data is delivered first. The message, which is empty when the response has
                // none, is then passed to showError with code -1.
                this.helper.listener.onPriceData(retDic);
            }
            try {
                if (this.helper.listener != null) {
                    this.helper.listener.showError(null, message, this.cartResult.isMydeals, -1, this.cartResult.isMydealsBC);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onError(JSONObject error) {
            // The failure is recorded before the listener check, so it is recorded even when there
            // is no listener.
            FPABTestByGetPrice.onUpdateFailed();
            if (this.helper.listener != null) {
                if (error == null) {
                    // A null error is replaced by an empty object, so the reads below give code 0
                    // and empty strings.
                    error = new JSONObject();
                }
                int errCode = error.optInt("error");
                String promoType = error.optString("promoType");
                String message = error.optString("message");
                String title = error.optString("title");
                if (errCode == 26 && this.helper.listener != null) {
                    // Code 26 is forwarded through onErrorCode, and handling then continues.
                    this.helper.listener.onErrorCode(errCode);
                }
                // For promo type "user" in any letter case, the promo code is cleared (only when a
                // strategy exists), the price is dismissed, and the error is shown. Handling then
                // stops, so the code 11 step below is skipped.
                if (promoType.equalsIgnoreCase("user")) {
                    // Promo code invalid or expired: reset it and show the error to the user.
                    if (this.helper.listener != null) {
                        if (this.helper.listener.getPromoCodeStrategy() != null) {
                            Cart.getInstance().setPromoCode("");
                        }
                        this.helper.listener.onPriceDismissed();
                        this.helper.listener.showError(title, message, this.cartResult.isMydeals, errCode, this.cartResult.isMydealsBC);
                        return;
                    }
                } else if (this.helper.listener != null && this.helper.listener.getPromoCodeStrategy() != null) {
                    // Other promo types go to the strategy. A result of 0 dismisses the price and
                    // ends handling if there is no message; otherwise handling falls through so
                    // the message is shown.
                    int solution = this.helper.listener.getPromoCodeStrategy().handlePromoResult(errCode, promoType);
                    if (solution == 0) {
                        this.helper.listener.onPriceDismissed();
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                    }
                }
                if (errCode == 11) {
                    // With code 11, onErrorCode is called only when the server sent no message.
                    if (TextUtils.isEmpty(message) && this.helper.listener != null) {
                        this.helper.listener.onErrorCode(errCode);
                    }
                    // Reset cart items whose files are missing; pass unknown ids on to the product JSON manager.
                    if (error.has("missingFiles")) {
                        JSONArray missingFiles = error.optJSONArray("missingFiles");
                        if (missingFiles != null) {
                            ArrayList<String> unknownFileIds = new ArrayList<>();
                            int foundCount = 0;
                            // Example: with missingFiles ["a","b","c"] and only "a" matching a
                            // cart item, "a"'s photo is reset, foundCount ends at 1, and ["b","c"]
                            // go to handleMissingFiles. If every id matches, handleMissingFiles is
                            // not called.
                            for (int i = 0; i < missingFiles.length(); i++) {
                                String fileId;
                                try {
                                    fileId = (String) missingFiles.get(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An entry that cannot be read becomes a null id; if no cart
                                    // item matches it, the null is added to the unknown list.
                                    fileId = null;
                                }
                                Cart.CartItem cartItem = Cart.getInstance().findItemByItemId(fileId);
                                if (cartItem != null) {
                                    Cart.SelectedPhoto selectedPhoto = cartItem.selectedPhoto;
                                    // Clearing the loaded flag, file, URL and template makes the
                                    // photo count as not loaded.
                                    selectedPhoto.isLoaded = false;
                                    selectedPhoto.originImageFile = null;
                                    selectedPhoto.originImageDownloadedUrl = "";
                                    selectedPhoto.templateJsonString = "";
                                    foundCount++;
                                } else {
                                    unknownFileIds.add(fileId);
                                }
                            }
                            if (foundCount < missingFiles.length()) {
                                MDProductJsonManager.handleMissingFiles(unknownFileIds);
                            }
                        }
                    }
                }
                try {
                    if (this.helper.listener != null) {
                        // Every path that reaches this point shows the server's title, message and
                        // code; an exception thrown by the listener is printed.
                        this.helper.listener.showError(title, message, this.cartResult.isMydeals, errCode, this.cartResult.isMydealsBC);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
