package androidx.camera.core.processing

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of DispatchRunnable that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs DispatchRunnable with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Handler
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import com.appsflyer.internal.AFd1zSDK
import com.appsflyer.internal.AFj1sSDK
import com.chuckerteam.chucker.internal.support.LiveDataUtilsKt
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.microsoft.identity.common.internal.fido.AuthFidoChallengeHandler
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.calendar.databinding.CalItemBookSizeImageBinding
import com.zalrolix.calendar.mode.CALPage
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.tools.CALUtils
import com.zalrolix.calendar.view.BannerInfoProvider
import com.zalrolix.calendar.workflow.pages.selectsize.model.CALSizeImage
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper
import com.zalrolix.mydeaslib.databinding.DialogPdpPriceListBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicViewPagerFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell
import com.zalrolix.taskmanager.Category
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.Logger
import com.zalrolix.taskmanager.MaxSchedulerLimitStrategy
import com.zalrolix.taskmanager.TaskConfiguration
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.datastore.TaskDataStore
import com.zalrolix.taskmanager.impl.datastore.TaskSpecDao
import com.zalrolix.taskmanager.impl.model.TaskProgress
import com.zalrolix.taskmanager.impl.model.TaskSpec
import com.zalrolix.taskmanager.impl.utils.TaskProgressUpdater
import com.zalrolix.ucd.model.MorePriceTableValue
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.views.pcuview.PCUView
import com.zalrolix.wrenda.workflow.pages.chooseyourphotobook.view.CALBookSizeImageView
import com.zalrolix.wrenda.workflow.pages.chooseyourphotobook.view.`CALBookSizeImageView$initData$1$1$1`
import org.json.JSONObject
import java.util.Collections
import java.util.UUID
import kotlin.jvm.internal.Ref

/** DispatchRunnable case 0: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case0() {
                val processor = target as DefaultSurfaceProcessor
                val dynamicRange = first as DynamicRange
                val completer = third as CallbackToFutureAdapter.Completer<Void>
                // Only RuntimeException is routed into the future. Any other throwable escapes
                // run() and this code does not complete the completer.
                try {
                    processor.a.d(dynamicRange)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

/** DispatchRunnable case 1: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case1() {
                val processor = target as DualSurfaceProcessor
                val dynamicRange = first as DynamicRange
                val completer = third as CallbackToFutureAdapter.Completer<Void>
                try {
                    processor.a.d(dynamicRange)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

/** DispatchRunnable case 2: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case2() {
                val audioTrack = target as AudioTrack
                val listener = first as AudioSink.Listener?
                val handler = second as Handler?
                val audioTrackConfig = third as AudioSink.AudioTrackConfig?
                try {
                    // Flush and release sit inside try so the finally block still notifies the
                    // listener and decrements the pending count if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posting is skipped once the handler's looper thread has died, since a dead
                    // looper would not run the message.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(androidx.camera.core.impl.e(24, listener, audioTrackConfig))
                    }
                    // The shared release executor is shut down once the last pending release finishes.
                    synchronized(DefaultAudioSink.releaseExecutorLock) {
                        // The decrement and the shutdown share the lock, so only the release that
                        // brings the count to zero stops the executor. Clearing the field keeps
                        // later code from reusing the stopped executor through it.
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown()
                            DefaultAudioSink.releaseExecutor = null
                        }
                    }
                }
            }

/** DispatchRunnable case 3: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case3() {
                val schedulers = target as List<Scheduler>
                val workGenerationalId = first as WorkGenerationalId
                val configuration = second as Configuration?
                val workDatabase = third as WorkDatabase?
                for (scheduler in schedulers) {
                    scheduler.cancel(workGenerationalId.workSpecId)
                }
                Schedulers.schedule(configuration, workDatabase, schedulers)
            }

/** DispatchRunnable case 4: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case4() { AFj1sSDK.b(target as AFj1sSDK?, first as Context?, second as Runnable?, third as AFd1zSDK?)}

/** DispatchRunnable case 6: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case6() { InAppPurchaseBillingClientWrapperV2V4.c(
                target as InAppPurchaseBillingClientWrapperV2V4?, first as Runnable?,
                second as InAppPurchaseUtils.IAPProductType?, third as List<*>?
            )}

/** DispatchRunnable case 7: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case7() { InAppPurchaseBillingClientWrapperV5V7.b(
                target as InAppPurchaseBillingClientWrapperV5V7?, first as Runnable?,
                second as InAppPurchaseUtils.IAPProductType?, third as List<*>?
            )}

/** DispatchRunnable case 8: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case8() { UserMetadata.c(target as UserMetadata?, first as String?, second as Map<*, *>?, third as List<*>?)}

/** DispatchRunnable case 9: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case9() { AuthFidoChallengeHandler.a(
                target as String?, first as AuthFidoChallengeHandler?, third as String?, second as Map<*, *>?
            )}

/** DispatchRunnable case 18: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case18() { ViewOnClickListener.a(target as JSONObject?, first as String?, second as ViewOnClickListener?, third as String?)}

/** DispatchRunnable case 19: a private lambda of a served library (CameraX surface processors, Media3 audio sink, WorkManager schedulers, AppsFlyer, Facebook IAP and suggested events, Crashlytics metadata, MSAL FIDO, Google datatransport) */
internal fun DispatchRunnable.case19() { DefaultScheduler.b(
                target as DefaultScheduler?, first as TransportContext?,
                second as TransportScheduleCallback?, third as EventInternal?
            )}

/* Members of DispatchRunnable that only a library builds (they name its internal or private types), moved here unchanged:

    /**
     * Kinds 0 and 1 leave the second slot unused and read the completer from the third slot, so
     * the empty map only fills the gap.
     */
    constructor(target: DefaultSurfaceProcessor, dynamicRange: DynamicRange, completer: CallbackToFutureAdapter.Completer<Void>) :
        this(target, dynamicRange, Collections.EMPTY_MAP, completer, 0)

    constructor(target: DualSurfaceProcessor, dynamicRange: DynamicRange, completer: CallbackToFutureAdapter.Completer<Void>) :
        this(target, dynamicRange, Collections.EMPTY_MAP, completer, 1)

    /**
     * rawId goes into the third slot and the map into the second; kind 9 reads them back in that
     * order, so the call receives them as declared here.
     */
    constructor(target: String, expectedOrigin: AuthFidoChallengeHandler, rawId: String, clientDataJsonBytes: Map<*, *>) :
        this(target, expectedOrigin, clientDataJsonBytes, rawId, 9)
*/

/** DispatchRunnable case 5: Chucker's internal LiveData distinct-until-changed lambda (com.chuckerteam.chucker.internal.support) */
internal fun DispatchRunnable.case5() {
                // lastValue outlives each run, so it is the only memory of what was last posted.
                val lastValue = target as Ref.ObjectRef<Any?>
                val areEqual = first as Function2<Any?, Any?, Boolean>
                val value = second
                val liveData: MutableLiveData<Any?> = third as MediatorLiveData<Any?>
                val previous = lastValue.element
                // The first value is always posted; later ones only when they differ.
                if (previous === LiveDataUtilsKt.a || !areEqual.invoke(previous, value)) {
                    // Record the value before posting so the next comparison sees it. postValue
                    // hands off to the main thread, and values posted before it runs can collapse
                    // into the last one.
                    lastValue.element = value
                    liveData.postValue(value)
                }
            }
