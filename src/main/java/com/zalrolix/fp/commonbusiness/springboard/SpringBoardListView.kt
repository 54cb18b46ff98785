/*
 * Shows a vertical list of inflated app rows, each with an icon and a name from a
 * SprintBoardOrderEntity. The rows are separated by 1dp divider views. Tapping a row starts the
 * app-store flow of its appZoneType. setItems replaces all children on each call.
 */
package com.zalrolix.fp.commonbusiness.springboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R

class SpringBoardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL

        background = context.getDrawable(R.drawable.springboard_list_background)
    }

    fun setItems(items: List<SprintBoardOrderEntity>) {
        removeAllViews()

        val inflater = LayoutInflater.from(context)
        // The divider height is 1dp converted to pixels for the current device.
        val dividerHeight = DeviceUtil.dp2px(1f)
        val dividerColor = resources.getColor(R.color.contact_us_border, null)

        items.forEachIndexed { index, item ->
            val itemView = inflater.inflate(R.layout.item_springboard_list, this, false)
            itemView.findViewById<AppCompatImageView>(R.id.iv_springboard_icon)
                .setImageResource(item.iconResId)
            itemView.findViewById<AppCompatTextView>(R.id.tv_app_name)
                .text = item.text
            itemView.setOnClickListener {
                onOpenAppClick(item)
            }
            addView(itemView)

            // divider（last item NO）
            if (index < items.size - 1) {
                val divider = View(context).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        dividerHeight
                    )
                    setBackgroundColor(dividerColor)
                }
                addView(divider)
            }
        }
    }

    private fun onOpenAppClick(item: SprintBoardOrderEntity) {
        // The view's own context is handed to the zone type's app-store loading flow.
        item.appZoneType.openAppStoreLoading(context)
    }
}
