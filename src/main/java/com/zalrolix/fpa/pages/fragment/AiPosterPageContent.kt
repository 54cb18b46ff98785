package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.photoart.R

/**
 * The manager the category page adds its child fragments (sheets) to: the fragment's own child
 * fragment manager, so they live and go with the page.
 */
internal fun CategoryFragment.addChildFragment(): FragmentManager = childFragmentManager

/**
 * The category (AI poster) page: the designs of the category as a grid ([gridKey]) or a list, with
 * a filter button (hidden by [fileFilterShow]) that opens the panel of pills the designs are
 * narrowed by. A tapped design opens through the view model. [bottomSheetRef] is the page's sheet
 * host ([addChildFragment]). [onSearch], when the category offers it, is the search above the
 * designs; a search's result list ([isSearchResult]) that finds none says so.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun AiPosterPageContent(
    bottomSheetRef: FragmentManager,
    viewModel: FPACategoryViewModel,
    gridKey: Boolean,
    fileFilterShow: Boolean,
    modifier: Modifier = Modifier,
    isSearchResult: Boolean = false,
    onSearch: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val designs by viewModel.products.collectAsState()
    val pills by viewModel.pills.collectAsState()
    val panelExpanded by viewModel.isPanelExpanded.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    Column(modifier = modifier.fillMaxSize().background(colorResource(id = R.color.clrWhite))) {
        onSearch?.let {
            TextButton(onClick = it, modifier = Modifier.padding(horizontal = 8.dp)) {
                Text(text = stringResource(id = R.string.TXT_SEARCH_PRODUCT))
            }
        }
        if (!fileFilterShow && pills.isNotEmpty()) {
            TextButton(
                onClick = { viewModel.isPanelExpanded.value = !panelExpanded },
                modifier = Modifier.padding(horizontal = 8.dp),
            ) {
                Text(text = stringResource(id = R.string.fpa_category_filter))
            }
            // The panel stays open until the filter button or back closes it.
            if (panelExpanded) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    pills.forEach { pill ->
                        FilterChip(
                            selected = pill.isSelected,
                            onClick = { viewModel.selectPill(pill) },
                            label = { Text(text = pill.categoryTitle) },
                        )
                    }
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (gridKey) 2 else 1),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(designs) { design ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = !loading && !bottomSheetRef.isStateSaved) {
                                (context as? Activity)?.let { viewModel.openDesign(it, design) }
                            },
                    ) {
                        GlideImage(
                            model = design.thumbnailUrl ?: design.previewUrl,
                            contentDescription = design.designName,
                            modifier = Modifier.fillMaxWidth().aspectRatio(if (gridKey) 0.8f else 1.25f),
                            contentScale = ContentScale.Crop,
                        )
                        design.designName?.let {
                            Text(text = it, modifier = Modifier.padding(top = 6.dp), fontSize = 14.sp)
                        }
                    }
                }
            }
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else if (designs.isEmpty() && error != null) {
                Text(
                    text = error?.message ?: stringResource(id = R.string.fpa_category_load_failed),
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                )
            } else if (designs.isEmpty() && isSearchResult) {
                Text(
                    text = stringResource(id = R.string.no_search_result),
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                )
            }
        }
    }
}
