/*
 * Runnable wrapper that calls LoadingHandler.dismissProgress on the captured activity when run, so
 * the dismissal can be handed to any API that accepts a Runnable.
 */
package com.zalrolix.fpa.pages.activity;

import com.zalrolix.utils.LoadingHandler;

public final class DismissProgressRunnable implements Runnable {
    public final SelectPhotoHolderActivity activity;

    public DismissProgressRunnable(SelectPhotoHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingHandler.dismissProgress(activity);
    }
}
