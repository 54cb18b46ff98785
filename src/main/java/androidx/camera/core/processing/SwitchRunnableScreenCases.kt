package androidx.camera.core.processing

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, case 26 of
// SwitchRunnable, the selected-photos dialog's refresh: it posts
// com.google.firebase.perf.metrics.b_2 kind 20, a class no file holds, and no project file
// constructs SwitchRunnable with kind 26.

import com.google.firebase.perf.metrics.b_2
import com.zalrolix.gallerylib.databinding.GDialogSelectedGalleryBinding
import com.zalrolix.gallerylib.fragment.SelectedGalleryDialog
import kotlin.jvm.internal.Ref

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
