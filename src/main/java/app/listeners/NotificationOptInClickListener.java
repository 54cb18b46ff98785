/*
 * Passes a click on the notification opt-in dialog to a listener field that is read from the
 * dialog at click time, so a listener set or replaced after wiring still receives later clicks.
 * The clicked view is handed on unchanged.
 */
package app.listeners;

import android.view.View;

import com.alnoro.jallator.workflow.pages.orderconfirm.ActivityClickListener;
import com.alnoro.jallator.workflow.pages.orderconfirm.NotificationOptInDismissListener;
import com.zalrolix.views.dialog.NotificationOptInPODialog;

/**
 * Forwards a click to one of the dialog's listeners, chosen by sourceCase.
 */
public final class NotificationOptInClickListener implements View.OnClickListener {
    public final int sourceCase;
    public final NotificationOptInPODialog target;

    public NotificationOptInClickListener(NotificationOptInPODialog target, int sourceCase) {
        this.sourceCase = sourceCase;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ActivityClickListener activityClickListener;
        NotificationOptInDismissListener dismissListener;
        // Case 0 uses activityClickListener, case 1 uses dismissListener, and any other number
        // uses secondDismissListener.
        switch (this.sourceCase) {
            case 0:
                activityClickListener = this.target.activityClickListener;
                // A null listener makes the click a no-op instead of throwing.
                if (activityClickListener != null) {
                    activityClickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                dismissListener = this.target.dismissListener;
                if (dismissListener != null) {
                    dismissListener.onClick(view);
                    return;
                }
                return;
            default:
                dismissListener = this.target.secondDismissListener;
                if (dismissListener != null) {
                    dismissListener.onClick(view);
                    return;
                }
                return;
        }
    }
}
