package androidx.camera.core.processing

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

/**
 * Runs one of several small deferred actions, chosen by [kind], on the captured objects.
 */
class SwitchRunnable : Runnable {
    /**
     * Selects the branch in run(); values 0 through 28 have their own branch, and any other value
     * falls through to the else branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(first: AFj1sSDK, second: AFi1aSDK, third: Runnable) {
        // This constructor always produces kind 9, whose branch passes the three arguments on in
        // the same order they were given here.
        this.kind = 9
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Every branch casts the captured fields to the types it expects, so a kind paired with
     * objects of other types throws ClassCastException when run.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The flag on the processor picks which runnable runs: third when it is true,
                // second when it is false. Exactly one of them always runs.
                val processor = first as DefaultSurfaceProcessor
                val onTrue = third as Runnable
                val onFalse = second as Runnable
                if (processor.j) onTrue.run() else onFalse.run()
            }
            1 -> (first as SurfaceProcessorNode).a(
                third as SurfaceEdge,
                second as Map.Entry<*, *>
            )
            2 -> {
                val processor = first as DualSurfaceProcessor
                val onTrue = third as Runnable
                val onFalse = second as Runnable
                if (processor.f) onTrue.run() else onFalse.run()
            }
            3 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                // castNonNull only changes the static type, so this branch relies on the
                // dispatcher's listener being set.
                Util.castNonNull(dispatcher.listener)
                    .onAudioInputFormatChanged(
                        third as Format,
                        second as DecoderReuseEvaluation?
                    )
            }
            4 -> {
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (third as DrmSessionEventListener).onDrmSessionManagerError(
                    dispatcher.windowIndex,
                    dispatcher.mediaPeriodId,
                    second as Exception
                )
            }
            5 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                Util.castNonNull(dispatcher.listener)
                    .onVideoInputFormatChanged(
                        third as Format,
                        second as DecoderReuseEvaluation?
                    )
            }
            6 -> {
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
            7 -> AFa1ySDK.h(
                first as AFa1ySDK, third as Context, second as Intent
            )
            8 -> AFd1wSDK.d(
                first as AFd1wSDK, third as Throwable, second as String
            )
            9 -> AFj1sSDK.d(
                first as AFj1sSDK, second as AFi1aSDK, third as Runnable
            )
            10 -> AuthActivity.a(
                first as AuthActivity, third as Intent, second as String
            )
            11 -> InAppPurchaseAutoLogger.a(
                first as Ref.ObjectRef<*>,
                third as InAppPurchaseUtils.BillingClientVersion,
                second as Context
            )
            12 -> Task.a(
                first as CancellationToken,
                third as TaskCompletionSource<*>,
                second as Callable<*>
            )
            13 -> CustomTabLoginMethodHandler.a(
                first as CustomTabLoginMethodHandler,
                third as LoginClient.Request,
                second as Bundle
            )
            14 -> NativeAppLoginMethodHandler.a(
                first as NativeAppLoginMethodHandler,
                third as LoginClient.Request,
                second as Bundle
            )
            15 -> CrashlyticsCore.i(
                first as CrashlyticsCore, third as Throwable, second as Map<*, *>
            )
            16 -> SessionManager.a(
                first as SessionManager, third as Context, second as PerfSession
            )
            17 -> TransportManager.f(
                first as TransportManager,
                third as GaugeMetric,
                second as ApplicationProcessState
            )
            18 -> TransportManager.c(
                first as TransportManager,
                third as TraceMetric,
                second as ApplicationProcessState
            )
            19 -> TransportManager.d(
                first as TransportManager,
                third as NetworkRequestMetric,
                second as ApplicationProcessState
            )
            20 -> {
                val consumer =
                    first as BiConsumer<String, ConfigContainer>
                consumer.accept(
                    third as String,
                    second as ConfigContainer
                )
            }
            21 -> {
                // The boolean option of run is left at its default.
                EntryPoint.run(
                    first as () -> Unit,
                    errorCallback = third as (Exception) -> Unit,
                    finallyCallback = second as () -> Unit
                )
            }
            22 -> {
                first as LiveSessionManager
                third as String
                second as ByteArray
                // Always fails once the arguments are checked.
                throw NullPointerException()
            }
            23 -> {
                val photoWillSelectReturnType =
                    third as SelectPhotoPicker.PhotoWillSelectReturnType
                val onClickListener = second as a_2
                val activity = first as FragmentActivity
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                val title = photoWillSelectReturnType.dialogTitle
                // A null title leaves the dialog without a title. The message is always set.
                if (title != null) {
                    builder.setTitle(title)
                }
                builder.setMessage(photoWillSelectReturnType.dialogMessage)
                builder.setPositiveButton(activity.getString(R.string.TXT_YES), onClickListener)
                // A null listener means the negative button only dismisses the dialog.
                builder.setNegativeButton(activity.getString(R.string.TXT_NO), null)
                val create = builder.create()
                create.show()
                val i = ContextCompat.getColor(activity, R.color.colorPrimary)
                // -1 and -2 are the positive and negative button ids. getButton is called after
                // show(), when the buttons exist.
                create.getButton(-1).setTextColor(i)
                create.getButton(-2).setTextColor(i)
            }
            24 -> {
                val fragment = first as CALPhotoBookFragment
                val tmpSize = third as IntArray
                val imageView = second as ImageView
                val divisor = fragment.contentView.measuredWidth.toFloat()
                val width = tmpSize[0]
                imageView.scaleType = ImageView.ScaleType.MATRIX
                val bg = Matrix()
                // The same factor is used on both axes, so the aspect ratio is kept. Example: a
                // content width of 1080 and tmpSize[0] of 540 give a scale of 2.0.
                bg.postScale(divisor / width, divisor / width)
                imageView.imageMatrix = bg
            }
            25 -> {
                val recyclerView = first as RecyclerView
                val fragment = third as GallerysFragment
                val dataList = second as List<*>
                // Nothing is adjusted or scrolled while the list is detached from its window.
                if (recyclerView.isAttachedToWindow) {
                    val binding = fragment.viewBinding as GFragmentGalleryBinding?
                    if (binding != null && binding.galleryList != null) {
                        val galleryList: RecyclerView = binding.galleryList
                        val dpMargin = dp2px(12f)
                        val recyclerWidth = galleryList.width
                        // A width of 0 means the list has not been measured yet, so its padding is
                        // left as it is.
                        if (recyclerWidth > 0) {
                            val totalWidth = galleryList.computeHorizontalScrollRange()
                            // Centers the content with equal side padding of at least 12dp.
                            // Example: a width of 1080 and a scroll range of 600 give 240 on each
                            // side. A range wider than the view gives a negative value, which is
                            // raised to dp2px(12).
                            val margin =
                                ((recyclerWidth - totalWidth) / 2).coerceAtLeast(dpMargin)
                            val top = galleryList.paddingTop
                            val bottom = galleryList.paddingBottom
                            galleryList.setPadding(margin, top, margin, bottom)
                        }
                    }
                    // Scroll to the first selected source, if there is one.
                    var index = -1
                    var position = 0
                    for (_data in dataList) {
                        val data = _data as GallerySource
                        if (data.selected) {
                            index = position
                            break
                        }
                        position++
                    }
                    // index stays -1 when no source is selected, so the list is not scrolled.
                    if (index >= 0) {
                        recyclerView.scrollToPosition(index)
                    }
                }
            }
            26 -> {
                val dialog = first as SelectedGalleryDialog
                val binding = third as GDialogSelectedGalleryBinding
                val changeCount = second as Ref.IntRef
                val adapter = dialog.adapter
                adapter.notifyDataSetChanged()
                // The follow-up is posted to the list's message queue, so it runs after this call
                // returns rather than inline with the notify.
                binding.selectedList.post(b_2(20, binding, changeCount))
            }
            27 -> {
                val taskSpecDao = first as TaskSpecDao
                val tasker: TaskerWrapper = third as TaskerWrapper
                val value = second as Ref.BooleanRef
                val taskId = tasker.taskId
                // Only an ENQUEUED task is moved to RUNNING. The flag becomes true only when that
                // move happens, and it is otherwise left unchanged.
                if (taskSpecDao.getState(taskId) == TaskInfo.State.ENQUEUED) {
                    taskSpecDao.setState(TaskInfo.State.RUNNING, taskId)
                    taskSpecDao.setUpdateTime(System.currentTimeMillis(), taskId)
                    value.element = true
                }
            }
            28 -> {
                val taskSpecDao = first as TaskSpecDao
                val value = third as Ref.BooleanRef
                val taskProgressDao = second as TaskProgressDao
                val killedIds = taskSpecDao.getUnfinishedTaskIds()
                // The flag is true only when at least one unfinished task is marked FAILED below.
                value.element = killedIds.isNotEmpty()
                for (killedId in killedIds) {
                    val id = killedId as String
                    taskSpecDao.setState(TaskInfo.State.FAILED, id)
                    taskSpecDao.setUpdateTime(System.currentTimeMillis(), id)
                }
                // Progress is cleared even when no task was unfinished.
                taskProgressDao.clear()
            }
            else -> {
                // The supplier is invoked while holding a lock on first. postValue may be called
                // from any thread and delivers the value later on the main thread.
                synchronized(first as Any) {
                    (second as MediatorLiveData<Any?>).postValue((third as () -> Any?).invoke())
                }
            }
        }
    }

    /**
     * The parameter order is first, kind, third, second, which is not the order of the fields.
     * Callers must pass third before second.
     */
    constructor(first: Any?, arity: Int, third: Any?, second: Any?) {
        this.kind = arity
        this.first = first
        this.second = second
        this.third = third
    }
}
