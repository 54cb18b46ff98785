/*
 * Acts as a tappable text field: the user picks one KnownFrom entry from a popup expandable list,
 * and getData returns the picked code. The constructor loads the list once. The first click builds
 * the popup and its listeners, and later clicks reuse it. Both listeners write the chosen code to
 * referral and its name to the text. hasValidSelection reads referral, and updateVisibility may
 * overwrite it.
 */
package com.jallator.shippingaddress.view.addressview

import android.content.Context
import android.graphics.Point
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView

import com.jallator.shippingaddress.data.KnowFromData
import com.jallator.shippingaddress.entity.KnownFrom
import com.jallator.shippingaddress.view.ShippingAddressRepository
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R

import kotlin.math.min

class KnownFromSelector : AppCompatTextView, AddressView, View.OnClickListener {

    var popupWindow: PopupWindow? = null
    var referral: String? = null
    var knownFromList: List<Any>? = null
    var offset = Point(0,0)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener(this)

        // The list loads only when this check passes. Otherwise knownFromList stays null and
        // clicks open nothing.
        if (KnowFromData.showKnowFromUs()) {
            ShippingAddressRepository.getInstance().let {
                knownFromList = KnowFromData.getKnownFromList()
            }
        }
    }

    override fun showRequiredHint() {

        setHintTextColor(resources.getColor(R.color.colorRed))
        hint = Html.fromHtml("<b>" + hint + "</b>")
    }


    override fun updateVisibility(update: Boolean) {

        // Hidden when the feature is off, when update is false, or when the country has no
        // entries. Only a hidden call with update true fills referral from KnowFromData.
        if (!KnowFromData.showKnowFromUs() || !update || !KnowFromData.isCountryHasKnownFrom()) {
            visibility = View.GONE
            if (update) {
                referral = KnowFromData.getReferral()
            }
        } else {
            visibility = View.VISIBLE
        }
    }

    override fun getData(): String? {

        return referral
    }

    override fun hasValidSelection(): Boolean {

        if (TextUtils.isEmpty(referral)) {
            return false
        }

        // An empty referral, a hidden view or the "999" code all count as no valid selection.
        return visibility == View.VISIBLE && "999" != referral
    }


    override fun onClick(view: View?) {


        if (popupWindow == null) {

            knownFromList?.apply {

                val listView = ExpandableListView(context)

                listView.setDivider(resources.getDrawable(R.drawable.gray_line_horizontal))
                listView.setBackgroundResource(R.drawable.bg_known_from_list_selector)
                listView.setGroupIndicator(null)
                listView.setAdapter(KnownFromListviewAdapter(this))

                val cntSize = DeviceUtil.getScreenSize(context)
                // If dp2px gives 3 px per dp on a 1080 px wide screen: 0.86 × 1080 = 928 against
                // 1080 − 60 = 1020, so width = 928 and x = 152 × 0.5 − 30 = 46.
                val width = min((cntSize.width * 0.86f).toInt(), cntSize.width - DeviceUtil.dp2px(20f))
                // Allows 47 dp per group, counting groups only, capped at 80% of screen height.
                val height = min((cntSize.height * 0.8f).toInt(), DeviceUtil.dp2px(47f) * this.size)
                val x = ((cntSize.width - width) * 0.5f - DeviceUtil.dp2px(10f)).toInt()

                // Kept in a field so later clicks, which skip this block, show the popup at the
                // same offset.
                offset = Point(x, 0)
                popupWindow = PopupWindow(
                    listView,
                    width,
                    height,
                    true
                )

                listView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->

                    val group = this[groupPosition] as KnownFrom

                    val child = group.children?.get(childPosition) as KnownFrom

                    referral = child.code

                    text = child.name

                    popupWindow?.dismiss()
                    true
                }

                listView.setOnGroupClickListener { parent, v, groupPosition, id ->

                    val group = this[groupPosition] as KnownFrom
                    // groups with children are expanded instead of selected
                    (group.children?.size ?: 0).let {
                        // Expands when the group has children or its code is "999" or empty.
                        // Otherwise the group's code and name are stored and the popup closes.
                        if (!(it == 0 && group.code != "999" && group.code != "")) {
                            (popupWindow?.contentView as ExpandableListView).expandGroup(groupPosition)
                        } else {
                            referral = group.code
                            text = group.name
                            popupWindow?.dismiss()
                        }
                    }



                    // Returning true consumes the click, so the list's own toggle never runs.
                    // Clicking an expanded group expands it again instead of collapsing it.
                    true
                }
            }
        }

        // Does nothing when knownFromList was null, since popupWindow is then never built.
        popupWindow?.showAsDropDown(this, offset.x, offset.y)

    }

}
