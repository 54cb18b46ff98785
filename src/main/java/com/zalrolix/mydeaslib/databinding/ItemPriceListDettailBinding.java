package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.item_price_list_dettail, one row of a price table: quantity, regular price and sale price.
 */
public final class ItemPriceListDettailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRetail;

  @NonNull
  public final TextView tvSale;

  private ItemPriceListDettailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvQty, @NonNull TextView tvRetail, @NonNull TextView tvSale) {
    this.rootView = rootView;
    this.tvQty = tvQty;
    this.tvRetail = tvRetail;
    this.tvSale = tvSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceListDettailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceListDettailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_price_list_dettail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceListDettailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }
      id = R.id.tv_retail;
      TextView tvRetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRetail == null) {
        break missingId;
      }
      id = R.id.tv_sale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      return new ItemPriceListDettailBinding((ConstraintLayout) rootView, tvQty, tvRetail, tvSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
