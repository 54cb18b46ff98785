package app.dispatch

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// OnItemClickListener member of TaggedCallbackDispatcher: the filter dialog's list click. It drives
// com.zalrolix.fplib.workflow.filter.FilterDialogFragment (with its FilterAdapter,
// FilterTransformationManager and AbsPhotoFilterTransformation), a screen no file holds or
// describes, and no project file constructs TaggedCallbackDispatcher.
//
// Supertype dropped from the class: OnItemClickListener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalrolix.fplib.workflow.filter.FilterDialogFragment
import com.zalrolix.fplib.workflow.filter.manager.FilterTransformationManager
import com.zalrolix.fplib.workflow.filter.transformation.AbsPhotoFilterTransformation

class TaggedCallbackDispatcherScreenCases(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnItemClickListener {

  /**
   * The position is used directly as an index into f.filters, and the element must be an
   * AbsPhotoFilterTransformation or the cast throws.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val f: FilterDialogFragment.FilterAdapter = target as FilterDialogFragment.FilterAdapter
    val transformation: AbsPhotoFilterTransformation = f.filters[position] as AbsPhotoFilterTransformation
    // The selected key is set before the redraw so that the refreshed list shows the new
    // selection.
    f.selectedFilterKey = transformation.filterKey()
    f.notifyDataSetChanged()
    // Tell every registered listener which filter was picked
    FilterTransformationManager.filterClickedListeners.let { `this` ->
      synchronized(`this`) {
        // The loop runs while holding the list's monitor, so it is ordered only against other code
        // that synchronizes on the same list.
        for (filterClickedListener in `this`) {
          filterClickedListener.onFilterClicked(transformation)
        }
      }
    }
  }
}
