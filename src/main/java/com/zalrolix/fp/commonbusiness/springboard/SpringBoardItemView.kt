package com.zalrolix.fp.commonbusiness.springboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of SpringBoardDrawerListView: the app's icon, its title with the subtitle below, the
 * "new" label and the installed mark. SpringBoardDrawerListView fills the texts and sets the
 * subtitle colour once per row (subTitleColor, colorsInitialized).
 */
class SpringBoardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var subTitleColor: Int = 0
    var colorsInitialized: Boolean = false

    var newText: String? = null
    var titleText: String? = null
    var subTitleText: String? = null

    private val iconView = ImageView(context)
    var titleView: TextView? = TextView(context)
    var subTitleView: TextView? = TextView(context)
    var newTextView: TextView? = TextView(context)
    var installedIconView: View? = ImageView(context)

    /** The text column, whose padding the list sets. */
    var paddingView: View? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView)
        val column = LinearLayout(context)
        column.orientation = VERTICAL
        column.addView(titleView)
        column.addView(subTitleView)
        addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        paddingView = column
        addView(newTextView)
        addView(installedIconView)
        reset()
    }

    /** Empties the texts and hides the subtitle, the "new" label and the installed mark. */
    fun reset() {
        titleView?.text = null
        subTitleView?.text = null
        newTextView?.text = null
        subTitleView?.visibility = View.GONE
        newTextView?.visibility = View.GONE
        installedIconView?.visibility = View.GONE
    }

    fun setNewTextVisibility(visible: Boolean) {
        newTextView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSpringBoardIcon(resId: Int) {
        iconView.setImageResource(resId)
    }
}
