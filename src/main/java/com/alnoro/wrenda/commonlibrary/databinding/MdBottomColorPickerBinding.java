package com.alnoro.wrenda.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.skydoves.colorpickerview.ColorPickerView;
import com.zalrolix.photoart.R;
import com.zalrolix.views.colorwheel.CustomBrightnessSlideBar;

/**
 * The views of md_bottom_color_picker: the colour wheel, its brightness bar and the two buttons.
 */
public final class MdBottomColorPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ColorPickerView colorPickerView;
    @NonNull
    public final CustomBrightnessSlideBar brightnessSlideBar;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;

    private MdBottomColorPickerBinding(@NonNull LinearLayout rootView, @NonNull ColorPickerView colorPickerView,
            @NonNull CustomBrightnessSlideBar brightnessSlideBar, @NonNull Button cancelButton,
            @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.colorPickerView = colorPickerView;
        this.brightnessSlideBar = brightnessSlideBar;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MdBottomColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.md_bottom_color_picker, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdBottomColorPickerBinding bind(@NonNull View rootView) {
        ColorPickerView colorPickerView = rootView.findViewById(R.id.color_picker_view);
        CustomBrightnessSlideBar brightnessSlideBar = rootView.findViewById(R.id.brightness_slide_bar);
        Button cancelButton = rootView.findViewById(R.id.cancel_button);
        Button confirmButton = rootView.findViewById(R.id.confirm_button);
        if (colorPickerView == null || brightnessSlideBar == null || cancelButton == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in md_bottom_color_picker");
        }
        return new MdBottomColorPickerBinding((LinearLayout) rootView, colorPickerView, brightnessSlideBar,
                cancelButton, confirmButton);
    }
}
