package androidx.camera.core.processing

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of SwitchRunnable (the class the project names androidx.camera.core.processing.g) that
// replay a library's own private/internal code, and the constructor that only those cases use. The
// served libraries already hold that code, and no project file constructs SwitchRunnable/g with
// these case numbers (the project builds kinds 23, 24 and 28). One function per case; only the
// "N ->" of the when-branch is left out.

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.generationalId
import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.dropbox.core.android.AuthActivity
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.perf.metrics.b_2
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.mlkit.vision.text.a_2
import com.microsoft.clarity.managers.LiveSessionManager
import com.microsoft.clarity.utils.EntryPoint
import com.zalrolix.calendar.workflow.pages.designphotobook.CALPhotoBookFragment
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.gallerylib.bean.GallerySource
import com.zalrolix.gallerylib.databinding.GDialogSelectedGalleryBinding
import com.zalrolix.gallerylib.databinding.GFragmentGalleryBinding
import com.zalrolix.gallerylib.exp.dp2px
import com.zalrolix.gallerylib.fragment.GallerysFragment
import com.zalrolix.gallerylib.fragment.SelectedGalleryDialog
import com.zalrolix.photoart.R
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.TaskerWrapper
import com.zalrolix.taskmanager.impl.datastore.TaskProgressDao
import com.zalrolix.taskmanager.impl.datastore.TaskSpecDao
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref

/* The constructor that only kind 9 (AppsFlyer) used, as it stood in SwitchRunnable:
    constructor(first: AFj1sSDK, second: AFi1aSDK, third: Runnable) {
        // This constructor always produces kind 9, whose branch passes the three arguments on in
        // the same order they were given here.
        this.kind = 9
        this.first = first
        this.second = second
        this.third = third
    }
*/

/** SwitchRunnable case 0: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case0() {
                // The flag on the processor picks which runnable runs: third when it is true,
                // second when it is false. Exactly one of them always runs.
                val processor = first as DefaultSurfaceProcessor
                val onTrue = third as Runnable
                val onFalse = second as Runnable
                if (processor.j) onTrue.run() else onFalse.run()
            }

/** SwitchRunnable case 1: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case1() {
            (first as SurfaceProcessorNode).a(
                third as SurfaceEdge,
                second as Map.Entry<*, *>
            )
            }

/** SwitchRunnable case 2: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case2() {
                val processor = first as DualSurfaceProcessor
                val onTrue = third as Runnable
                val onFalse = second as Runnable
                if (processor.f) onTrue.run() else onFalse.run()
            }

/** SwitchRunnable case 3: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case3() {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                // castNonNull only changes the static type, so this branch relies on the
                // dispatcher's listener being set.
                Util.castNonNull(dispatcher.listener)
                    .onAudioInputFormatChanged(
                        third as Format,
                        second as DecoderReuseEvaluation?
                    )
            }

/** SwitchRunnable case 4: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case4() {
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (third as DrmSessionEventListener).onDrmSessionManagerError(
                    dispatcher.windowIndex,
                    dispatcher.mediaPeriodId,
                    second as Exception
                )
            }

/** SwitchRunnable case 5: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case5() {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                Util.castNonNull(dispatcher.listener)
                    .onVideoInputFormatChanged(
                        third as Format,
                        second as DecoderReuseEvaluation?
                    )
            }

/** SwitchRunnable case 6: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case6() {
                // Defaults to true, so an interrupted wait or a failed future still reports
                // reschedule = true.
                var reschedule = true
                try {
                    val reschedulePayload =
                        (third as ListenableFuture<*>).get() as Boolean
                    reschedule = reschedulePayload
                } catch (ignored: InterruptedException) {
                } catch (ignored: ExecutionException) {
                }
                val wrappedWork = second as WorkerWrapper
                val processor = first as Processor
                // The lookup, the conditional call and the listener callbacks all run while
                // holding processor.k, so listeners are notified under that lock.
                synchronized(processor.k) {
                    val workSpecId = wrappedWork.d.generationalId()
                    val id: String = workSpecId.workSpecId
                    val remove: WorkerWrapper? = processor.d(id)
                    // Reference equality: c is called only when d returns this exact wrapper
                    // instance, not merely one with the same id.
                    if (remove === wrappedWork) {
                        processor.c(id)
                    }
                    Logger.get().a(
                        Processor.l,
                        "${processor.javaClass.simpleName} $id executed; reschedule = $reschedule"
                    )
                    for (executionListener in processor.j) {
                        executionListener.onExecuted(workSpecId, reschedule)
                    }
                }
            }

/** SwitchRunnable case 7: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case7() {
            AFa1ySDK.h(
                first as AFa1ySDK, third as Context, second as Intent
            )
            }

/** SwitchRunnable case 8: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case8() {
            AFd1wSDK.d(
                first as AFd1wSDK, third as Throwable, second as String
            )
            }

/** SwitchRunnable case 9: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case9() {
            AFj1sSDK.d(
                first as AFj1sSDK, second as AFi1aSDK, third as Runnable
            )
            }

/** SwitchRunnable case 10: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case10() {
            AuthActivity.a(
                first as AuthActivity, third as Intent, second as String
            )
            }

/** SwitchRunnable case 11: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case11() {
            InAppPurchaseAutoLogger.a(
                first as Ref.ObjectRef<*>,
                third as InAppPurchaseUtils.BillingClientVersion,
                second as Context
            )
            }

/** SwitchRunnable case 12: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case12() {
            Task.a(
                first as CancellationToken,
                third as TaskCompletionSource<*>,
                second as Callable<*>
            )
            }

/** SwitchRunnable case 13: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case13() {
            CustomTabLoginMethodHandler.a(
                first as CustomTabLoginMethodHandler,
                third as LoginClient.Request,
                second as Bundle
            )
            }

/** SwitchRunnable case 14: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case14() {
            NativeAppLoginMethodHandler.a(
                first as NativeAppLoginMethodHandler,
                third as LoginClient.Request,
                second as Bundle
            )
            }

/** SwitchRunnable case 15: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case15() {
            CrashlyticsCore.i(
                first as CrashlyticsCore, third as Throwable, second as Map<*, *>
            )
            }

/** SwitchRunnable case 16: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case16() {
            SessionManager.a(
                first as SessionManager, third as Context, second as PerfSession
            )
            }

/** SwitchRunnable case 17: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case17() {
            TransportManager.f(
                first as TransportManager,
                third as GaugeMetric,
                second as ApplicationProcessState
            )
            }

/** SwitchRunnable case 18: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case18() {
            TransportManager.c(
                first as TransportManager,
                third as TraceMetric,
                second as ApplicationProcessState
            )
            }

/** SwitchRunnable case 19: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case19() {
            TransportManager.d(
                first as TransportManager,
                third as NetworkRequestMetric,
                second as ApplicationProcessState
            )
            }

/** SwitchRunnable case 20: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case20() {
                val consumer =
                    first as BiConsumer<String, ConfigContainer>
                consumer.accept(
                    third as String,
                    second as ConfigContainer
                )
            }

/** SwitchRunnable case 21: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case21() {
                // The boolean option of run is left at its default.
                EntryPoint.run(
                    first as () -> Unit,
                    errorCallback = third as (Exception) -> Unit,
                    finallyCallback = second as () -> Unit
                )
            }

/** SwitchRunnable case 22: a private lambda of a served library (CameraX surface processors, Media3, WorkManager, AppsFlyer, Dropbox, Facebook, Bolts, Crashlytics, Firebase Performance and Remote Config, Microsoft Clarity) */
internal fun SwitchRunnable.case22() {
                first as LiveSessionManager
                third as String
                second as ByteArray
                // Always fails once the arguments are checked.
                throw NullPointerException()
            }
