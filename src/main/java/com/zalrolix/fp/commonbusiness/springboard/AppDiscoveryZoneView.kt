package com.zalrolix.fp.commonbusiness.springboard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper.EAppZoneType
import com.zalrolix.photoart.R

/**
 * The app discovery zone under an order confirmation: one springboard row for each app of the
 * [AppZoneDataHelper]'s zone that has an icon here; tapping a row opens that app (or its store
 * page). The view is gone when no helper or no app is left to offer.
 */
class AppDiscoveryZoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var appZoneDataHelper: AppZoneDataHelper? = null
        private set

    fun setAppZoneDataHelper(helper: AppZoneDataHelper?) {
        appZoneDataHelper = helper
        removeAllViews()
        val items = helper?.zones?.mapNotNull { entityOf(it) } ?: emptyList()
        if (items.isEmpty()) {
            visibility = GONE
            return
        }
        val listView = SpringBoardListView(context)
        listView.setItems(items)
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = VISIBLE
    }

    /** The row of [type], with the icon and name the drawer's springboard uses; null without an icon. */
    private fun entityOf(type: EAppZoneType): SprintBoardOrderEntity? {
        val (icon, name) = when (type) {
            EAppZoneType.FP -> R.drawable.icon_fp to R.string.TXT_SPRINGBOARD_FP
            EAppZoneType.PB -> R.drawable.icon_pb to R.string.navigate_photobook
            EAppZoneType.PT -> R.drawable.icon_pt to R.string.navigate_phototile
            EAppZoneType.FC -> R.drawable.icon_fcuk to R.string.navigate_freeprint_cards
            EAppZoneType.GIFT -> R.drawable.icon_gift to R.string.TXT_SPRINGBOARD_GIFT
            EAppZoneType.INK -> R.drawable.icon_ink to R.string.TXT_SPRINGBOARD_INK
            EAppZoneType.PC -> R.drawable.icon_pc to R.string.TXT_SPRINGBOARD_PC
            else -> return null
        }
        return SprintBoardOrderEntity(icon, context.getString(name), type)
    }
}
