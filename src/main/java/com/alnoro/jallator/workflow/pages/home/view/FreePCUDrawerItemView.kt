/*
 * Drawer row for the free PCU entry that shows a DrawerItem's text, colors and icon. bindItem sets
 * the title and its hex color, starts loading the icon URL with full-color, exact-scale options,
 * and then tints the icon with the item's icon color.
 */
package com.alnoro.jallator.workflow.pages.home.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageScaleType
import com.zalrolix.photoart.main.databinding.DrawerViewFreeMagnetBinding

class FreePCUDrawerItemView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child and the
     * binding holds its views.
     */
    private val binding = DrawerViewFreeMagnetBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val iconView: ImageView? = binding.ivIcon
    private val titleView: TextView? = binding.tvTitle

    fun bindItem(drawerItem: DrawerItem) {
        titleView?.text = drawerItem.text
        titleView?.setTextColor(ColorUtil.colorWithHexString(drawerItem.textColor))

        FPImageLoader.getInstance().displayImage(
            drawerItem.iconUrlNew,
            iconView,
            FPDisplayImageOptions.Builder().apply {
                setDismissEmpty(true)
                setLoadEvenIfSameUrl(true)
                setBitmapConfig(Bitmap.Config.ARGB_8888)
                imageScaleType = FPImageScaleType.EXACTLY
            }.build(),
            null
        )

        // The tint is set on the ImageView after the load request, so it applies to whatever
        // bitmap the loader later shows.
        iconView?.imageTintList = ColorStateList.valueOf(ColorUtil.colorWithHexString(drawerItem.iconColor))
    }
}
