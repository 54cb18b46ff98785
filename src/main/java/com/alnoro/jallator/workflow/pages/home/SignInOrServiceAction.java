package com.alnoro.jallator.workflow.pages.home;

import android.app.Activity;

import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.workflow.pages.login.SignInActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action shared by two buttons:
 * mode 0 starts sign in, any other mode opens the self service start page.
 */
public final class SignInOrServiceAction implements Function0 {

    private final int mode;
    private final Activity activity;

    public SignInOrServiceAction(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                SignInActivity.startSignIn(false, activity);
                break;
            default:
                // Every mode other than 0 lands here, not only mode 1.
                SelfServiceUtil.getInstance().goToStartPage(activity);
                break;
        }
        return Unit.INSTANCE;
    }
}
