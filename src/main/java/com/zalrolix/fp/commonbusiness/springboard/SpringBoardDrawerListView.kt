/*
 * Builds a vertical column of SpringBoardItemView rows from SpringBoardItem data, and each render
 * replaces whatever rows were there before. renderItems does all the work. updateWithMatchingIds
 * filters and reorders items by a key list before calling it, and setList passes items straight
 * through. Each row takes its new badge, title, subtitle styling, installed marker, icon and click
 * handler from its item.
 */
package com.zalrolix.fp.commonbusiness.springboard

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil
import com.zalrolix.photoart.R

class SpringBoardDrawerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    fun renderItems(items: List<SpringBoardItem>) {
        // Clearing first means repeated calls replace rows instead of appending, so the column
        // shows exactly the given items.
        removeAllViews()

        // These two values are resolved once per call and shared by every row built in the loop.
        val newText = Localize.getString(R.string.TXT_NEW)
        val isSinaAppName: Boolean = AppInfo.getAppName() == APP_NAME.CalendarApp

        for (item in items) {
            val springBoardItemView = SpringBoardItemView(
                context
            )
            // The cached colour and its flag are cleared so the subtitle branch below resolves the
            // colour for this view.
            springBoardItemView.subTitleColor = 0
            springBoardItemView.colorsInitialized = false
            springBoardItemView.reset()

            // NEW view
            springBoardItemView.newText = newText
            springBoardItemView.newTextView?.text = newText
            springBoardItemView.setNewTextVisibility(item.isShowNewText)

            // Title
            springBoardItemView.titleText = item.title
            springBoardItemView.titleView?.text = item.title

            // Subtitle
            springBoardItemView.subTitleText = item.subTitle
            springBoardItemView.subTitleView?.also {
                // A null or empty subtitle hides the subtitle view. Text, typeface and colour are
                // set only when the subtitle has text.
                if (!item.subTitle.isNullOrEmpty()) {
                    it.text = springBoardItemView.subTitleText
                    it.visibility = View.VISIBLE
                    // Subtitle color is resolved once per item view
                    if (!springBoardItemView.colorsInitialized) {
                        ResourcesCompat.getColor(
                            springBoardItemView.resources,
                            R.color.text_colors_primary_black,
                            springBoardItemView.context.theme
                        )
                        springBoardItemView.subTitleColor = ResourcesCompat.getColor(
                            springBoardItemView.resources,
                            R.color.colorPrimary,
                            springBoardItemView.context.theme
                        )
                        springBoardItemView.colorsInitialized = true
                    }
                    // The subtitle is bold only when the item asks for it; SpringBoardItem
                    // defaults subTitleBold to false.
                    it.setTypeface(null, if (item.subTitleBold) Typeface.BOLD else Typeface.NORMAL)
                    it.setTextColor(springBoardItemView.subTitleColor)
                } else {
                    it.visibility = View.GONE
                }
            }

            // Installed icon
            val isInstalled = PackageUtil.isAppInstalled(context, item.appZoneType.appKey) && isSinaAppName
            springBoardItemView.installedIconView?.visibility = if (isInstalled) View.VISIBLE else View.GONE

            // Icon
            springBoardItemView.setSpringBoardIcon(item.iconResId)
            springBoardItemView.paddingView?.setPadding(0, 0, 0, 0)

            // Subtitle visibility
            springBoardItemView.subTitleView?.visibility = if (item.subTitleVisibility) View.VISIBLE else View.GONE

            // Click
            springBoardItemView.setOnClickListener {
                // With a null onClick, a tap does nothing. Otherwise the callback receives the
                // item's appZoneType.
                item.onClick?.invoke(item.appZoneType)
            }

            addView(springBoardItemView)
        }
    }

    /**
     * Items keyed [a, b, c] with matchingIds [c, a, x] give [c, a]. b is dropped because it is not
     * listed, and x is ignored because no item has it. indexOf uses the first occurrence of a
     * repeated id. sortedBy is stable, so items sharing a key keep their input order.
     */
    fun updateWithMatchingIds(allItems: ArrayList<SpringBoardItem>, matchingIds: ArrayList<String>) {
        val idsSet = matchingIds.toSet()
        val matchedItems = allItems.filter { idsSet.contains(it.appZoneType.appKey) }
        val sortedItems = matchedItems.sortedBy { matchingIds.indexOf(it.appZoneType.appKey) }
        renderItems(sortedItems)
    }

    fun setList(items: List<SpringBoardItem>) {
        renderItems(items)
    }

}
