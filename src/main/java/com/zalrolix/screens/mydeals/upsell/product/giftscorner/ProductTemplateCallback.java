/*
 * Handles the product template response requested in CustomizeProductFragment.onCreate. On success
 * with a true result flag, it parses the templates JSON, stores it on the fragment as its product,
 * sets the personalize button label and calls bindProductDetails, then may click that button. A
 * false flag shows the server message in an alert. Both success and failure hide the loading
 * overlay, and a failure shows nothing else.
 */
package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DismissDialogListener;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.FreeGiftProduct;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.ProductDetailed;

import org.json.JSONObject;

class ProductTemplateCallback extends ApiCallback<JSONObject> {
    public final CustomizeProductFragment fragment;

    public ProductTemplateCallback(CustomizeProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        if (fragment.loadingView != null) {
            fragment.loadingView.hide();
        }
        // A missing result flag counts as false.
        boolean result = JSONUtil.optBoolean(response, "result", false);
        if (result) {
            ProductDetailed freeGiftProduct = GSONUtil.getGsonInstance().fromJson(response.optString("templates"), ProductDetailed.class);
            // The product is cleared before parsing, so a failed parse leaves no product and
            // bindProductDetails then does nothing.
            fragment.product = null;
            if (freeGiftProduct != null) {
                // The round trip through JSON turns the ProductDetailed into the FreeGiftProduct
                // type that the fragment stores, which then gets the fragment's categoryId.
                String productJson = GSONUtil.getGsonInstance().toJson(freeGiftProduct);
                fragment.product = GSONUtil.getGsonInstance().fromJson(productJson, FreeGiftProduct.class);
                fragment.product.setGroupCategoryId(fragment.categoryId);
            }
            if (fragment.product != null && !TextUtils.isEmpty(fragment.source)) {
                fragment.product.setSource(fragment.source);
            }

            // The label is set only while the fragment still has a context.
            if (fragment.product != null && fragment.getContext() != null) {
                String buttonText;
                // Personalize when the product has personalized options; otherwise add to cart for
                // a new item (empty cartItemKey), or update cart when a cart item was passed.
                if (fragment.isPersonalizationEmpty()) {
                    if (fragment.cartItemKey.isEmpty()) {
                        buttonText = fragment.getContext().getResources().getString(R.string.add_to_cart_saved_item);
                    } else {
                        buttonText = fragment.getContext().getResources().getString(R.string.update_cart_item);
                    }
                } else {
                    buttonText = fragment.getContext().getResources().getString(R.string.personalize);
                }

                // The button text is replaced only when it differs.
                boolean needsUpdate = !TextUtils.equals(fragment.personalizeButton.getText().toString(), buttonText);
                if (needsUpdate) {
                    fragment.personalizeButton.setText(buttonText);
                }
            }
            fragment.bindProductDetails();

            if (fragment.loadingView != null) {
                fragment.loadingView.hide();
            }
            // Pending fragment transactions are flushed first, ignoring an IllegalStateException,
            // before the click is simulated.
            if (fragment.needGoToNextPage) {
                try {
                    fragment.getParentFragmentManager().executePendingTransactions();
                } catch (IllegalStateException ignore) {}
                fragment.personalizeButton.performClick();
            }
        } else {
            // The empty title is non-null, so the dialog still sets a title row.
            fragment.showAlertDialog("", response.optString("message"), fragment.getString(R.string.ok), new DismissDialogListener(5));
        }
    }

    @Override
    public final void onFailure(String msg) {
        if (fragment.loadingView != null) {
            fragment.loadingView.hide();
        }
    }

    @Override
    public final void onFinish() {
    }
}
