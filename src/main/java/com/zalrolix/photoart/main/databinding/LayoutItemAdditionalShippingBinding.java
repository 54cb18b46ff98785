package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;

/**
 * The views of layout_item_additional_shipping (and its _mc, _order_summary, _order_confirm forms,
 * which hold the same ids): a title and an amount over the highlighted shipping text.
 */
public final class LayoutItemAdditionalShippingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView shippingText;
    @NonNull
    public final LinearLayout shippingTextLayout;

    private LayoutItemAdditionalShippingBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView amount,
            @NonNull TextView shippingText, @NonNull LinearLayout shippingTextLayout) {
        this.rootView = rootView;
        this.title = title;
        this.amount = amount;
        this.shippingText = shippingText;
        this.shippingTextLayout = shippingTextLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAdditionalShippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_item_additional_shipping, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemAdditionalShippingBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        TextView amount = rootView.findViewById(R.id.amount);
        TextView shippingText = rootView.findViewById(R.id.shippingText);
        LinearLayout shippingTextLayout = rootView.findViewById(R.id.shippingTextLayout);
        if (title == null || amount == null || shippingText == null || shippingTextLayout == null) {
            throw new NullPointerException("Missing required view in layout_item_additional_shipping");
        }
        return new LayoutItemAdditionalShippingBinding((LinearLayout) rootView, title, amount, shippingText, shippingTextLayout);
    }
}
