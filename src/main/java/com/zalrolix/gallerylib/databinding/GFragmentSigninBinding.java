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
 * The views of g_fragment_signin: icon, content column, sign-in button, footer text, title,
 * subtitle.
 */
public final class GFragmentSigninBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivSigninIcon;
    @NonNull
    public final LinearLayout llSigninContent;
    @NonNull
    public final Button btnSignin;
    @NonNull
    public final TextView tvSigninFooter;
    @NonNull
    public final TextView tvSigninTitle;
    @NonNull
    public final TextView tvSigninSubtitle;

    private GFragmentSigninBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSigninIcon, @NonNull LinearLayout llSigninContent,
            @NonNull Button btnSignin, @NonNull TextView tvSigninFooter, @NonNull TextView tvSigninTitle, @NonNull TextView tvSigninSubtitle) {
        this.rootView = rootView;
        this.ivSigninIcon = ivSigninIcon;
        this.llSigninContent = llSigninContent;
        this.btnSignin = btnSignin;
        this.tvSigninFooter = tvSigninFooter;
        this.tvSigninTitle = tvSigninTitle;
        this.tvSigninSubtitle = tvSigninSubtitle;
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
        ImageView ivSigninIcon = rootView.findViewById(R.id.iv_signin_icon);
        LinearLayout llSigninContent = rootView.findViewById(R.id.ll_signin_content);
        Button btnSignin = rootView.findViewById(R.id.btn_signin);
        TextView tvSigninFooter = rootView.findViewById(R.id.tv_signin_footer);
        TextView tvSigninTitle = rootView.findViewById(R.id.tv_signin_title);
        TextView tvSigninSubtitle = rootView.findViewById(R.id.tv_signin_subtitle);
        if (ivSigninIcon == null || llSigninContent == null || btnSignin == null || tvSigninFooter == null || tvSigninTitle == null || tvSigninSubtitle == null) {
            throw new NullPointerException("Missing required view in g_fragment_signin");
        }
        return new GFragmentSigninBinding((ConstraintLayout) rootView, ivSigninIcon, llSigninContent, btnSignin, tvSigninFooter, tvSigninTitle, tvSigninSubtitle);
    }
}
