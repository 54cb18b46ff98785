package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.SeriesPcuBannerView;

/** Holds the views of R.layout.md_adapter_series_pcu_list_banner, the banner row over the series categories. */
public final class MdAdapterSeriesPcuListBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeriesPcuBannerView banner;

  private MdAdapterSeriesPcuListBannerBinding(@NonNull FrameLayout rootView, @NonNull SeriesPcuBannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdAdapterSeriesPcuListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_adapter_series_pcu_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdAdapterSeriesPcuListBannerBinding bind(@NonNull View rootView) {
    int id = R.id.banner;
    SeriesPcuBannerView banner = ViewBindings.findChildViewById(rootView, id);
    if (banner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MdAdapterSeriesPcuListBannerBinding((FrameLayout) rootView, banner);
  }
}
