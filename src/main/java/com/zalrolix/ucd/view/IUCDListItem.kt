package com.zalrolix.ucd.view

import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.IRaster
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDSubTemplate

/**
 * One page of a design in the designer's list ([BaseUCDView], or [UCDCalendarView] that stacks
 * them): what the designer asks of the page it shows — edits of its objects, selection, and the
 * page's state.
 */
interface IUCDListItem {
    fun applyTextObject(textObject: TextObject)
    fun isInteractive(): Boolean
    fun updateNonDataState(nonDataState: UCDNonDataUIState)
    fun updatePhotoPosition(photoObject: PhotoObject, needSave: Boolean, to: Int)
    /** Shows [photo] in its slot (it replaces the slot's photo of the same id); [selected] also selects it. */
    fun updatePhotoObject(photo: PhotoObject, selected: Boolean, index: Int)
    fun hasSelection(): Boolean
    fun clearSelection()
    fun selectText(textObject: TextObject?)
    fun applyAsset(asset: AssetsObject)
    fun isPinned(): Boolean
    fun reset()
    fun recycle()
    fun invalidateLayout()
    fun removePhoto(photo: PhotoObject)
    fun resetPhotos()
    fun isEditingRaster(): Boolean
    fun removeText(textObject: TextObject)
    fun setNonDataState(state: UCDNonDataUIState?)
    fun selectPhoto(photoObject: PhotoObject?)
    fun finishEditing()
    fun scaleView(scale: Float, pivotX: Float, pivotY: Float)
    fun removeRaster(raster: IRaster)
    fun restoreState()
    fun getCurrentBaseUCDView(): BaseUCDView?
    fun getPhotoBorder(): UCDBorderView?
    fun getSelectTextObject(): TextObject?
    fun getSubTemplate(): UCDSubTemplate?
    fun getTextBorder(): UCDTextBorderView?
}
