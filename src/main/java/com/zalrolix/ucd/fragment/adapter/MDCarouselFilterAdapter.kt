/*
 * Shows a single-choice row of filter pills. A tap stores the tapped pill as selectedPill, passes
 * the click on to the base adapter, then rebinds every row. Binding gives the selected style only
 * to the pill whose id matches selectedPill's id.
 */
package com.zalrolix.ucd.fragment.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.model.categorys.Pill

public class MDCarouselFilterAdapter : BaseQuickAdapter<Pill, QuickViewHolder>() {

    /**
     * Null means no pill is highlighted. Setting this directly does not rebind rows.
     */
    var selectedPill: Pill? = null

    public override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Pill?) {
        val pill = item ?: return
        val textView = holder.getView<TextView>(R.id.tv_text)

        textView.text = pill.name
        // Pills are matched by id, not by identity, so a new Pill instance with the same id still
        // shows as selected.
        if (TextUtils.equals(selectedPill?.id, pill.id)) {
            textView.setTextColor(Color.WHITE)
            textView.setBackgroundResource(R.drawable.bg_pills_selected)
        } else {
            textView.setTextColor(ResHelper.getColor(R.color.grey_d2))
            textView.setBackgroundResource(R.drawable.bg_pills_border)
        }
    }

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        val root =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.md_carousel_filter_item, parent, false)

        return QuickViewHolder(root)
    }

    public override fun onItemClick(v: View, position: Int) {
        // This ignores positions that are out of range for the current items.
        if (items.isEmpty() || position >= items.size) return

        // The selection is stored before super.onItemClick, so a click listener reading
        // selectedPill already sees the tapped pill.
        selectedPill = items[position]
        super.onItemClick(v, position)
        // A full refresh clears the old highlight without needing its position.
        notifyDataSetChanged()
    }
}
