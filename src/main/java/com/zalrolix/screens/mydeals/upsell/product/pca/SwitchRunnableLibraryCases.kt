package com.zalrolix.screens.mydeals.upsell.product.pca

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of SwitchRunnable.run() that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs SwitchRunnable with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.webkit.WebView

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import androidx.work.impl.workers.setFailed
import androidx.work.impl.workers.setRetry

import app.tasks.MultiTaskRunnable

import com.braze.ui.banners.BannerView
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.facebook.appevents.suggestedevents.ViewObserver
import com.google.common.util.concurrent.ListenableFuture
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

import kotlinx.coroutines.Job

import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityProducer

/** SwitchRunnable case 8: ColorPickerView's own posted runnable (fires the colour listener, then its private d(c)). */
internal fun SwitchRunnable.case8() {
            (target as ColorPickerView).run {
                fireColorListener(color, true)
                d(c)
            }
}

/** SwitchRunnable case 9: a private lambda of BrightnessSlideBar (skydoves colorpickerview). */
internal fun SwitchRunnable.case9() {
            BrightnessSlideBar.g(target as BrightnessSlideBar)
}

/** SwitchRunnable case 10: a lambda of the internal Facebook class com.facebook.appevents.suggestedevents.ViewObserver. */
internal fun SwitchRunnable.case10() {
            ViewObserver.a(target as ViewObserver)
}

/** SwitchRunnable case 12: a private lambda of Braze's BannerView (com.braze.ui.banners). */
internal fun SwitchRunnable.case12() {
            BannerView.a(target as BannerView)
}

/** SwitchRunnable case 13: a private lambda of httpcore5's AbstractClassicEntityProducer. */
internal fun SwitchRunnable.case13() {
            AbstractClassicEntityProducer.a(target as AbstractClassicEntityProducer)
}

/** SwitchRunnable case 15: a private lambda of Braze's InAppMessageHtmlBaseView. */
internal fun SwitchRunnable.case15() {
            InAppMessageHtmlBaseView.f(target as WebView)
}

/** SwitchRunnable case 17: WorkManager's ConstraintTrackingWorker.setupAndRunConstraintTrackingWork (its private future, delegate, lock and file-private setFailed/setRetry). */
internal fun SwitchRunnable.case17() {
            (target as ConstraintTrackingWorker).run {
                // A cancelled worker does no delegation work.
                if (future.isCancelled()) {
                    return
                }

                val dataArgument: Any? =
                    inputData.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // A value that is not a String counts as absent, so it fails the same way as a
                // missing or empty class name.
                val delegateClassName: String? = if (dataArgument is String) dataArgument else null
                val logger: Logger = Logger.get()
                if (delegateClassName.isNullOrEmpty()) {
                    logger.c(
                        ConstraintTrackingWorkerKt.a,
                        ("No worker to delegate to."),
                    )
                    future.setFailed() // can't delegate
                    return
                }

                // A null result means the factory could not create the named worker, and the work
                // fails.
                delegate = workerFactory.b(
                    applicationContext, (delegateClassName),
                    b
                )
                if (delegate == null) {
                    logger.a(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                    future.setFailed()
                    return
                }
                val workManager: WorkManagerImpl =
                    WorkManagerImpl.getInstance(applicationContext)
                val workSpecDao: WorkSpecDao = workManager.c.F()
                val workSpecId: String = id.toString()

                // The spec is looked up by this worker's own id. Without a spec, constraints
                // cannot be tracked, so the work fails.
                val workSpec: WorkSpec? = workSpecDao.r(workSpecId)
                if (workSpec == null) {
                    future.setFailed()
                    return
                }
                val workConstraintsTracker =
                    WorkConstraintsTracker(workManager.trackers)
                val constraintsTrackingJob: Job = workConstraintsTracker.listen(
                    (workSpec),
                    workManager.workTaskExecutor.taskCoroutineDispatcher, this
                )

                // This listener is added before the delegate starts, so case 18 runs on the
                // tracking job however the future ends. SynchronousExecutor runs it on the
                // completing thread.
                future.addListener(
                    SwitchRunnable(constraintsTrackingJob, 18),
                    SynchronousExecutor()
                )
                // Constraints are checked once here. The delegate starts only if they already
                // hold.
                if (workConstraintsTracker.a((workSpec))) {
                    logger.a(
                        ConstraintTrackingWorkerKt.a,
                        String.format("Constraints met for delegate %s", delegateClassName)
                    )
                    try {
                        val innerFuture: ListenableFuture<ListenableWorker.Result> =
                            delegate!!.startWork()
                        // The delegate's result is handled off this thread on backgroundExecutor.
                        innerFuture.addListener(
                            MultiTaskRunnable(8, this, innerFuture),
                            backgroundExecutor
                        )
                    } catch (throwable: Throwable) {
                        val tag: String = ConstraintTrackingWorkerKt.a
                        val message = "Delegated worker $delegateClassName threw exception in startWork."
                        logger.b(tag, message, throwable)
                        // d is read while holding c. When d is set, a throwing startWork leads to
                        // a retry, and otherwise to a failure.
                        synchronized(c) {
                            if (d) {
                                logger.a(
                                    ConstraintTrackingWorkerKt.a,
                                    "Constraints were unmet, Retrying.",
                                )
                                future.setRetry()
                            } else {
                                future.setFailed()
                            }
                        }
                    }
                } else {
                    val tag: String = ConstraintTrackingWorkerKt.a
                    val message =
                        ("Constraints not met for delegate " + delegateClassName
                                + ". Requesting retry.")
                    logger.a(tag, message)
                    // Unmet constraints lead to a retry, not a failure, so the work is scheduled
                    // again.
                    future.setRetry()
                }
            }
}

/** SwitchRunnable case 18: WorkManager's ConstraintTrackingWorker listener that cancels the constraints-tracking job (constructed only by case 17). */
internal fun SwitchRunnable.case18() {
            (target as Job).run {
                cancel(null)
            }
}

/** SwitchRunnable case else: BaseLoadMoreModule's private load-more listener call (BRVAH); its only construction, SwitchRunnable(self, 19), is in DispatchingClickListener's case 20, itself a replay of BaseLoadMoreModule's click handling. */
internal fun SwitchRunnable.caseElse() {
            (target as BaseLoadMoreModule).run {
                // Nothing happens when b is null.
                b?.b()
            }
}
