package com.zalrolix.fp.commonbusiness.sweepstake

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The sweepstake panel at the bottom of the drawer: one row per sweepstake line (label on the
 * left, value on the right). sweepStake is the last one given to it.
 */
class TaldaviaDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var sweepStake: SweepStake? = null

    private val rows = LinearLayout(context).also {
        it.orientation = LinearLayout.VERTICAL
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the sweepstake's lines and keeps it as the current one. */
    fun bindSweepStake(sweepStake: SweepStake) {
        this.sweepStake = sweepStake
        rows.removeAllViews()
        for (item in sweepStake.sweepStakeItemList) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            val title = TextView(context)
            title.text = item.title
            row.addView(title, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val value = TextView(context)
            value.text = item.value
            value.gravity = Gravity.END
            row.addView(value, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            rows.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
