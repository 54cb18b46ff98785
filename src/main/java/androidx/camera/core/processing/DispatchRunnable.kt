/*
 * Defers one of several unrelated UI, image-processing and task-scheduling actions into a single
 * Runnable, with an integer kind choosing the branch at run time. The constructor only stores a
 * target and three arguments; run() casts them to the types that branch expects and does the work
 * on whatever thread executes the runnable. The kinds cover reporting a background-cutout result,
 * adding a description label under a template overlay, picking and scheduling eligible tasks,
 * posting changed LiveData values, saving task progress inside a transaction, filling a price
 * table, and laying out a page preview over a book-size image.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.work.impl.Scheduler
import com.google.common.util.concurrent.SettableFuture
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
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions, selected by [kind], on up to four captured arguments.
 */
class DispatchRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {

    /**
     * The casts are checked only when a branch runs, so arguments in the wrong order or of the
     * wrong type fail there with a ClassCastException, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 10 to 17 have their own branches; any other value, including negative ones, takes
        // the else branch for the page preview.
        when (kind) {
            // Kinds 10 and 11 only forward the four arguments, in order, to static helpers on
            // BaseSelectPhotoView.
            10 -> BaseSelectPhotoView.handlePhotoWillSelect(
                target as BaseSelectPhotoView?, first as Activity?,
                second as SelectPhotoPicker.PhotoWillSelectReturnType?, third as DialogInterface.OnClickListener?
            )
            11 -> BaseSelectPhotoView.showPhotoWillSelectDialog(
                target as Activity?, first as SelectPhotoPicker.PhotoWillSelectReturnType?,
                second as DialogInterface.OnClickListener?, third as DialogInterface.OnClickListener?
            )
            12 -> {
                val lastFilePath = target as String?
                val filePath = first as String?
                val listener = second as SlazzerApiHelper.OnSlazzerListener?
                val eventData = (third as SlazzerApiHelper.SlazzerParams).eventData
                // Starts as failed (1) and becomes 0 only when a distinct, non-empty and valid
                // output path is found.
                var failed = 1
                // The same path as before means no subject was cut out.
                if (lastFilePath != null && TextUtils.equals(lastFilePath, filePath) && listener != null) {
                    // A failure to record the event data is logged and does not stop the listener
                    // callbacks below.
                    try {
                        eventData.put("slazzer_failed", "no subjects found")
                    } catch (e: Exception) {
                        LoggerUtil.logException("exception:", e)
                    }
                    listener.onProgress(4, 100)
                    listener.onError(6)
                } else {
                    // Example: a new path that BannerInfoProvider.isValid rejects leaves failed at
                    // 1, so the listener gets onError(3) rather than onCompleted.
                    if (!TextUtils.isEmpty(filePath) && BannerInfoProvider.isValid(filePath)) {
                        failed = 0
                    }
                    try {
                        eventData.put("slazzer_failed", failed)
                    } catch (e: Exception) {
                        LoggerUtil.logException("exception:", e)
                    }
                    if (listener != null) {
                        listener.onProgress(4, 100)
                        if (failed != 0) {
                            listener.onError(3)
                        } else {
                            listener.onCompleted(false, filePath)
                        }
                    }
                }
            }
            13 -> {
                val adapter = target as DynamicViewPagerFragment.ImagePagerAdapter
                val pcuView = first as PCUView
                val viewParam = second as DynamicUiCell.ViewParam
                val template = third as DynamicTemplate
                val fragment: Fragment = adapter.`this$0`
                var descView = pcuView.findViewById<TextView>(R.id.template_desc_text)
                // The label is found by id, so it is created once per PCUView; later runs skip the
                // creation and only refresh the text on the last line.
                if (descView == null) {
                    // Without a context, or without an overlay drawable to measure, the run
                    // returns without creating the label or setting any text.
                    if (fragment.context == null) {
                        return
                    }
                    val overlayView = pcuView.findViewById<ImageView>(R.id.overlay_view)
                    if (overlayView == null || overlayView.drawable == null) {
                        return
                    }
                    val size = viewParam.properties.optDouble("text_size_android", 0.0).toFloat()
                    // Sizes of 1 or less, including a missing key (default 0.0), fall back to 19;
                    // for example 0.5 gives 19sp and 22.0 stays 22sp.
                    val textSize = if (size > 1.0f) size else 19.0f
                    descView = TextView(fragment.context)
                    descView.id = R.id.template_desc_text
                    // Gravity 17 centres the text both horizontally and vertically; unit 2 below
                    // makes the size scaled pixels.
                    descView.gravity = 17
                    descView.setTextColor(ColorUtil.colorWithHexString(viewParam.textColor))
                    descView.typeface = Typeface.DEFAULT_BOLD
                    descView.setTextSize(2, textSize)
                    // Full parent width and wrap-content height.
                    val params = FrameLayout.LayoutParams(-1, -2)
                    // Place the text just below the drawn overlay image.
                    val bounds = RectF(overlayView.drawable.bounds)
                    // Mapping the drawable bounds through the image matrix gives where the overlay
                    // is actually drawn in view coordinates, after any scaling or offset.
                    overlayView.imageMatrix.mapRect(bounds)
                    val bottom = bounds.bottom.toInt()
                    params.topMargin = DeviceUtil.dp2px(4.0f) + bottom
                    pcuView.addView(descView, params)
                }
                descView.text = template.description
            }
            14 -> {
                val dao = target as TaskSpecDao
                // Results are appended to the caller's list, which is not cleared first.
                val specs = first as ArrayList<TaskSpec>
                val configuration = second as TaskConfiguration
                val scheduler = third as com.zalrolix.taskmanager.impl.Scheduler
                val categoryNames = dao.getCategoryNames()
                // With no category names in the store, a single query uses the global limit.
                if (categoryNames.isEmpty()) {
                    specs.addAll(dao.getEligibleSpecs(configuration.maxSchedulerLimit))
                } else {
                    for (name in categoryNames) {
                        val category = Category.fromName(name)
                        // A strategy, when configured, replaces the global limit per category; for
                        // example limits 3 for "A" and 5 for "B" add at most 3 and 5 specs from
                        // those categories.
                        var limit = configuration.maxSchedulerLimit
                        val strategy: MaxSchedulerLimitStrategy? = configuration.maxSchedulerLimitStrategy
                        if (strategy != null) {
                            limit = strategy.getMaxSchedulerLimit(category)
                        }
                        // A zero or negative per-category limit aborts the whole run before
                        // scheduling anything.
                        if (limit <= 0) {
                            throw IllegalStateException("Max scheduler limit count must greater than 0")
                        }
                        specs.addAll(dao.getEligibleSpecsForCategory(limit, name))
                    }
                    // Uncategorized specs always use the global limit, never a strategy value.
                    specs.addAll(dao.getEligibleUncategorizedSpecs(configuration.maxSchedulerLimit))
                }
                if (specs.isNotEmpty()) {
                    // One timestamp is taken so every spec in this batch gets the same request and
                    // enqueue times.
                    val now = System.currentTimeMillis()
                    for (spec in specs) {
                        dao.markScheduleRequested(now, spec.id)
                        dao.setLastEnqueueTime(now, spec.id)
                    }
                }
                // Called even when the list is empty, so the scheduler receives a call with no
                // specs.
                scheduler.schedule(*specs.toTypedArray())
            }
            15 -> {
                val liveData = target as MediatorLiveData<Any?>
                val lock = first!!
                val compute = second as Function0<Any?>
                val lastValue = third as Ref.ObjectRef<Any?>
                // Without observers nothing is computed or posted.
                if (liveData.hasObservers()) {
                    // The caller's lock serialises the compute-and-compare so concurrent runs
                    // cannot post stale values out of order.
                    synchronized(lock) {
                        val value = compute.invoke()
                        val previous = lastValue.element
                        // Posts only on change: null to "x" posts, "x" to "x" does not, "x" to
                        // null posts null, and null to null does not.
                        if (previous == null && value != null) {
                            lastValue.element = value
                            liveData.postValue(value)
                        } else if (previous != null && previous != value) {
                            lastValue.element = value
                            liveData.postValue(value)
                        }
                    }
                }
            }
            16 -> {
                val id = target as UUID
                val data = first as Data?
                val updater = second as TaskProgressUpdater
                val future = third as SettableFuture<Void?>
                val idString = id.toString()
                Logger.get().debug(TaskProgressUpdater.TAG, "Updating progress for $id ($data)")
                val dataStore: TaskDataStore = updater.dataStore
                // All reads and writes for one progress update share a transaction that the
                // finally block always ends.
                dataStore.beginTransaction()
                try {
                    // A missing spec throws here, is caught below, and completes the future with
                    // that exception.
                    val spec = dataStore.taskSpecDao().getTaskSpec(idString)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableTasker signals completion of task by returning an instance of Result.")
                    // Progress is stored only for running tasks; otherwise the update is logged
                    // and dropped, yet the future still completes normally.
                    if (spec.state == TaskInfo.State.RUNNING) {
                        val progress = TaskProgress(idString, data)
                        dataStore.taskProgressDao().insert(progress)
                    } else {
                        Logger.get().warning(
                            TaskProgressUpdater.TAG,
                            "Ignoring setProgressAsync(...). TaskSpec ($idString) is not in a RUNNING state."
                        )
                    }
                    // The future is completed before the transaction is marked successful; if
                    // marking it throws, setException is then called on an already completed
                    // future.
                    future.set(null)
                    dataStore.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.get().error(TaskProgressUpdater.TAG, "Error updating Tasker progress", e)
                    future.setException(e)
                } finally {
                    dataStore.endTransaction()
                }
            }
            17 -> {
                val activity = target as FragmentActivity?
                val typeface = first as Typeface?
                val binding = second as DialogPdpPriceListBinding?
                val priceList = third as ArrayList<MorePriceTableValue>
                // Only the first price entry is used; an empty list throws
                // IndexOutOfBoundsException, and a null typeface or binding throws
                // NullPointerException.
                UcdDialogFactory.setupPriceTable(activity, typeface!!, binding!!, priceList[0])
            }
            else -> {
                val view = target as CALBookSizeImageView
                val bounds = first as RectF
                val sizeImage = second as CALSizeImage
                val book = third as CALPhotoBook
                val binding: CalItemBookSizeImageBinding = view.binding
                val imageMatrix: Matrix = binding.imageView.imageMatrix
                val values = FloatArray(9)
                imageMatrix.getValues(values)
                // Vertical translation of the displayed image.
                val translateY = values[5]
                val scale = view.computeScale(sizeImage)
                // Example: bounds (10, 20, 110, 220) at scale 1.5 become (15, 30, 165, 330), so
                // the preview is 150 by 300.
                val scaled = RectF(bounds.left * scale, bounds.top * scale, bounds.right * scale, bounds.bottom * scale)
                // Width and height are rounded up, while the margins below are truncated, so the
                // preview never comes out smaller than the scaled area.
                val params = FrameLayout.LayoutParams(
                    Math.ceil(scaled.width().toDouble()).toInt(),
                    Math.ceil(scaled.height().toDouble()).toInt()
                )
                // Gravity 51 anchors the preview at the top-left, so the margins position it
                // directly.
                params.gravity = 51
                params.leftMargin = scaled.left.toInt()
                // The image's vertical offset is added so the preview follows the displayed image;
                // with the example above and an offset of 12, the top margin is 42.
                params.topMargin = (scaled.top + translateY).toInt()
                val page: CALPage = book.getPage(sizeImage.pageIndex)
                // The page view is built at the computed size, and the callback object receives
                // the layout params, page, view and size image.
                CALUtils.getPageViewByWDPageForPCU(
                    view.context, page, params.width, params.height, true, true,
                    sizeImage.pageMode, `CALBookSizeImageView$initData$1$1$1`(params, page, view, sizeImage)
                )
            }
        }
    }
}
