package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of page titles over a multi-page design (cover, months, back...). A tap on a title
 * goes to that page: first [onLeavePage] may hold the switch back (it answers true to go on), then
 * the texts of the page being left are checked ([isTextComplete], which answers true when they are
 * complete, or when the user chooses to go on anyway). The titles share the screen's width when
 * they all fit on it (see [TitleWidthAdjuster]).
 */
class UCDPageTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var titles: List<String> = emptyList()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    var selectedPosition: Int = 0
        private set

    var onTitleSelected: ((Int) -> Unit)? = null

    /** Asked before leaving the current page for page [Int]; the answer true lets it go on. */
    var onLeavePage: ((Int, (Boolean) -> Any?) -> Unit)? = null

    /** Asked whether the texts of the current page are complete; the answer true lets the switch go on. */
    var isTextComplete: ((Int, (Boolean) -> Any?) -> Unit)? = null

    private val listView = RecyclerView(context)
    val adapter = TitlesAdapter()

    init {
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listView.adapter = adapter
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows page [position] as the current one and tells [onTitleSelected]. */
    fun selectTitle(position: Int) {
        if (position !in titles.indices) return
        val previous = selectedPosition
        selectedPosition = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        listView.smoothScrollToPosition(position)
        onTitleSelected?.invoke(position)
    }

    /** Goes to page [position] once the texts of the current page are complete (or accepted). */
    fun checkTextComplete(position: Int) {
        val checker = isTextComplete
        if (checker == null) {
            selectTitle(position)
        } else {
            @Suppress("UNCHECKED_CAST")
            checker(selectedPosition, PageTitleBooleanCallback(this, position, 0) as (Boolean) -> Any?)
        }
    }

    private fun onTitleClick(position: Int) {
        if (position == selectedPosition) return
        val leaver = onLeavePage
        if (leaver == null) {
            checkTextComplete(position)
        } else {
            @Suppress("UNCHECKED_CAST")
            leaver(position, PageTitleBooleanCallback(this, position, 1) as (Boolean) -> Any?)
        }
    }

    class TitleViewHolder(@JvmField val titleLayout: View, val titleText: TextView) : RecyclerView.ViewHolder(titleLayout)

    inner class TitlesAdapter : RecyclerView.Adapter<TitleViewHolder>() {
        override fun getItemCount(): Int = titles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
            val text = TextView(parent.context)
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
            text.setPadding(pad, pad, pad, pad)
            text.gravity = Gravity.CENTER
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return TitleViewHolder(text, text)
        }

        override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
            holder.titleText.text = titles[position]
            holder.titleText.setTextColor(if (position == selectedPosition) Color.BLACK else Color.GRAY)
            holder.titleLayout.setOnClickListener {
                val at = holder.bindingAdapterPosition
                if (at != RecyclerView.NO_POSITION) onTitleClick(at)
            }
            // Hidden until measured, then stretched when all titles fit on the screen.
            holder.titleLayout.visibility = View.INVISIBLE
            holder.titleLayout.post(TitleWidthAdjuster(this@UCDPageTitleView, holder, this, 0))
        }
    }
}
