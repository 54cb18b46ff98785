/*
 * Reacts to events from a BaseUCDView, choosing one fixed reaction by ordinal. One reaction
 * records each loaded photo and, once every photo of the current sub-template is loaded, starts
 * text background-color detection. Others forward selections, settings changes and drops to the
 * view's listeners, or show and hide the logo view as raster assets change. The loaded-photo and
 * downloaded-raster maps live on the view, so every handler instance built for that view shares
 * them. The global tap-note flag in UCDConfigurations is set when the note is first shown, so
 * later invocations skip it.
 */
package com.zalrolix.ucd.view

import android.view.View
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BaseUCDViewHandler(
    val view: BaseUCDView,
    /*
     * The ordinal of the currently processing item.
     * 0    -> A photo object is loaded: detect text background colors once all photos are loaded, show the tap note
     * 1    -> Forward a text object
     * 2, 3 -> Forward a photo object
     * 4    -> Drop a photo
     * 5    -> Photo settings did change
     * 6    -> Hide the border view of a matching asset
     * else -> A raster was downloaded
     */
    val ordinal: Int
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (ordinal) {
            0 -> {
                val photoObject = p0 as PhotoObject?
                val uiState = view.uiState
                val loadedPhotoMap = view.loadedPhotoMap
                if (uiState != null && uiState.detectBgColorEnabled) {
                    if (photoObject != null) {
                        // The key joins three ids with underscores, so ucdItemId 7, subTemplateId
                        // 2 and id 5 give "7_2_5". A null photo marks nothing but still runs the
                        // completeness check below.
                        loadedPhotoMap["${photoObject.ucdItemId}_${photoObject.subTemplateId}_${photoObject.id}"] = true
                    }
                    // Detection starts only when the sub-template has at least one text object.
                    if ((view.ucdSubTemplate?.textObjects?.size ?: 0) > 0) {
                        // all() on an empty photo list is true, so a template with no photos
                        // counts as fully loaded; null photoObjects compares as not loaded.
                        val allPhotosLoaded = view.ucdSubTemplate?.photoObjects?.all {
                            loadedPhotoMap["${it.ucdItemId}_${it.subTemplateId}_${it.id}"] == true
                        } == true
                        if (allPhotosLoaded) {
                            // A missing uiState falls back to a scale of 1.0.
                            val scale = view.uiState?.scale ?: 1.0
                            // Only texts whose color has not been detected yet are processed.
                            val jobList = view.ucdSubTemplate?.textObjects
                                ?.filter { !it.hasDetectedColor }
                                ?.map { it to it.toRect(view.uiState?.scale ?: 1.0) }
                                ?.map { pair ->
                                    view.composeScope.async {
                                        // Each text gets its own async job in composeScope, so
                                        // detections can run at the same time; each job gets the
                                        // rect built at that scale.
                                        view.detectTextBgColor(pair.first, pair.second, scale)
                                    }
                                }
                                ?.toList()
                            view.composeScope.launch {
                                // The deferred list is null when the sub-template or its text list
                                // is missing.
                                view.applyDetectedTextColors(jobList)
                            }
                        }
                    }
                }
                // This check runs whether or not color detection is enabled.
                if (!UCDConfigurations.haveShownTapNote) {
                    val initParam = view.initParam
                    if (initParam != null && !initParam.disableTapNote) {
                        // The flag is set before the callback, so it stays set even when
                        // ucdSubTemplate is null and no note is shown.
                        UCDConfigurations.haveShownTapNote = true
                        view.ucdSubTemplate?.let { view.onShowTapNote?.invoke(it) }
                    }
                }
            }
            1 -> {
                view.onTextObjectSelected.invoke(p0 as TextObject?)
            }
            2 -> {
                view.onPhotoObjectSelected.invoke(p0 as PhotoObject?)
            }
            3 -> {
                view.onPhotoObjectSelected.invoke(p0 as PhotoObject?)
            }
            4 -> {
                // A drop is handled only while isPhotoEditorOpened is false, and the open edit
                // view is dismissed before the drop is forwarded.
                if (view.isPhotoEditorOpened == false) {
                    view.dismissCurrentEditView()
                    view.onDropPhotoOnTemplate.invoke(p0 as PhotoObject?)
                }
            }
            5 -> {
                view.onPhotoSettingsDidChange?.invoke(p0 as PhotoObject?, view.ucdSubTemplate)
            }
            6 -> {
                val logoView = view.logo_image_view
                val rasterObject = p0 as AssetsObject?
                if (rasterObject?.id != null && rasterObject.id == logoView.assetsObject?.id) {
                    logoView.visibility = View.GONE
                }
            }
            else -> {
                val rasterObject = p0 as AssetsObject?
                if (rasterObject != null) {
                    // The raster is recorded by uniqueKey before invalidateRasters, so the redraw
                    // already sees it as downloaded.
                    view.mAlreadyDownloadedRastersMap[rasterObject.uniqueKey] = true
                }
                view.invalidateRasters()
                val logoView = view.logo_image_view
                // Like the hide case, but the logo's own shouldShow() must also agree.
                if (rasterObject?.id != null && rasterObject.id == logoView.assetsObject?.id && logoView.shouldShow()) {
                    logoView.visibility = View.VISIBLE
                }
            }
        }
    }
}
