package com.zalrolix.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;

/**
 * The views of g_fragment_signin: b icon, c content column, d sign-in button, e footer text,
 * f title, g subtitle.
 */
public final class GFragmentSigninBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView b;
    @NonNull
    public final LinearLayout c;
    @NonNull
    public final Button d;
    @NonNull
    public final TextView e;
    @NonNull
    public final TextView f;
    @NonNull
    public final TextView g;

    private GFragmentSigninBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b, @NonNull LinearLayout c,
            @NonNull Button d, @NonNull TextView e, @NonNull TextView f, @NonNull TextView g) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GFragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.g_fragment_signin, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GFragmentSigninBinding bind(@NonNull View rootView) {
        ImageView b = rootView.findViewById(R.id.iv_signin_icon);
        LinearLayout c = rootView.findViewById(R.id.ll_signin_content);
        Button d = rootView.findViewById(R.id.btn_signin);
        TextView e = rootView.findViewById(R.id.tv_signin_footer);
        TextView f = rootView.findViewById(R.id.tv_signin_title);
        TextView g = rootView.findViewById(R.id.tv_signin_subtitle);
        if (b == null || c == null || d == null || e == null || f == null || g == null) {
            throw new NullPointerException("Missing required view in g_fragment_signin");
        }
        return new GFragmentSigninBinding((ConstraintLayout) rootView, b, c, d, e, f, g);
    }
}
