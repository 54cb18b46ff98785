package app.springboard.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Click listener that dispatches on [kind] to one of several click handlers. (Kinds 0-2 and 4-9 act
 * on screens no file holds, or on an earlier springboard, and are kept in
 * TypedClickListenerScreenCases.kt; nothing builds this class.)
 */
class TypedClickListener(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The types of owner and payload depend on kind. A mismatched pair throws
        // ClassCastException at the cast.
        when (kind) {
            else -> {
                val holder = owner as RecyclerView.ViewHolder
                val adapter = payload as BaseQuickAdapter<Any, *>
                // NO_POSITION means the holder is not bound to an adapter position, so the click
                // is dropped.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    adapter.getOnItemClickListener()?.onClick(adapter, view, it)
                }
            }
        }
    }
}
