package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoro.wrenda.commonlibrary.tools.LoopViewPager;
import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.md_activity_full_screen_po, the full-screen product offer: the pager
 * of product pictures, the quantity, the add button and the skip text.
 */
public final class MdActivityFullScreenPoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoopViewPager poViewPager;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final Button btnPoAdd;

  @NonNull
  public final TextView tvPoSkip;

  private MdActivityFullScreenPoBinding(@NonNull FrameLayout rootView,
      @NonNull LoopViewPager poViewPager, @NonNull TextView tvQuantity, @NonNull Button btnPoAdd,
      @NonNull TextView tvPoSkip) {
    this.rootView = rootView;
    this.poViewPager = poViewPager;
    this.tvQuantity = tvQuantity;
    this.btnPoAdd = btnPoAdd;
    this.tvPoSkip = tvPoSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdActivityFullScreenPoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdActivityFullScreenPoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_activity_full_screen_po, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdActivityFullScreenPoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.po_view_pager;
      LoopViewPager poViewPager = ViewBindings.findChildViewById(rootView, id);
      if (poViewPager == null) {
        break missingId;
      }
      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }
      id = R.id.btn_po_add;
      Button btnPoAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPoAdd == null) {
        break missingId;
      }
      id = R.id.tv_po_skip;
      TextView tvPoSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvPoSkip == null) {
        break missingId;
      }

      return new MdActivityFullScreenPoBinding((FrameLayout) rootView, poViewPager, tvQuantity,
          btnPoAdd, tvPoSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
