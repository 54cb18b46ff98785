package com.zalrolix.ucd.view

/**
 * The confirm button of a delete dialog of the designer: kind 2 deletes the asset of a
 * UCDAssetsBorderView, kind 5 the raster of a UCDRasterBorderView.
 */
class UCDDeleteConfirmCallback(private val view: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> (view as UCDAssetsBorderView).deleteAsset()
            else -> (view as UCDRasterBorderView).deleteRaster()
        }
    }
}
