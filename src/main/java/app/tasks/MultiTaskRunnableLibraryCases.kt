package app.tasks

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of MultiTaskRunnable.run() that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs MultiTaskRunnable with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.setRetry
import com.braintreepayments.api.sharedutils.HttpClient
import com.braintreepayments.api.sharedutils.HttpResponse
import com.braintreepayments.api.sharedutils.NetworkResponseCallback
import com.braze.ui.banners.BannerView
import com.google.common.util.concurrent.ListenableFuture
import io.opentelemetry.context.Context

/** MultiTaskRunnable case 0: a private lambda of Braintree's com.braintreepayments.api.sharedutils.HttpClient (hands the response to the callback). */
internal fun MultiTaskRunnable.case0() {
        HttpClient.a((first) as NetworkResponseCallback?, (second) as HttpResponse?)
}

/** MultiTaskRunnable case 3: io.opentelemetry.context.Context's own lambda (runs the runnable wrapped in the context). */
internal fun MultiTaskRunnable.case3() {
        (first as Context).wrap((second) as Runnable).run()
        return
}

/** MultiTaskRunnable case 7: a private lambda of Braze's BannerView (com.braze.ui.banners). */
internal fun MultiTaskRunnable.case7() {
        BannerView.b(first as BannerView?, second as String?)
        return
}

/** MultiTaskRunnable case 8: WorkManager's ConstraintTrackingWorker listener on the delegate's future (its private lock, areConstraintsUnmet, future and file-private setRetry); constructed only by SwitchRunnable case 17, itself moved to SwitchRunnableLibraryCases.kt. */
internal fun MultiTaskRunnable.case8() {
        val constraintTrackingWorker = first as ConstraintTrackingWorker?
        @Suppress("UNCHECKED_CAST")
        val future = second as ListenableFuture<ListenableWorker.Result>
        // Under the worker's lock, unmet constraints make the worker retry instead of adopting the
        // delegate future.
        synchronized(constraintTrackingWorker!!.lock) {
          if (constraintTrackingWorker.areConstraintsUnmet) {
            constraintTrackingWorker.future.setRetry()
          } else {
            constraintTrackingWorker.future.setFuture(future)
          }
        }
        return
}
