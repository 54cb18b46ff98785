package com.alnoro.jallator.workflow.pages.home;

import android.content.DialogInterface;

import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.workflow.pages.login.SignInActivity;
import com.zalrolix.account.BaseSignInActivity;
import com.zalrolix.photoart.R;

/**
 * Dialog button listeners:
 * mode 0 starts sign in from StartActivity,
 * mode 1 starts sign in from StartActivity unless it is finishing,
 * any other mode closes the FeedbackQuestionActivity dialog.
 */
public final class SignInDialogListener implements DialogInterface.OnClickListener {

    private final int mode;
    private final Object target;

    public SignInDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StartActivity startActivity;
        FeedbackQuestionActivity feedbackActivity;
        switch (mode) {
            case 0:
                startActivity = (StartActivity) target;
                // Needs to come back to start page
                BaseSignInActivity.setBACK_HOME_FRAGMENT_OPEN_DRAW(true);
                // Starts sign in with slide_out_left as the exit animation.
                SignInActivity.startSignIn(0, null, startActivity, R.anim.slide_out_left);
                break;
            case 1:
                startActivity = (StartActivity) target;
                // Unlike mode 0, mode 1 skips sign in, and setting the flag, when StartActivity is
                // finishing.
                if (!startActivity.isFinishing()) {
                    BaseSignInActivity.setBACK_HOME_FRAGMENT_OPEN_DRAW(true);
                    SignInActivity.startSignIn(0, null, startActivity, R.anim.slide_out_left);
                }
                break;
            default:
                // Any other mode needs a FeedbackQuestionActivity target. The dialog is
                // dismissed before the screen is left.
                feedbackActivity = (FeedbackQuestionActivity) target;
                dialog.dismiss();
                // Feedback opened from self service returns to the self service start page;
                // otherwise it goes back.
                if (feedbackActivity.emailParams.fromSelfService) {
                    SelfServiceUtil.getInstance().goToStartPage(feedbackActivity);
                } else {
                    feedbackActivity.onBackPressedV2();
                }
                break;
        }
    }
}
