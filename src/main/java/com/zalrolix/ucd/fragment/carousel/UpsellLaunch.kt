package com.zalrolix.ucd.fragment.carousel

import androidx.compose.runtime.MutableState
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the next upsell offer over the current screen, when there is one; [isLoading] is cleared
 * afterwards, so the button that started it ([UpsellLaunchAction]) works again.
 */
internal suspend fun upsellLaunch(isLoading: MutableState<Boolean>) {
    try {
        withContext(Dispatchers.Main) {
            val activity = AppInfo.getThisActivity()
            val manager = MDUpsellManager.getInstance()
            if (activity != null && !activity.isFinishing && manager.hasNextUpsell()) {
                manager.showUpsell(activity, false, true, false, false)
            }
        }
    } finally {
        isLoading.value = false
    }
}
