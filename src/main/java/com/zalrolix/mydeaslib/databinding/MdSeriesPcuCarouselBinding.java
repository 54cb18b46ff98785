package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.md_series_pcu_carousel, the carousel list page of the series PCU:
 * the pager of series, the confirm button and the link under it.
 */
public final class MdSeriesPcuCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vp;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvLink;

  private MdSeriesPcuCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 vp,
      @NonNull Button btnConfirm, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.vp = vp;
    this.btnConfirm = btnConfirm;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdSeriesPcuCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_series_pcu_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdSeriesPcuCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }
      return new MdSeriesPcuCarouselBinding((ConstraintLayout) rootView, vp, btnConfirm, tvLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
