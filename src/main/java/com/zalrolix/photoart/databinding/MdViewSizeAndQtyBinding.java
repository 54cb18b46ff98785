package com.zalrolix.photoart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.QtySquare;

/** The views of md_view_size_and_qty (merged into its parent): the sizes and the quantity stepper. */
public final class MdViewSizeAndQtyBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final ItemLayout itemLayout;
    @NonNull
    public final QtySquare qtySquare;

    private MdViewSizeAndQtyBinding(@NonNull ViewGroup rootView, @NonNull ItemLayout itemLayout,
            @NonNull QtySquare qtySquare) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.qtySquare = qtySquare;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the row into parent (a merge layout: parent is its root). */
    @NonNull
    public static MdViewSizeAndQtyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        inflater.inflate(R.layout.md_view_size_and_qty, parent, true);
        return bind(parent);
    }

    @NonNull
    public static MdViewSizeAndQtyBinding bind(@NonNull View rootView) {
        return new MdViewSizeAndQtyBinding((ViewGroup) rootView,
                (ItemLayout) rootView.findViewById(R.id.item_layout),
                (QtySquare) rootView.findViewById(R.id.qty_square));
    }
}
