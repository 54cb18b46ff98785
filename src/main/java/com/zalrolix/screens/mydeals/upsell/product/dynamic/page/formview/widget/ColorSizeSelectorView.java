package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The colour or size choice of a dynamic upsell form ("color_size_selector"): its form value is
 * the option the user picked.
 */
public class ColorSizeSelectorView extends BaseFormWidget {

    /** The picked option; null until one is picked. */
    private String selectedValue;

    public ColorSizeSelectorView(@NonNull Context context) {
        super(context);
    }

    /** Picks {@code value} as the field's option. */
    public void setSelectedValue(String value) {
        this.selectedValue = value;
    }

    @Override
    public Object getFormValue() {
        return selectedValue;
    }
}
