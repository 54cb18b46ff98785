package com.zalrolix.fpa.pages.fragment

import android.graphics.RectF
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.common.view.SingleDesignSlotView
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.fpa.model.CtaButton
import com.zalrolix.fpa.model.OverlaySlot
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData

/**
 * The design [ucdFullData] in one slot of an upgrade overlay: drawn over the overlay image's area
 * ([imageSize], in pixels) at the slot's place (slotRect, in fractions, with its ratio); touching
 * a photo or a text of the design reports it.
 */
@Composable
@JvmName("PCUSlotView_IzotuRw")
fun PCUSlotView(
    pcuSlot: OverlaySlot,
    imageSize: IntSize,
    ucdFullData: UCDFullData,
    photoClickListener: ((PhotoObject, Boolean) -> Unit)? = null,
    textClickListener: ((TextObject) -> Unit)? = null,
) {
    val density = LocalDensity.current
    val width = with(density) { imageSize.width.toDp() }
    val height = with(density) { imageSize.height.toDp() }
    Box(Modifier.size(width, height)) {
        SingleDesignSlotView(
            model = "",
            data = ucdFullData,
            ratio = pcuSlot.slotRectRatio,
            slotF = pcuSlot.slotRect ?: RectF(0.2f, 0.2f, 0.8f, 0.8f),
            modifier = Modifier.fillMaxSize(),
            onPhotoClick = { photoObject, selected -> photoClickListener?.invoke(photoObject, selected) },
            onTextClick = { textObject -> textClickListener?.invoke(textObject) },
        )
    }
}

/**
 * The two choices under an upgrade offer: the call-to-action button ([ctaButton]'s label and
 * colour, the page's continue text when it has no label) and, when [noThanks] is given, the
 * decline text button.
 */
@Composable
fun CtaButtonAndNoThanks(
    ctaButton: CtaButton?,
    noThanks: String?,
    onNext: () -> Unit,
    onNoThanks: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CommonButton(
            text = ctaButton?.text ?: stringResource(R.string.TXT_NEXT_IT_CONTINUE),
            modifier = Modifier.fillMaxWidth(),
            contentColor = ctaButton?.textColor?.let { ComposeColorUtil.parseColor(it) },
            onClick = onNext,
        )
        if (!noThanks.isNullOrEmpty()) {
            TextButton(onClick = onNoThanks, modifier = Modifier.fillMaxWidth()) {
                Text(noThanks, color = Color.Gray)
            }
        }
    }
}
