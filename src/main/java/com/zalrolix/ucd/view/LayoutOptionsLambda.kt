/*
 * One Function1 covers three roles, chosen by kind: kind 0 builds a UCDSelectLayoutOptionsView
 * from a Context, kind 1 rebinds an existing view of that type, and any other kind computes a
 * horizontal pager offset. The fields are untyped and each branch casts them to what it needs, so
 * a caller must pass types that match the kind or invoke throws ClassCastException.
 */
package com.zalrolix.ucd.view

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.IntOffset
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem

class LayoutOptionsLambda(private val itemWidth: Int,
                          private val options: Any,
                          private val selectedKey: Any,
                          private val itemHeight: Int, private val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always selects kind 0, the view-creating branch.
     */
    constructor(options: UCDSelectLayoutItem.UCDTemplateLayoutOptions, itemWidth: Int, itemHeight: Int, selectedKey: String): this(itemWidth, options, selectedKey, itemHeight, 0)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val model = options as UCDSelectLayoutItem.UCDTemplateLayoutOptions
                val selection = selectedKey as String
                val context = p1 as Context
                val itemView = UCDSelectLayoutOptionsView(context, null, 0)
                itemView.bind(model, itemWidth, itemHeight)
                itemView.isSelected = model.id == selection
                itemView
            }
            1 -> {
                val model = options as UCDSelectLayoutItem.UCDTemplateLayoutOptions
                val selection = selectedKey as String
                val view = p1 as UCDSelectLayoutOptionsView
                view.isSelected = model.id == selection
                view.bind(model, itemWidth, itemHeight)
                Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val offsetForPage = options as (Int) -> Int
                val pagerState = selectedKey as PagerState
                // Example: if offsetForPage returns 2 and the fraction is 0.25, pageOffset is
                // 2.25, and with itemWidth 100 and itemHeight 20 the x offset is (100 + 20) * 2.25
                // = 270.
                val pageOffset = offsetForPage(pagerState.currentPage) + pagerState.currentPageOffsetFraction
                IntOffset(
                    x = ((itemWidth + itemHeight) * pageOffset).toInt(),
                    y = 0
                )
            }
        }
    }
}
