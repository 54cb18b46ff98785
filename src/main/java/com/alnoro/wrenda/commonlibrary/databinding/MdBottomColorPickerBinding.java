package com.alnoro.wrenda.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.zalrolix.photoart.R;
import com.zalrolix.views.colorwheel.CustomBrightnessSlideBar;

/** View binding of layout md_bottom_color_picker (written by hand). */
public final class MdBottomColorPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ColorPickerView colorPickerView;
    public final CustomBrightnessSlideBar brightnessSlideBar;
    public final Button cancelButton;
    public final Button confirmButton;

    private MdBottomColorPickerBinding(LinearLayout rootView, ColorPickerView colorPickerView, CustomBrightnessSlideBar brightnessSlideBar,
            Button cancelButton, Button confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.colorPickerView = colorPickerView;
        this.brightnessSlideBar = brightnessSlideBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MdBottomColorPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.md_bottom_color_picker, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    public static MdBottomColorPickerBinding bind(View rootView) {
        ColorPickerView picker = rootView.findViewById(R.id.colorPickerView);
        CustomBrightnessSlideBar slideBar = rootView.findViewById(R.id.brightnessSlideBar);
        Button cancel = rootView.findViewById(R.id.cancelButton);
        Button confirm = rootView.findViewById(R.id.confirmButton);
        if (picker == null || slideBar == null || cancel == null || confirm == null) {
            throw new NullPointerException("Missing required view in md_bottom_color_picker");
        }
        return new MdBottomColorPickerBinding((LinearLayout) rootView, picker, slideBar, cancel, confirm);
    }
}
