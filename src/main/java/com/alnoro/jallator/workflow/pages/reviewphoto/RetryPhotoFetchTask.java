/*
 * Runnable that re-requests the printable photos for the stored order through the callback's
 * activity.
 */
package com.alnoro.jallator.workflow.pages.reviewphoto;

/**
 * Refetch scheduled by ReviewPhotoActivity.PrintablePhotosCallback after the delay the server
 * asked for.
 */
public final class RetryPhotoFetchTask implements Runnable {

    public final ReviewPhotoActivity.PrintablePhotosCallback callback;
    public final String orderId;

    public RetryPhotoFetchTask(ReviewPhotoActivity.PrintablePhotosCallback callback, String orderId) {
        this.callback = callback;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        // Sends action 0, whereas the first request in onCreate sends 1.
        callback.activity.fetchPrintablePhotos(0, orderId);
    }
}
