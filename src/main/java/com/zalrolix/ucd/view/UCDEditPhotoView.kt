package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zalrolix.mydeaslib.databinding.ViewUcdPhotoEditBinding
import com.zalrolix.ucd.model.PhotoObject

/**
 * The designer's photo editor panel (view_ucd_photo_edit) for the selected photo slot
 * (photoObject): the replace, rotate, flip, delete, undo and redo menu actions (each doing nothing
 * until the screen sets it: UnitResultAction kinds 17 to 22), the original / black-and-white /
 * sepia filters (the slot's effect type is marked; a pick goes to onFilterSelected), and the
 * brightness, contrast, rotation and zoom bars (changes go to onAdjust). Cancel and Done close it.
 */
class UCDEditPhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding: ViewUcdPhotoEditBinding = ViewUcdPhotoEditBinding.inflate(LayoutInflater.from(context), this, true)

    /** The photo slot being edited; null while closed. */
    var photoObject: PhotoObject? = null
        private set

    var onReplace: () -> Unit = UnitResultAction(17)
    var onRotate: () -> Unit = UnitResultAction(18)
    var onFlip: () -> Unit = UnitResultAction(19)
    var onDelete: () -> Unit = UnitResultAction(20)
    var onUndo: () -> Unit = UnitResultAction(21)
    var onRedo: () -> Unit = UnitResultAction(22)

    /** A filter was picked for the photo: FILTER_ORIGINAL, FILTER_BLACK_WHITE or FILTER_SEPIA. */
    var onFilterSelected: ((PhotoObject, String) -> Unit)? = null

    /** An adjustment bar moved: ADJUST_* key and its value. */
    var onAdjust: ((String, Int) -> Unit)? = null

    /** Told when the editor closes. */
    var onDismiss: (() -> Unit)? = null

    init {
        binding.menuReplace.setOnClickListener { onReplace() }
        binding.menuRotate.setOnClickListener { onRotate() }
        binding.menuFlip.setOnClickListener { onFlip() }
        binding.menuDel.setOnClickListener { onDelete() }
        binding.menuUndo.setOnClickListener { onUndo() }
        binding.menuRedo.setOnClickListener { onRedo() }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvDone.setOnClickListener { dismiss() }
        binding.tvOriginal.setOnClickListener { selectFilter(FILTER_ORIGINAL) }
        binding.tvBlackWhite.setOnClickListener { selectFilter(FILTER_BLACK_WHITE) }
        binding.tvSepia.setOnClickListener { selectFilter(FILTER_SEPIA) }
        binding.seekbarBrightness.onProgressChanged = { value, fromUser -> if (fromUser) onAdjust?.invoke(ADJUST_BRIGHTNESS, value) }
        binding.seekbarContrast.onProgressChanged = { value, fromUser -> if (fromUser) onAdjust?.invoke(ADJUST_CONTRAST, value) }
        binding.seekbarRotation.onProgressChanged = { value, fromUser -> if (fromUser) onAdjust?.invoke(ADJUST_ROTATION, value) }
        binding.seekbarZoom.onProgressChanged = { value, fromUser -> if (fromUser) onAdjust?.invoke(ADJUST_ZOOM, value) }
    }

    /** Opens the editor on [photo]. */
    fun showEditPhoto(photo: PhotoObject) {
        refreshPhotoObject(photo)
        visibility = VISIBLE
    }

    /** Takes the slot's current data (same slot, data changed). */
    fun refreshPhotoObject(photo: PhotoObject) {
        photoObject = photo
        markFilter(filterOf(photo))
    }

    /** Follows the designer's selection: a new selected slot is edited, none closes the editor. */
    fun updateSelectedPhoto(photo: PhotoObject?) {
        if (photo == null) {
            dismiss()
        } else {
            refreshPhotoObject(photo)
        }
    }

    fun dismiss() {
        val wasOpen = visibility == VISIBLE
        visibility = GONE
        photoObject = null
        if (wasOpen) onDismiss?.invoke()
    }

    private fun selectFilter(filter: String) {
        val photo = photoObject ?: return
        markFilter(filter)
        onFilterSelected?.invoke(photo, filter)
    }

    private fun filterOf(photo: PhotoObject): String = when (photo.effects?.effectType?.lowercase()) {
        FILTER_BLACK_WHITE, "grayscale" -> FILTER_BLACK_WHITE
        FILTER_SEPIA -> FILTER_SEPIA
        else -> FILTER_ORIGINAL
    }

    private fun markFilter(filter: String) {
        binding.select1.visibility = if (filter == FILTER_ORIGINAL) View.VISIBLE else View.INVISIBLE
        binding.select2.visibility = if (filter == FILTER_BLACK_WHITE) View.VISIBLE else View.INVISIBLE
        binding.select3.visibility = if (filter == FILTER_SEPIA) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        const val DEFAULT_STATE = 0
        const val FILTER_ORIGINAL = "original"
        const val FILTER_BLACK_WHITE = "bw"
        const val FILTER_SEPIA = "sepia"
        const val ADJUST_BRIGHTNESS = "brightness"
        const val ADJUST_CONTRAST = "contrast"
        const val ADJUST_ROTATION = "rotation"
        const val ADJUST_ZOOM = "zoom"
    }
}
