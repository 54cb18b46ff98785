package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour or size choice of a dynamic upsell form ("color_size_selector"): its form value is
 * the option the user picked. Its options show as round buttons (binding.colorPicker), each tagged
 * with the option's value; the picked one is shown selected.
 */
public class ColorSizeSelectorView extends BaseFormWidget {

    /** The picked option; null until one is picked. */
    private String selectedValue;

    /** The choice's settings: the value picked, as the round buttons are tagged. */
    public static class ColorPickerParams {
        public String selectedValue;
    }

    public final ColorPickerParams colorPickerParams = new ColorPickerParams();

    /** The row of round option buttons. */
    public static class ColorPicker extends LinearLayout {
        public ColorPicker(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /** The option buttons, in their order. */
        public List<View> getColorRoundButtons() {
            List<View> buttons = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                buttons.add(getChildAt(i));
            }
            return buttons;
        }
    }

    /** The field's views. */
    public static class Binding {
        public final ColorPicker colorPicker;

        Binding(ColorPicker colorPicker) {
            this.colorPicker = colorPicker;
        }
    }

    public final Binding binding;

    public ColorSizeSelectorView(@NonNull Context context) {
        super(context);
        binding = new Binding(new ColorPicker(context));
        addView(binding.colorPicker);
    }

    /** Picks {@code value} as the field's option. */
    public void setSelectedValue(String value) {
        this.selectedValue = value;
        colorPickerParams.selectedValue = value;
        refreshState();
    }

    /** Shows the picked option: its button is selected, the others are not. */
    public void refreshState() {
        for (View button : binding.colorPicker.getColorRoundButtons()) {
            button.setSelected(button.getTag() != null && button.getTag().equals(colorPickerParams.selectedValue));
        }
    }

    @Override
    public Object getFormValue() {
        return selectedValue;
    }
}
