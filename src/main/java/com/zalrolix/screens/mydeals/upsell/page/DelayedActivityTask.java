/*
 * Runs one deferred action on MDFullScreenImageActivity, selected by type, for posting through a
 * Handler. Type 0 hides the status bar. Type 2 shows a progress dialog and starts a template
 * refresh. Type 1 and any other value show the PCA window.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.app.ProgressDialog;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.docking.PCAWindow;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

public final class DelayedActivityTask implements Runnable {
    public final int type;
    public final MDFullScreenImageActivity activity;

    public DelayedActivityTask(MDFullScreenImageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(type) {
            case 0:
                DeviceUtil.hideStatusBar(activity);
                break;
            case 1:
                PCAWindow.showWindow(activity);
                break;
            case 2: {
                String title = FPLocalize.getString(R.string.DLG_TITLE_CONNTECTING_TO_SERVER);
                String message = FPLocalize.getString(R.string.TXT_GETTING_HISTORY_MSG);
                try {
                    // The dialog is created lazily and kept on the activity, so repeated runs
                    // reuse one instance.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = new ProgressDialog(activity);
                    }
                    // The isShowing check keeps a second run from resetting or re-showing a dialog
                    // that is already visible.
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.setTitle(title);
                        activity.progressDialog.setMessage(message);
                        // The dialog cannot be cancelled by the user.
                        activity.progressDialog.setCancelable(false);
                        activity.progressDialog.show();
                    }
                } catch (Throwable e) {
                    // failures to show the progress dialog are ignored
                }
                // This check sits outside the try block, so the refresh still starts when the
                // dialog fails to show. It is skipped once the template manager reports it is
                // ready.
                if (!MDHolidayCardTemplateManager.isReady()) {
                    MDHolidayCardTemplateManager.getInstance().updateFromServer();
                }
                break;
            }
            default: {
                PCAWindow.showWindow(activity);
            }
        }
    }
}
