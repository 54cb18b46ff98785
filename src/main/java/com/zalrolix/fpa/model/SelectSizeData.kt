package com.zalrolix.fpa.model

/**
 * What the select-size page shows: the size options, and either the make-it-bigger overlay
 * (selectSizePoInfo) or the upgrade offer (pcuInfo); flashSalePO is the address of a flash sale
 * pop-over, when there is one.
 */
data class SelectSizeData(
    val selectInfo: List<SelectInfo> = emptyList(),
    val selectSizePoInfo: SelectSizePoInfo? = null,
    val pcuInfo: UpgradePCU? = null,
    val flashSalePO: String? = null,
)
