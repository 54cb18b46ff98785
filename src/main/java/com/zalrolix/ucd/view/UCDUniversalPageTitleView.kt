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
 * The page tabs of the universal designer (front, back, inside...). Each tab is [getItemWidth]
 * wide when all tabs fit on the screen (see [ViewUpdateRunnable]); a tap selects the tab and tells
 * [onTabSelected].
 */
class UCDUniversalPageTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var tabs: List<String> = emptyList()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    var selectedPosition: Int = 0
        private set

    var onTabSelected: ((Int) -> Unit)? = null

    private val listView = RecyclerView(context)
    val adapter = TabsAdapter()

    init {
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listView.adapter = adapter
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The width of one tab when the tabs fit on the screen. */
    fun getItemWidth(): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_WIDTH_DP, resources.displayMetrics).toInt()

    fun selectTab(position: Int) {
        if (position !in tabs.indices) return
        val previous = selectedPosition
        selectedPosition = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        onTabSelected?.invoke(position)
    }

    class TabsViewHolder(@JvmField val tabView: TextView) : RecyclerView.ViewHolder(tabView)

    inner class TabsAdapter : RecyclerView.Adapter<TabsViewHolder>() {
        override fun getItemCount(): Int = tabs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabsViewHolder {
            val tab = TextView(parent.context)
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
            tab.setPadding(pad, pad, pad, pad)
            tab.gravity = Gravity.CENTER
            tab.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return TabsViewHolder(tab)
        }

        override fun onBindViewHolder(holder: TabsViewHolder, position: Int) {
            holder.tabView.text = tabs[position]
            holder.tabView.setTextColor(if (position == selectedPosition) Color.BLACK else Color.GRAY)
            holder.tabView.setOnClickListener {
                val at = holder.bindingAdapterPosition
                if (at != RecyclerView.NO_POSITION) selectTab(at)
            }
            // Hidden until its width is settled.
            holder.tabView.visibility = View.INVISIBLE
            holder.tabView.post(ViewUpdateRunnable(this@UCDUniversalPageTitleView, this, holder, 1))
        }
    }

    private companion object {
        const val ITEM_WIDTH_DP = 88f
    }
}
