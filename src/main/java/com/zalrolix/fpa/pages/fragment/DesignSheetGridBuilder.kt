/*
 * Fills a lazy grid with one kind of design option, chosen by listType. Value 0 reads orientations
 * from the configurations, and value 1 reads rasters from the template. Every other value reads
 * colors from the template. The selected-state holder and the select callback are passed unchanged
 * to each item-content factory.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.zalrolix.ucd.model.UCDFullData

class DesignSheetGridBuilder(
    private val ucdData: UCDFullData,
    private val selectedState: MutableState<Any?>,
    private val onSelect: (Any?) -> Unit,
    private val listType: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Any listType other than 0 or 1, including negative values, falls through to the color
        // list.
        when (listType) {
            0 -> {
                val list = getOrientationList(ucdData.ucdConfigurations)
                // A null list adds no items, so the grid shows nothing for that type.
                if (list != null) {
                    // A null key makes the grid identify items by their position.
                    scope.items(
                        list.size,
                        key = null,
                        contentType = orientationContentType(list),
                        itemContent = orientationItemContent(list, selectedState, onSelect)
                    )
                }
            }

            1 -> {
                val list = getRasterList(ucdData.ucdTemplate)
                if (list != null) {
                    scope.items(
                        list.size,
                        key = null,
                        contentType = rasterContentType(list),
                        itemContent = rasterItemContent(list, selectedState, onSelect)
                    )
                }
            }

            else -> {
                val list = getColorList(ucdData.ucdTemplate)
                if (list != null) {
                    scope.items(
                        list.size,
                        key = null,
                        contentType = colorContentType(list),
                        itemContent = colorItemContent(list, selectedState, onSelect)
                    )
                }
            }
        }
    }
}
