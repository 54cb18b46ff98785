package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * The universal designer's logo menu: a grid of the design's logo and asset slots, 40dp per
 * column. The columns are set on the first layout that has a width (UCDGlobalLayoutListener).
 * A slot's action hides the menu first (AssetSlotClickListener, ClickActionListener kind 2), and a
 * delete asks for confirmation (UCDActionClickListener); the close button hides it
 * (ViewClickDispatcher).
 */
class UUCDEditLogoMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The grid of the slots. */
    val recyclerView: RecyclerView

    init {
        val grid = Ref.ObjectRef<RecyclerView>()
        grid.element = RecyclerView(context)
        recyclerView = grid.element
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(UCDGlobalLayoutListener(2, grid, this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
