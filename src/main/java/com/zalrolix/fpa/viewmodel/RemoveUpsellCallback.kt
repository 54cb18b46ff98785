package com.zalrolix.fpa.viewmodel

import com.zalrolix.ucd.model.UCDConfigurations

/**
 * Updates an item's configurations so that the upgrade [upsellKey] is no longer chosen: its
 * upselling entry is unselected and keeps its other settings. The configurations are returned
 * (changed in place); null stays null.
 */
class RemoveUpsellCallback(private val upsellKey: String?) : (UCDConfigurations?) -> UCDConfigurations? {
    override fun invoke(config: UCDConfigurations?): UCDConfigurations? {
        config?.customerConfig?.upsellings
            ?.filter { it.upsellKey == upsellKey }
            ?.forEach { it.selected = false }
        return config
    }
}
