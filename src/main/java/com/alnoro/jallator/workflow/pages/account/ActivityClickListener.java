/*
 * Click handler shared by two screens, which picks its behaviour by the action code given at
 * construction; the activity passed in must match that code, because each branch casts it to a
 * specific screen type.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.text.TextUtils;
import android.view.View;

import com.alnoro.jallator.FBYActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final FBYActivity activity;

    public ActivityClickListener(FBYActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 expects a ForgetPasswordActivity and submits its password reset; any other
        // value expects a MyOrderDetailActivity.
        switch (this.action) {
            case 0: {
                ForgetPasswordActivity forgetPasswordActivity = (ForgetPasswordActivity)this.activity;
                int i = ForgetPasswordActivity.defaultCode;
                forgetPasswordActivity.submitPasswordReset();
                return;
            }
            default: {
                MyOrderDetailActivity myOrderDetailActivity = (MyOrderDetailActivity)this.activity;
                // Only product type 5 with a non-empty album id triggers performAction(0, false);
                // other orders ignore the click.
                if (myOrderDetailActivity.productTypeId == 5 && !TextUtils.isEmpty(myOrderDetailActivity.albumId)) {
                    myOrderDetailActivity.performAction(0, false);
                }
                return;
            }
        }
    }
}
