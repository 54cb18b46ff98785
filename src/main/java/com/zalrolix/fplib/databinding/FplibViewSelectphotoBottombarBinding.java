package com.zalrolix.fplib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;

/**
 * The views of fplib_view_selectphoto_bottombar: the picker's bottom bar, one text with the count
 * of the selected photos.
 */
public final class FplibViewSelectphotoBottombarBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private FplibViewSelectphotoBottombarBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FplibViewSelectphotoBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fplib_view_selectphoto_bottombar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FplibViewSelectphotoBottombarBinding bind(@NonNull View rootView) {
        return new FplibViewSelectphotoBottombarBinding((TextView) rootView);
    }
}
