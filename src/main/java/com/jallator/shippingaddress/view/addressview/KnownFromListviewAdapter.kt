/*
 * Shows a two-level list of KnownFrom entries: each element of items is a group, and its children
 * list supplies the rows under it. Every element is cast to KnownFrom, so items must hold only
 * that type. Group rows reuse views through a GroupViewHolder kept in the view's tag and show the
 * icon only for expandable groups, turned 90 degrees when expanded. Child rows show only the name.
 */
package com.jallator.shippingaddress.view.addressview

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.jallator.shippingaddress.entity.KnownFrom
import com.zalrolix.photoart.R

class KnownFromListviewAdapter(val items: List<Any>) : BaseExpandableListAdapter() {

    /**
     * Returns null when the group has no children list.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return (items[groupPosition] as KnownFrom).children?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * Expects a non-null child at childPosition, because the cast to KnownFrom does not accept
     * null.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {

        val childView = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_select_known_from_child, parent, false)
        val known_from = (items[groupPosition] as KnownFrom).children?.get(childPosition) as KnownFrom

        val viewTxtName = childView.findViewById<TextView>(R.id.tv_name)
        viewTxtName.text = known_from.name

        return childView
    }

    override fun getChildrenCount(groupPosition: Int): Int {

        // A null children list counts as zero, so that group shows no rows.
        return (items[groupPosition] as KnownFrom).children?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return items[groupPosition]
    }

    override fun getGroupCount(): Int = items.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()


    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        lateinit var groupViewHolder: GroupViewHolder

        // A new view gets its holder built once and stored in tag. A recycled view must have been
        // made here, because its tag is cast straight to GroupViewHolder.
        val convertView = if (convertView == null) {
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_select_known_from, null)
            groupViewHolder = GroupViewHolder()
            groupViewHolder.icon = convertView.findViewById(R.id.iv_title)
            groupViewHolder.name = convertView.findViewById(R.id.tv_name)
            convertView.tag = groupViewHolder
            convertView
        } else {
            (convertView.tag as GroupViewHolder).let {
                groupViewHolder = it
            }
            convertView
        }

        val known_from = items[groupPosition] as KnownFrom
        // GONE rather than INVISIBLE, so the icon takes no space in groups that cannot expand.
        groupViewHolder.icon?.visibility = known_from.isExpandable().let {
            if (it)
                View.VISIBLE
            else
                View.GONE
        }

        groupViewHolder.icon?.rotation = if (isExpanded) {
            90f
        } else {
            0f
        }

        groupViewHolder.name?.text = known_from.name

        // the "999" entry is shown in gray and bold
        when (known_from.code) {
            "999" -> {
                groupViewHolder.name?.setTextColor(parent.context.resources.getColor(R.color.clrGray))
                groupViewHolder.name?.setTypeface(null, Typeface.BOLD)
            }
            else -> {
                // Both branches set colour and typeface because views are recycled. Without this
                // reset, a row reused after showing "999" would stay gray and bold.
                groupViewHolder.name?.setTextColor(parent.context.resources.getColor(R.color.text_colors_primary_black))
                groupViewHolder.name?.setTypeface(null, Typeface.NORMAL)
            }
        }

        return convertView
    }

    override fun hasStableIds(): Boolean = true
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true


    class GroupViewHolder {
        var icon: ImageView? = null
        var name: TextView? = null
    }
}
