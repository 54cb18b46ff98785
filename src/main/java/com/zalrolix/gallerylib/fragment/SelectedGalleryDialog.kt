/*
 * Shows the selected gallery items in a bottom sheet as a paged carousel in which each item can be
 * removed. The dialog opens expanded through BottomSheetShowListener, and the pager is filled once
 * from GallerySelectedManager's selection. Deleting an item unselects it in the manager and
 * notifies every registered delete listener. It then either dismisses the sheet or drops that item
 * from the pager's list.
 */
package com.zalrolix.gallerylib.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.gallerylib.databinding.GDialogSelectedGalleryBinding
import com.zalrolix.gallerylib.exp.dp
import com.zalrolix.gallerylib.manager.GalleryClickManager
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.gallerylib.widget.MarginPageTransformer
import com.zalrolix.gallerylib.widget.ScaleInTransformer
import com.zalrolix.photoart.R

class SelectedGalleryDialog : BottomSheetDialogFragment() {
    val adapter: GalleryAdapter = GalleryAdapter(GalleryAdapter.DIFF_CALLBACK)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.g_Theme_BottomSheetDialog);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Kind 0 only expands the sheet, without resizing it.
        dialog.setOnShowListener(BottomSheetShowListener(dialog as BottomSheetDialog, 0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.g_dialog_selected_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = GDialogSelectedGalleryBinding.bind(requireView()) ?: return
        binding.viewPager.let { viewPager ->
            adapter.deleteListener = { item ->
                GallerySelectedManager.unselect(item.id)
                // The pages that show the photo clear its mark.
                synchronized(GalleryClickManager.deleteClickListeners) { GalleryClickManager.deleteClickListeners.toList() }
                    .forEach { it.deleteClicked(item) }
                if (GallerySelectedManager.getSelectedGallerys().isEmpty()) {
                    dismiss()
                } else {
                    // The pager list is edited apart from the manager. An empty list dismisses the
                    // sheet, and otherwise a copy without the item is submitted.
                    adapter.currentList.let { list ->
                        if (list.isEmpty()) {
                            dismiss()
                        } else list.toMutableList().let { array ->
                            array.remove(item)
                            // A new list object is handed over, rather than the current list
                            // changed in place.
                            adapter.submitList(array.toList())
                            // Steps back one page without animation, for example from page 3 to
                            // page 2 after a delete.
                            viewPager.setCurrentItem(viewPager.currentItem - 1, false)
                        }
                    }
                }
            }
            viewPager.adapter = adapter
            // Keeps one page built on each side of the current one.
            viewPager.offscreenPageLimit = 1
            //设置下翻页的间隔
            val recyclerView = viewPager.getChildAt(0) as RecyclerView;
            //设置page布局的padding
            val padding = 44f.dp.toInt()
            // Equal side padding, with clipToPadding turned off, lets the neighbouring pages draw
            // inside the padded strips.
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.clipToPadding = false


            // 设置滑动时切换item可见左右两个item的效果。
            val compositePageTransformer = CompositePageTransformer().apply {
                addTransformer(ScaleInTransformer())
                addTransformer(MarginPageTransformer(-24f.dp.toInt()))
            }

            viewPager.setPageTransformer(compositePageTransformer)


            // toList copies the selection, so later changes in the manager do not alter the list
            // the pager holds.
            adapter.submitList(GallerySelectedManager.getSelectedGallerys().toList())
            binding.btnClose.setOnClickListener { dismiss() }
        }
    }

    companion object
}
