package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.dialog_pdp_price_list, the PDP's price dialog: description, options page and the price tables.
 */
public final class DialogPdpPriceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout llTableContainer;

  private DialogPdpPriceListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc, @NonNull WebView webView, @NonNull LinearLayout llTableContainer) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.webView = webView;
    this.llTableContainer = llTableContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPdpPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPdpPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pdp_price_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPdpPriceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.ll_table_container;
      LinearLayout llTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTableContainer == null) {
        break missingId;
      }

      return new DialogPdpPriceListBinding((LinearLayout) rootView, tvDesc, webView, llTableContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
