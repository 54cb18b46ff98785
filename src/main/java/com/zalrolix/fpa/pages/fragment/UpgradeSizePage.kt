/*
 * Renders each upgrade overlay of the given data as one page of a pager that the user can't swipe,
 * with the call-to-action and "no thanks" buttons laid over the bottom. On wide screens the
 * content width is capped from the first slot's aspect ratio and the screen height. Each page
 * loads its overlay image with Glide and stores the measured size. Once that size is known, the
 * page draws one slot view per slot. The upgrade UCD data is used for the slot whose option id
 * matches the view model's upgrade option, and the default data for the rest. Photo and text edits
 * are passed up together with the slot's option id.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntSize
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.composable.rememberIsWideSelectSizeScreen
import com.zalrolix.fpa.composeview.ComposePager
import com.zalrolix.fpa.model.PCUOverlay
import com.zalrolix.fpa.model.UpgradePCU
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject

@Composable
internal fun UpgradeSizePage(
    pcuData: UpgradePCU,
    viewModel: SelectSizeViewModel,
    onPhotoChange: (PhotoObject, String) -> Unit = { _, _ -> },
    onTextChange: (TextObject, String) -> Unit = { _, _ -> },
    onNext: () -> Unit,
    onNoThanks: () -> Unit
) {
    // With no overlays the page draws nothing at all, not even the buttons.
    val overlays = pcuData.overlays ?: return
    val configuration = LocalConfiguration.current
    val isWide = rememberIsWideSelectSizeScreen()
    // The page content is rebuilt whenever the configuration changes.
    key(configuration) {
        // The cap keeps the first slot's width-to-height ratio at full screen height; a slot 300
        // wide and 400 high on an 800dp-tall screen gives 300 * 800 / 400 = 600dp. Both sizes must
        // be positive so the division is defined; otherwise the width is left open.
        val wideScreenModifier = run {
            val firstSlot = overlays.firstOrNull()?.slots?.firstOrNull()
            if (isWide && firstSlot != null && firstSlot.height > 0 && firstSlot.width > 0) {
                val maxWidth = (firstSlot.width * configuration.screenHeightDp / firstSlot.height).dp
                Modifier.requiredWidthIn(max = maxWidth)
            } else {
                Modifier
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(wideScreenModifier),
        ) {
            // Swiping is turned off, so the user can't move between overlays by dragging.
            ComposePager(
                pageCount = overlays.size,
                userScrollEnabled = false
            ) { index ->
                UpgradeSizePageView(
                    viewModel,
                    overlays[index],
                    onPhotoChange,
                    onTextChange
                )
            }
            // Composed after the pager inside the Box, so it draws on top of the pages, pinned to
            // the bottom centre.
            CtaButtonAndNoThanks(
                ctaButton = pcuData.ctaButton,
                noThanks = pcuData.noThanks,
                onNext = onNext,
                onNoThanks = onNoThanks,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UpgradeSizePageView(
    viewModel: SelectSizeViewModel,
    overlay: PCUOverlay,
    onPhotoChange: (PhotoObject, String) -> Unit = { _, _ -> },
    onTextChange: (TextObject, String) -> Unit = { _, _ -> }
) {
    // A missing or empty image URL skips the whole overlay, its slots included.
    val imageUrl = overlay.image ?: return
    if (imageUrl.isEmpty()) return

    // Starts at zero, so the first composition draws no slots. The position callback below writes
    // the real size, and that write recomposes with the slots.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Slots are laid out only once the image has been measured.
    if (size.value.height > 0) {
        overlay.slots?.forEach { slot ->
            val optionId = slot.optionId
            val upgradeOptionId = viewModel.uiData.pcuInfo?.upgradeOptionId
            // takeIf yields the upgrade data only for the slot whose optionId equals the upgrade
            // option id. Any other slot, or a null upgrade value, falls back to the default data.
            val ucdFullData = viewModel.upgradeUCDData.value.takeIf { upgradeOptionId == optionId }
                ?: viewModel.defaultUCDData.value
            // A slot is skipped when neither data set is available yet.
            ucdFullData?.let { data ->
                PCUSlotView(
                    pcuSlot = slot,
                    imageSize = size.value,
                    ucdFullData = data,
                    photoClickListener = { photoObject, _ -> onPhotoChange(photoObject, slot.optionId) },
                    textClickListener = { textObj ->
                        onTextChange(
                            textObj,
                            slot.optionId
                        )
                    }
                )
            }
        }
    }

    GlideImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                size.value = coordinates.size
            },
        contentScale = ContentScale.Crop
    ) {
        // The placeholder shows while the image is still loading.
        it.placeholder(R.drawable.thumb_placeholder)
    }
}
