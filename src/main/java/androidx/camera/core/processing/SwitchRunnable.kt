/*
 * Runs one of several small deferred actions, chosen by kind, on three untyped captured objects
 * that each branch casts to the types it needs. The actions are a yes/no dialog, scaling a
 * background image, centring and scrolling a gallery list, two task-state updates in the task
 * database, and a default that posts a computed value under a lock. The task branches report their
 * outcome by writing into a shared Ref.BooleanRef that the caller holds. If an object has the
 * wrong type for the chosen kind, run() fails with ClassCastException.
 */
package androidx.camera.core.processing

import android.graphics.Matrix
import android.widget.ImageView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.vision.text.DialogClickHandler
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.gallerylib.bean.GallerySource
import com.zalrolix.gallerylib.databinding.GFragmentGalleryBinding
import com.zalrolix.gallerylib.exp.dp2px
import com.zalrolix.gallerylib.fragment.GallerysFragment
import com.zalrolix.photoart.R
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.TaskerWrapper
import com.zalrolix.taskmanager.impl.datastore.db.DbTaskProgressDao
import com.zalrolix.taskmanager.impl.datastore.db.DbTaskSpecDao
import kotlin.jvm.internal.Ref

/**
 * Runs one of several small deferred actions, chosen by [kind], on the captured objects.
 */
class SwitchRunnable : Runnable {
    /**
     * Selects the branch in run(); values 23, 24, 25, 27 and 28 have their own branch (0 through 22, library
     * code, are in SwitchRunnableLibraryCases.kt, and 26 in SwitchRunnableScreenCases.kt), and any other value falls through to the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The meaning of first, second and third changes with kind, so a caller must supply the
     * objects that the matching branch casts to.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    override fun run() {
        when (kind) {
            // Shows a confirmation dialog. The title is set only when it is non-null, while the
            // message is always set.
            23 -> {
                val photoWillSelectReturnType =
                    third as SelectPhotoPicker.PhotoWillSelectReturnType
                val onClickListener = second as DialogClickHandler
                val activity = first as FragmentActivity
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                val title = photoWillSelectReturnType.dialogTitle
                if (title != null) {
                    builder.setTitle(title)
                }
                builder.setMessage(photoWillSelectReturnType.dialogMessage)
                builder.setPositiveButton(activity.getString(R.string.TXT_YES), onClickListener)
                // A null listener still lets the No button close the dialog, but nothing else
                // happens.
                builder.setNegativeButton(activity.getString(R.string.TXT_NO), null)
                val create = builder.create()
                create.show()
                // Both buttons get the primary colour.
                val primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary)
                // getButton is called after show(), when the buttons exist.
                create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor)
                create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor)
            }
            24 -> {
                // CALPhotoBookFragment's page background, scaled to the width of the page's content
                // view (CALPageBaseFragment.contentView, the fragment's view).
                val fragment = first as Fragment
                val tmpSize = third as IntArray
                val imageView = second as ImageView
                // The scale is the view's measured width divided by tmpSize[0], applied equally on
                // both axes. For example, a 1080 px view and a 540 px image give a scale of 2.
                val divisor = fragment.requireView().measuredWidth.toFloat()
                val width = tmpSize[0]
                // MATRIX scale type makes the view draw with the matrix exactly as set.
                imageView.scaleType = ImageView.ScaleType.MATRIX
                val bg = Matrix()
                bg.postScale(divisor / width, divisor / width)
                imageView.imageMatrix = bg
            }
            25 -> {
                val recyclerView = first as RecyclerView
                val fragment = third as GallerysFragment
                val dataList = second as List<*>
                // Nothing is padded or scrolled while the list is detached from its window.
                if (recyclerView.isAttachedToWindow) {
                    val binding = fragment.viewBinding as GFragmentGalleryBinding?
                    if (binding != null && binding.galleryList != null) {
                        val galleryList: RecyclerView = binding.galleryList
                        val dpMargin = dp2px(12f)
                        val recyclerWidth = galleryList.width
                        // A width of 0 means the list has not been laid out yet, so padding is
                        // skipped.
                        if (recyclerWidth > 0) {
                            val totalWidth = galleryList.computeHorizontalScrollRange()
                            // Integer division centres the content. A 1000 px list with a 600 px
                            // scroll range gets 200 px on each side. Content wider than the list
                            // gives a negative value, which is raised to the 12 dp minimum.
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
                    if (index >= 0) {
                        recyclerView.scrollToPosition(index)
                    }
                }
            }
            // Kind 26 (SelectedGalleryDialog's refresh, which posts the missing
            // com.google.firebase.perf.metrics.b_2 kind 20) is in SwitchRunnableScreenCases.kt (not built).
            27 -> {
                val taskSpecDao = first as DbTaskSpecDao
                val tasker: TaskerWrapper = third as TaskerWrapper
                val value = second as Ref.BooleanRef
                val taskId = tasker.taskId
                // Only an ENQUEUED task becomes RUNNING with a fresh update time. In that case the
                // flag is set to true; otherwise it keeps its previous value.
                if (taskSpecDao.getState(taskId) == TaskInfo.State.ENQUEUED) {
                    taskSpecDao.setState(TaskInfo.State.RUNNING, taskId)
                    taskSpecDao.setUpdateAt(System.currentTimeMillis(), taskId)
                    value.element = true
                }
            }
            28 -> {
                val taskSpecDao = first as DbTaskSpecDao
                val value = third as Ref.BooleanRef
                val taskProgressDao = second as DbTaskProgressDao
                // Every running task is marked FAILED with the current time. The flag is true only
                // if at least one task was changed.
                val killedIds = taskSpecDao.getRunningTaskSpecs().map { it.id }
                value.element = killedIds.isNotEmpty()
                for (killedId in killedIds) {
                    val id = killedId as String
                    taskSpecDao.setState(TaskInfo.State.FAILED, id)
                    taskSpecDao.setUpdateAt(System.currentTimeMillis(), id)
                }
                // Progress rows are cleared even when no task was running.
                taskProgressDao.clear()
            }
            else -> {
                // The supplier in third is called while the lock on first is held, and its result
                // is posted to the LiveData in second. postValue delivers on the main thread, and
                // when several values are posted before delivery, only the last one is seen.
                synchronized(first as Any) {
                    (second as MediatorLiveData<Any?>).postValue((third as () -> Any?).invoke())
                }
            }
        }
    }

    /**
     * The arguments come in the order first, kind, third, second, so the last two are swapped
     * relative to the field order.
     */
    constructor(first: Any?, arity: Int, third: Any?, second: Any?) {
        this.kind = arity
        this.first = first
        this.second = second
        this.third = third
    }
}
