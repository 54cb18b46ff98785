package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zalrolix.photoart.R

/**
 * The calendar designer's theme menu: a list of the themes the screen gives (themes), under a bar
 * with its title and close. Tapping a theme marks it selected and calls onThemeSelected with it;
 * hide() slides the menu away (with transition) and calls onHidden.
 */
class UCDSelectCalendarThemeMenuView(context: Context) : LinearLayout(context) {

    var themes: List<String> = emptyList()

    /** The theme last picked. */
    var selectedTheme: String? = null
        private set

    var onThemeSelected: ((String) -> Unit)? = null

    var onHidden: (() -> Unit)? = null

    val transition: Transition = Slide(Gravity.BOTTOM)

    val recyclerView = RecyclerView(context)

    val themeAdapter = ThemeAdapter()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        isClickable = true
        val density = resources.displayMetrics.density
        val bar = LinearLayout(context)
        bar.orientation = HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        val title = TextView(context)
        title.setTextColor(Color.BLACK)
        title.setText(R.string.ucd_calendar_themes)
        bar.addView(title, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val close = ImageView(context)
        close.setImageResource(R.drawable.ic_close_dialog)
        close.setOnClickListener { hide() }
        bar.addView(close, LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = themeAdapter
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun hide() {
        (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, transition) }
        visibility = GONE
        onHidden?.invoke()
    }

    /** One row per theme; the selected one is marked. */
    inner class ThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = themes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(padding, padding, padding, padding)
            row.setTextColor(Color.BLACK)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val theme = themes[position]
            val row = holder.itemView as TextView
            row.text = theme
            row.isSelected = theme == selectedTheme
            row.setBackgroundColor(if (row.isSelected) SELECTED_COLOR else Color.TRANSPARENT)
            row.setOnClickListener {
                selectedTheme = theme
                notifyDataSetChanged()
                onThemeSelected?.invoke(theme)
            }
        }
    }

    companion object {
        private const val SELECTED_COLOR = 0xFFE0F7FA.toInt()
    }
}
