package com.alnoro.wrenda.commonlibrary.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A drop-down picker: the chosen value with an arrow beside it; a tap opens a popup list of the
 * values under the view, and picking one shows it and tells [onItemSelectedListener].
 */
class CustomPopListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The values of the popup list; [selectedItem] is the one highlighted (null for none). */
    class PopAdapter(var items: List<String>) : BaseAdapter() {
        var selectedItem: String? = null

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): String = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView as? TextView ?: TextView(parent.context).apply {
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
            }
            val item = items[position]
            view.text = item
            view.setBackgroundColor(if (item == selectedItem) Color.LTGRAY else Color.WHITE)
            return view
        }
    }

    /** Told of the value picked, with its index in the list. */
    fun interface OnItemSelectedListener {
        fun onItemSelected(position: Int, item: String)
    }

    val textView: TextView = TextView(context)
    val arrowView: ImageView = ImageView(context)

    /** The open popup; null before the first one opens. */
    var popupWindow: PopupWindow? = null
        private set

    /** The popup list's values; null until [setItems] gives some. */
    var popupAdapter: PopAdapter? = null
        private set

    var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        arrowView.setImageResource(android.R.drawable.arrow_down_float)
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The whole view toggles the list; reopening shows it with nothing highlighted.
        setOnClickListener {
            if (popupWindow?.isShowing == true) {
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

    /** Sets the values of the list and shows [selected] (the first value when null). */
    fun setItems(items: List<String>, selected: String? = null) {
        val adapter = popupAdapter ?: PopAdapter(items).also { popupAdapter = it }
        adapter.items = items
        adapter.selectedItem = selected
        adapter.notifyDataSetChanged()
        textView.text = selected ?: items.firstOrNull() ?: ""
    }

    /** The value shown. */
    var selectedText: String
        get() = textView.text.toString()
        set(value) {
            textView.text = value
            popupAdapter?.selectedItem = value
        }

    /** Opens the list under the view; nothing opens without values. */
    fun showPopup() {
        val adapter = popupAdapter ?: return
        if (adapter.count == 0) return
        val list = ListView(context)
        list.adapter = adapter
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            adapter.selectedItem = item
            textView.text = item
            dismissPopup()
            onItemSelectedListener?.onItemSelected(position, item)
        }
        val window = PopupWindow(list, width.coerceAtLeast(LayoutParams.WRAP_CONTENT), LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.isOutsideTouchable = true
        popupWindow = window
        window.showAsDropDown(this)
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }
}
