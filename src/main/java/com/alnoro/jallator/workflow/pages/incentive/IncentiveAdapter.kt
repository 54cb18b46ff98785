/*
 * Binds each IncentiveBean to a grid cell. Glide loads the bean's icon URL into the icon view and
 * one of two status drawables, chosen by the downloaded flag, into the status view. The icon is
 * tinted gray until the bean is marked downloaded.
 */
package com.alnoro.jallator.workflow.pages.incentive

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.photoart.R

class IncentiveAdapter(layoutResId: Int, list: MutableList<IncentiveBean>) :
    BaseQuickAdapter<IncentiveBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(holder: BaseViewHolder, item: IncentiveBean) {
        val iv = holder.getView<ImageView>(R.id.iv_icon)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)

        val installed = item.downloaded

        // True maps to the installed drawable; any other value yields null, which the elvis turns
        // into the download drawable.
        val statusRes = when (installed) {
            true -> { R.drawable.image_taldavia_installed
            } else -> {null
            }
        } ?: R.drawable.image_taldavia_download

        Glide.with(context).load(item.iconUrl).into(iv)
        Glide.with(context).`as`(Drawable::class.java).load(statusRes).into(ivStatus)

        // A null tint list clears any earlier gray tint, so a recycled cell for an installed app
        // shows the icon's own colors.
        iv.imageTintList = if (installed) {
            null
        } else {
            ColorStateList.valueOf(
                AppInfo.getThisActivity().getColor(R.color.btn_gray)
            )
        }
    }
}
