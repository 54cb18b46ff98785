/*
 * Runs one of three static ProgressDialog methods on the stored dialog, chosen by case number: 0
 * calls b, 1 calls c, and any other number calls a. Because it is a plain Runnable, it can be
 * posted to a Handler or executor.
 */
package app.progress;

import com.cardinalcommerce.shared.userinterfaces.ProgressDialog;

public final class ProgressDialogRunnable implements Runnable {
    public final int $sourceCase;
    public final ProgressDialog target;

    public ProgressDialogRunnable(ProgressDialog progressDialog, int i) {
        this.$sourceCase = i;
        this.target = progressDialog;
    }

    @Override
    public final void run() {
        int i = this.$sourceCase;
        ProgressDialog progressDialog = this.target;
        switch (i) {
            case 0:
                ProgressDialog.b(progressDialog);
                return;
            case 1:
                ProgressDialog.c(progressDialog);
                return;
            default:
                ProgressDialog.a(progressDialog);
                return;
        }
    }
}
