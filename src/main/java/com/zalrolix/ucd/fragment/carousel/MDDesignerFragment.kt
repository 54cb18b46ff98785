package com.zalrolix.ucd.fragment.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.UCDBaseFragment
import com.zalrolix.views.SizeAndCountPickerDialog

/**
 * Designer page of a carousel product: a card with the design's preview ([ARG_PREVIEW_URL]), the
 * quantity ([count], chosen in a SizeAndCountPickerDialog, see [SizeResultHandler]), a sheet of
 * background colours ([showDesignerSheet]) and the add-to-cart button. A tap on the card and the
 * cart button go to the host as the fragment result [REQUEST_KEY] with [RESULT_ACTION]
 * ([ACTION_EDIT] / [ACTION_ADD_TO_CART]), the count and the chosen background colour.
 */
class MDDesignerFragment : UCDBaseFragment() {

    companion object {
        const val tag = "MDDesignerFragment"
        const val ARG_PREVIEW_URL = "preview_url"
        const val ARG_COUNT = "count"
        const val ARG_BACKGROUND_COLORS = "background_colors"
        const val REQUEST_KEY = "md_designer_action"
        const val RESULT_ACTION = "action"
        const val RESULT_COUNT = "count"
        const val RESULT_BACKGROUND_COLOR = "background_color"
        const val ACTION_EDIT = "edit"
        const val ACTION_ADD_TO_CART = "add_to_cart"
    }

    /** Quantity to add to the cart. */
    var count: Int = 1

    private val countState = mutableIntStateOf(1)
    private val sheetVisible = mutableStateOf(false)
    private val backgroundColor = mutableStateOf<String?>(null)
    private val submitting = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        count = savedInstanceState?.getInt(ARG_COUNT) ?: arguments?.getInt(ARG_COUNT, 1) ?: 1
        if (count < 1) count = 1
        countState.intValue = count
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_COUNT, count)
    }

    /** Takes a new quantity: it is kept for the cart and survives the page being recreated. */
    suspend fun applyCountChange(count: Int) {
        this.count = count
        countState.intValue = count
        arguments = (arguments ?: Bundle()).apply { putInt(ARG_COUNT, count) }
    }

    /** Opens the sheet of background colours over the designer. */
    fun showDesignerSheet() {
        sheetVisible.value = true
    }

    /** Opens the quantity picker; the choice comes back through [SizeResultHandler]. */
    fun showCountPicker() {
        val dialog = SizeAndCountPickerDialog()
        dialog.arguments = bundleOf("type" to "count", "count" to count, "size" to "", "minValue" to 1)
        dialog.resultListener = SizeResultHandler(this, countState)
        dialog.show(childFragmentManager, null)
    }

    /** A colour picked in the sheet: a packed ARGB number (the sheet's Int items) or a hex text. */
    private fun parseBackground(value: String): Color? =
        value.toIntOrNull()?.let { Color(it) }
            ?: runCatching { Color(android.graphics.Color.parseColor(value)) }.getOrNull()

    private fun sendAction(action: String) {
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                RESULT_ACTION to action,
                RESULT_COUNT to count,
                RESULT_BACKGROUND_COLOR to backgroundColor.value,
            )
        )
    }

    /**
     * The designer's card and the add-to-cart button. The card is drawn slightly larger while
     * [updateScale]; until [editorViewReady] it shows a progress ring. Tapping a card that is not
     * [isCardFullyVisible] asks for it to be centred ([onRequestCenterCard]), else [onCardClick]
     * runs. The button runs [onCartClick] and is disabled while [isSubmitting].
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun DesignerContent(
        updateScale: Boolean,
        editorViewReady: Boolean,
        isCardFullyVisible: Boolean,
        isSubmitting: Boolean,
        onRequestCenterCard: () -> Unit,
        onCartClick: () -> Unit,
        onCardClick: () -> Unit,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .scale(if (updateScale) 1.05f else 1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(backgroundColor.value?.let { parseBackground(it) } ?: Color(0xFFF7F7F7))
                    .clickable { if (isCardFullyVisible) onCardClick() else onRequestCenterCard() },
                contentAlignment = Alignment.Center,
            ) {
                if (editorViewReady) {
                    GlideImage(
                        model = arguments?.getString(ARG_PREVIEW_URL),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    CircularProgressIndicator()
                }
            }
            Text(
                text = "${stringResource(R.string.qty)}: ${countState.intValue}",
                modifier = Modifier.clickable { showCountPicker() }.padding(12.dp),
            )
            CommonButton(
                text = stringResource(R.string.ucd_add_to_cart),
                enabled = editorViewReady && !isSubmitting,
                modifier = Modifier.padding(bottom = 16.dp),
                onClick = onCartClick,
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                Box(modifier = Modifier.fillMaxSize()) {
                    DesignerContent(
                        updateScale = false,
                        editorViewReady = true,
                        isCardFullyVisible = true,
                        isSubmitting = submitting.value,
                        onRequestCenterCard = {},
                        onCartClick = {
                            if (!submitting.value) {
                                submitting.value = true
                                sendAction(ACTION_ADD_TO_CART)
                                submitting.value = false
                            }
                        },
                        onCardClick = { sendAction(ACTION_EDIT) },
                    )
                    if (sheetVisible.value) {
                        val colors = arguments?.getIntegerArrayList(ARG_BACKGROUND_COLORS)?.map { it as Any }
                            ?: emptyList()
                        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                            SheetContent(
                                360.dp,
                                { sheetVisible.value = false },
                                ArrayList(colors),
                                backgroundColor.value,
                            ) { picked ->
                                backgroundColor.value = picked.toString()
                            }.Content()
                        }
                    }
                }
            }
        }
}
