package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Click listener set on a view inside a list row that takes the taps of the row; [kind] tells the
 * creation sites apart. Kind 2 (the carousel's wrapping-paper preview, see
 * ucd/fragment/adapter/ProductPreviewRunnable) hands the tap on to the row itself, so it runs the
 * adapter's item click for [position]; a row no longer at [position] (recycled meanwhile) is left
 * alone.
 */
class ItemClickDispatcher(
    private val adapter: BaseQuickAdapter<*, *>,
    private val holder: RecyclerView.ViewHolder,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> {
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION && current == position && position < adapter.itemCount) {
                    holder.itemView.performClick()
                }
            }
        }
    }
}
