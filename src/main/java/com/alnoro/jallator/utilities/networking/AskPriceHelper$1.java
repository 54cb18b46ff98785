package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.FPABTestByGetPrice;
import com.zalrolix.common.MDProductJsonManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the get-price response. It updates account and A/B state, then reports to the helper's
 * listener.
 */
class AskPriceHelper$1 extends JallaTorAPI.APICallBack {

    public final AskPriceHelper helper;

    public final Cart.CartExportResult cartResult;

    public AskPriceHelper$1(AskPriceHelper helper, Cart.CartExportResult cartExportResult) {
        this.helper = helper;
        this.cartResult = cartExportResult;
    }

    @Override
    public final void onSuccess(JSONObject retDic) {
        String message = retDic.optString("message");
        try {
            // Each optional field is reset when absent, so values from an earlier price response
            // do not carry over.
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
            this.helper.listener.onPriceData(retDic);
        }
        try {
            if (this.helper.listener != null) {
                this.helper.listener.showError(null, message, this.cartResult.isMydeals, -1, this.cartResult.isMydealsBC);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject error) {
        FPABTestByGetPrice.onUpdateFailed();
        if (this.helper.listener != null) {
            if (error == null) {
                error = new JSONObject();
            }
            int errCode = error.optInt("error");
            String promoType = error.optString("promoType");
            String message = error.optString("message");
            String title = error.optString("title");
            // Error 26 is reported by code in addition to the error dialog shown at the end.
            if (errCode == 26 && this.helper.listener != null) {
                this.helper.listener.onErrorCode(errCode);
            }
            // A user promo error clears the cart promo code only when a strategy exists. It then
            // returns early, skipping the missing-file handling below.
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
                // The strategy decides how other promo results are handled. A result of 0
                // dismisses pricing, and with no message nothing more is shown.
                int solution = this.helper.listener.getPromoCodeStrategy().handlePromoResult(errCode, promoType);
                if (solution == 0) {
                    this.helper.listener.onPriceDismissed();
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                }
            }
            if (errCode == 11) {
                // With no message to show, error 11 is also reported by its code.
                if (TextUtils.isEmpty(message) && this.helper.listener != null) {
                    this.helper.listener.onErrorCode(errCode);
                }
                // Reset cart items whose files are missing; pass unknown ids on to the product JSON manager.
                if (error.has("missingFiles")) {
                    JSONArray missingFiles = error.optJSONArray("missingFiles");
                    if (missingFiles != null) {
                        ArrayList<String> unknownFileIds = new ArrayList<>();
                        int foundCount = 0;
                        // Matched cart items have their photo data cleared and are marked not
                        // loaded. Unmatched ids are collected.
                        for (int i = 0; i < missingFiles.length(); i++) {
                            String fileId;
                            try {
                                fileId = (String) missingFiles.get(i);
                            } catch (JSONException e3) {
                                e3.printStackTrace();
                                fileId = null;
                            }
                            Cart.CartItem cartItem = Cart.getInstance().findItemByItemId(fileId);
                            if (cartItem != null) {
                                Cart.SelectedPhoto selectedPhoto = cartItem.selectedPhoto;
                                selectedPhoto.isLoaded = false;
                                selectedPhoto.originImageFile = null;
                                selectedPhoto.originImageDownloadedUrl = "";
                                selectedPhoto.templateJsonString = "";
                                foundCount++;
                            } else {
                                unknownFileIds.add(fileId);
                            }
                        }
                        // Handing off happens only if at least one id matched no cart item. For
                        // example, 3 ids with 2 found passes 1.
                        if (foundCount < missingFiles.length()) {
                            MDProductJsonManager.handleMissingFiles(unknownFileIds);
                        }
                    }
                }
            }
            try {
                if (this.helper.listener != null) {
                    this.helper.listener.showError(title, message, this.cartResult.isMydeals, errCode, this.cartResult.isMydealsBC);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
