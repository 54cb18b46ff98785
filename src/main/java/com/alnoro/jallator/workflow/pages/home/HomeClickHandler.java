/*
 * Casts the stored activity and target to the types the mode needs, so a mismatched pairing fails
 * with a ClassCastException on click.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem;

/**
 * Click listener shared by two screens:
 * mode 0 removes an attachment view from FeedbackQuestionActivity,
 * any other mode opens a drawer item of StartActivity after a short delay.
 */
public final class HomeClickHandler implements View.OnClickListener {

    private final int mode;
    private final FBYActivity activity;
    private final Object target;

    public HomeClickHandler(FBYActivity activity, Object target, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        StartActivity startActivity;
        DrawerItem drawerItem;
        switch (mode) {
            case 0: {
                FeedbackQuestionActivity feedbackActivity = (FeedbackQuestionActivity) activity;
                View targetView = (View) target;
                ViewGroup attachContainer = feedbackActivity.attachContainer;
                // When the container is null, nothing changes, including the attachments.
                // Otherwise the clicked view's tag, as a string, is the attachment key, and an
                // untagged view removes only the view.
                if (attachContainer != null) {
                    attachContainer.removeView(targetView);
                    if (view.getTag() != null) {
                        feedbackActivity.attachments.remove(view.getTag().toString());
                    }
                }
                break;
            }
            default: {
                startActivity = (StartActivity) activity;
                drawerItem = (DrawerItem) target;
                // Items with an empty target url, and screens without a drawer layout, ignore the
                // click. Otherwise HomeDrawerRunnable runs with mode 1 after 200 ms.
                if (!TextUtils.isEmpty(drawerItem.targetUrl) && startActivity.drawerLayout != null) {
                    startActivity.drawerLayout.postDelayed(new HomeDrawerRunnable(startActivity, drawerItem, 1), 200);
                }
                break;
            }
        }
    }
}
