package androidx.camera.core.processing

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, case 24 of
// SwitchRunnable, which scales the calendar editor's page background to CALPhotoBookFragment's
// contentView. Its only constructor call is in CALPhotoBookFragment, which stays out (it needs the
// calendar editor's page, slot, curl-animation and menu classes that no file holds), and the
// contentView it reads belongs to CALPageBaseFragment, which no file holds. Only the "N ->" of
// the when-branch is left out. Also case 26, the selected-photos dialog's refresh: it posts
// com.google.firebase.perf.metrics.b_2 kind 20, a class no file holds, and no project file
// constructs SwitchRunnable with kind 26.

import android.graphics.Matrix
import android.widget.ImageView
import com.google.firebase.perf.metrics.b_2
import com.zalrolix.calendar.workflow.pages.designphotobook.CALPhotoBookFragment
import com.zalrolix.gallerylib.databinding.GDialogSelectedGalleryBinding
import com.zalrolix.gallerylib.fragment.SelectedGalleryDialog
import kotlin.jvm.internal.Ref

/** SwitchRunnable case 24 */
internal fun SwitchRunnable.case24() {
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

/** SwitchRunnable case 26 */
internal fun SwitchRunnable.case26() {
                val dialog = first as SelectedGalleryDialog
                val binding = third as GDialogSelectedGalleryBinding
                val changeCount = second as Ref.IntRef
                val adapter = dialog.adapter
                adapter.notifyDataSetChanged()
                // The follow-up is posted to the list's message queue, so it runs after this call
                // returns rather than inline with the notify.
                binding.selectedList.post(b_2(20, binding, changeCount))
            }
