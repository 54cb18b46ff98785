/*
 * Inflates the welcome image layout and refreshes the locale each time the view is created. When
 * the image view is present, it attaches a listener to the root layout that removes itself on the
 * first layout pass.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnoro.jallator.FBYBaseFragment;
import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.jallator.workflow.pages.welcome.WelcomeResource;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;

public class WelcomeFragment extends FBYBaseFragment {

    public static WelcomeFragment newInstacne(Context ctx, WelcomeResource.ScreenInfo info, Bitmap bg) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle bundle = new Bundle();
        int resId = 0;
        bundle.putInt("BackgroundResourceID", resId);
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle bundle) {
        View mView = layoutInflater.inflate(R.layout.welcome_imageview, viewGroup, false);
        // The locale is refreshed before anything else in the view is set up.
        FPLocaleManager.sharedManager().refreshLanguage();
        ImageView imageView = (ImageView) mView.findViewById(R.id.welcome_webview_detail);
        if (imageView != null) {
            try {
                int screenWidth = DeviceUtil.getScreenWidth(getActivity());
                final RelativeLayout rootLayout = (RelativeLayout) mView.findViewById(R.id.root_layout);
                if (rootLayout != null) {
                    // The listener removes itself inside its first callback, so it runs once per
                    // view creation.
                    rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return mView;
    }

    @Override
    public final void release() {
    }
}
