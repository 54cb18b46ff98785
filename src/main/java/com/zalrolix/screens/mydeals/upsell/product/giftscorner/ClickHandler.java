package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.text.TextUtils;
import android.view.View;

import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DismissDialogListener;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart.SelectedConfiguration;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.gifts.GiftsModel;

/**
 * The customize page's buttons: 0 personalize (with every configuration row chosen, the product,
 * its choices and the quantity become the shared gifts-corner state the next page reads; else the
 * user is asked to choose), 1 quantity minus, 2 quantity plus, 3 the price info (its text in a
 * dialog).
 */
class ClickHandler implements View.OnClickListener {
    public final CustomizeProductFragment fragment;
    public final int kind;

    ClickHandler(CustomizeProductFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                if (fragment.product == null) {
                    return;
                }
                boolean hasRows = fragment.selectorViews != null && !fragment.selectorViews.isEmpty();
                if (hasRows && !fragment.selectionComplete) {
                    fragment.showAlertDialog(null, fragment.getString(R.string.gifts_choose_options),
                            fragment.getString(R.string.ok), new DismissDialogListener(5));
                    return;
                }
                GiftsModel model = new GiftsModel();
                model.product = fragment.product;
                for (int i = 0; i < fragment.selectionsByIndex.size(); i++) {
                    Object selection = fragment.selectionsByIndex.get(i);
                    if (selection != null) {
                        model.selectedConfigurations.add((SelectedConfiguration) selection);
                    }
                }
                model.quantity = quantity();
                fragment.sharedGiftsModel.getGiftsModel().setValue(model);
                break;
            }
            case 1:
                fragment.setQuantityText(fragment.quantityView, quantity() - 1);
                break;
            case 2:
                fragment.setQuantityText(fragment.quantityView, quantity() + 1);
                break;
            default: {
                CharSequence info = fragment.priceDescView.getText();
                if (!TextUtils.isEmpty(info)) {
                    fragment.showAlertDialog(null, info.toString(), fragment.getString(R.string.ok),
                            new DismissDialogListener(5));
                }
                break;
            }
        }
    }

    /** The quantity shown; 1 when the text is not a number. */
    private int quantity() {
        try {
            return Integer.parseInt(fragment.quantityView.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
