/*
 * Renders one page of a size-selection pager. It picks an image set for the page index, draws it
 * through SelectSizePageItem with the shared selection state and handlers, and overlays the info's
 * icon in the bottom-end corner when one is set. invoke runs the composable body with the pager
 * scope, page index and Composer that the pager passes in.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.model.Images
import com.zalrolix.fpa.model.SelectInfo
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData

@OptIn(ExperimentalGlideComposeApi::class)
class SelectSizePagerItem(
    val selectInfo: SelectInfo,
    val pageCount: Int,
    val selectedState: MutableState<UCDFullData?>,
    val onSelectAction: ((PhotoObject, Boolean) -> Unit)?,
    val onItemAction: ((TextObject) -> Unit)?
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    // Composable page body; run through its compiled form in invoke.
    private val content: @Composable PagerScope.(Int) -> Unit = { index ->
        Box {
            // The modulo wraps the page index onto the image list, so pageCount 3 and index 7 pick
            // images[1]; a pageCount of zero throws ArithmeticException.
            val images = selectInfo.images[index % pageCount] as Images
            SelectSizePageItem(images, selectedState, onSelectAction, onItemAction)
            val icon = selectInfo.icon
            // An empty icon string counts as no icon, so no overlay is drawn.
            val iconUrl = if (icon.isNullOrEmpty()) null else icon
            if (iconUrl != null) {
                // The icon takes 41% of the box width and sits 10dp in from the bottom and end
                // edges.
                GlideImage(
                    model = iconUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 10.dp, bottom = 10.dp)
                        .fillMaxWidth(0.41f)
                        .align(Alignment.BottomEnd)
                )
            }
        }
    }

    override fun invoke(
        pagerScope: PagerScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        (content as (PagerScope, Int, Composer, Int) -> Unit).invoke(pagerScope, index, composer, changed)
    }
}
