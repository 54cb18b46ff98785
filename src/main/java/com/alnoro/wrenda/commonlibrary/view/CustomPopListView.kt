package com.alnoro.wrenda.commonlibrary.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A value field with a drop-down list of choices (font sizes, line heights, spacings): the header
 * [editText] shows the value and can be typed into; the arrow opens the list under the field, and
 * a tap on an entry puts it in the header and tells [onItemSelected].
 */
class CustomPopListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val editText = PopListHeaderEditText(context)
    val arrowView = ImageView(context)

    /** The list's popup while it has been shown once; null before. */
    var popupWindow: PopupWindow? = null
        private set
    var popupAdapter: PopListAdapter? = null
        private set

    var items: List<String> = emptyList()
        set(value) {
            field = value
            popupAdapter?.items = value
            popupAdapter?.notifyDataSetChanged()
        }

    var onItemSelected: ((String) -> Unit)? = null

    var value: String
        get() = editText.text?.toString().orEmpty()
        set(v) = editText.setText(v)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        arrowView.setImageResource(android.R.drawable.arrow_down_float)
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        arrowView.setOnClickListener {
            // The arrow toggles the list; a reopened list starts with nothing selected.
            val popup = popupWindow
            if (popup != null && popup.isShowing) {
                dismissPopup()
            } else {
                popupAdapter?.let {
                    it.selectedItem = null
                    it.notifyDataSetChanged()
                }
                showPopup()
            }
        }
    }

    fun showPopup() {
        val popup = popupWindow ?: createPopup().also { popupWindow = it }
        popup.width = width.coerceAtLeast(1)
        popup.showAsDropDown(this)
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }

    private fun createPopup(): PopupWindow {
        val adapter = PopListAdapter(items) { item ->
            value = item
            dismissPopup()
            onItemSelected?.invoke(item)
        }
        popupAdapter = adapter
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.setBackgroundColor(Color.WHITE)
        return PopupWindow(list, width.coerceAtLeast(1), ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            isOutsideTouchable = true
        }
    }

    /** The entries of the list; the [selectedItem] is drawn highlighted. */
    class PopListAdapter(
        var items: List<String>,
        private val onClick: (String) -> Unit,
    ) : RecyclerView.Adapter<PopListAdapter.Holder>() {
        var selectedItem: String? = null

        class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val tv = TextView(parent.context)
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
            tv.setPadding(pad, pad, pad, pad)
            tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(tv)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.textView.text = item
            holder.textView.setBackgroundColor(if (item == selectedItem) SELECTED_COLOR else Color.TRANSPARENT)
            holder.textView.setOnClickListener {
                selectedItem = item
                notifyDataSetChanged()
                onClick(item)
            }
        }

        override fun getItemCount(): Int = items.size

        private companion object {
            const val SELECTED_COLOR = 0xFFEEEEEE.toInt()
        }
    }
}
