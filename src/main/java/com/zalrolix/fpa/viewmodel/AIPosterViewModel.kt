package com.zalrolix.fpa.viewmodel

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalrolix.fpa.model.AIPosterMenu

/**
 * The state of the AI poster part of the designer: the menu and which generated poster is shown,
 * whether a generation runs (and its loading or error overlay), the zoom of the poster canvas and
 * the open menu and dialogs. The designer screens read these states and call the actions below.
 */
class AIPosterViewModel : ViewModel() {

    /** The AI menu of the design, with the generated poster on the canvas; null without one. */
    val aiPosterMenu = mutableStateOf<AIPosterMenu?>(null)

    /** A generation was started for this design, so the generated posters page exists. */
    val hasStartedGeneration = mutableStateOf(false)

    /** A poster is being generated. */
    val isGenerating = mutableStateOf(false)

    /** A generated poster is being prepared for the canvas. */
    val isProcessing = mutableStateOf(false)

    /** The loading overlay covers the posters. */
    val showLoadingIndicator = mutableStateOf(false)

    /** The error overlay covers the posters. */
    val showError = mutableStateOf(false)

    /** The zoom button is shown over the poster. */
    val isZoomButtonVisible = mutableStateOf(false)

    /** The canvas width relative to the screen width; it sizes the zoom button. */
    val aiPosterCanvasWidth = mutableFloatStateOf(1f)

    /** The scale of the poster canvas (1 = unzoomed). */
    val zoomLevel = mutableFloatStateOf(1f)

    /** The canvas offset that goes with zoomLevel, in pixels. */
    val canvasOffsetX = mutableFloatStateOf(0f)
    val canvasOffsetY = mutableFloatStateOf(0f)

    /** The AI menu is open. */
    val isMenuOpen = mutableStateOf(false)

    /** A dialog of the AI menu is open. */
    val isDialogOpen = mutableStateOf(false)

    /** The notice dialog (loading or error notice with its button) is shown. */
    val isDialogVisible = mutableStateOf(false)

    fun getAIPosterMenu(): AIPosterMenu? = aiPosterMenu.value

    /** The menu of the poster on the canvas. */
    fun getCurrentAIPosterMenu(): AIPosterMenu? = aiPosterMenu.value

    /** The loading run has ended: the overlay goes and the poster can be zoomed. */
    fun onLoadingFinished() {
        isGenerating.value = false
        showLoadingIndicator.value = false
        isZoomButtonVisible.value = true
    }

    /** The button of a notice was tapped: the notice goes away and its action runs. */
    fun onNoticeButtonClick(action: () -> Unit) {
        showError.value = false
        isDialogVisible.value = false
        action()
    }

    /** The canvas was zoomed to [scale] with the offset ([offsetX], [offsetY]). */
    fun updateZoomFromCanvas(scale: Float, offsetX: Float, offsetY: Float) {
        zoomLevel.floatValue = scale
        canvasOffsetX.floatValue = offsetX
        canvasOffsetY.floatValue = offsetY
    }
}
