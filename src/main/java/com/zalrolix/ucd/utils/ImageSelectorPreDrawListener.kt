/*
 * Sizes the image rows once, from the measured height of rvImages before the first draw. It
 * subtracts the vertical padding and the dp_44 size, gives half of the rest to adapter.itemHeight
 * and rebinds all items. It then unregisters itself, so later draws keep that height.
 */
package com.zalrolix.ucd.utils

import android.view.ViewTreeObserver
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.mydeaslib.databinding.UcdUucdImageSelectorBinding
import com.zalrolix.photoart.R

class ImageSelectorPreDrawListener(
    private val adapter: ImageSelectorAdapter,
    private val binding: UcdUucdImageSelectorBinding
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val availableHeight = binding.rvImages.measuredHeight - binding.rvImages.paddingTop - binding.rvImages.paddingBottom
        val dp44 = DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.dp_44)
        val actualImageHeight = availableHeight - dp44
        adapter.itemHeight = actualImageHeight / 2
        adapter.notifyDataSetChanged()
        binding.rvImages.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

}
