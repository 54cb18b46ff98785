package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class UCDSubTemplate(
    @SerializedName("id")
    val id: Int? = null,
    /** Id of the sub-template this one is linked to (for example the other side of a card). */
    @SerializedName("id_linked")
    val idLinked: Int? = null,
    @SerializedName("text_objects")
    val textObjects: List<TextObject>? = null,
    @SerializedName("photo_objects")
    val photoObjects: List<PhotoObject>? = null,
    @SerializedName("asset_objects")
    val assetObjects: List<AssetsObject>? = null,
    @SerializedName("raster_objects")
    val rasterObjects: List<RasterObject>? = null,
    @SerializedName("effects")
    val effects: UUCDEffects? = null,
    @SerializedName("overlay_side_info")
    val overlaySideInfo: OverlaySideInfo? = null,
    /** Width of the page in the template's (web) units; the designer scales it to the screen. */
    @SerializedName("web_w")
    val webW: Double? = null,
    /** Height of the page in the template's (web) units. */
    @SerializedName("web_h")
    val webH: Double? = null,
    /** The background colours offered for the page, hex values separated by "|". */
    @SerializedName("background_colors")
    val backgroundColors: String? = null,
    /** The page's background colour now (one of backgroundColors, or a custom one); null for none. */
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    /** The layout chosen for the page; null or "0" for the template's own. */
    @SerializedName("selected_layout_id")
    val selectedLayoutId: String? = null,
    /** What the page is in a calendar or card: "front" (cover), "back", or an inner page. */
    @SerializedName("page_type")
    val pageType: String? = null,
    /** The page is a collage of several photo slots. */
    @SerializedName("is_collage")
    val isCollagePage: Boolean = false,
) {
    /** The front page (cover) of the design. */
    fun isFront(): Boolean = "front".equals(pageType, ignoreCase = true)

    /** A page between the cover and the back. */
    val isInnerPage: Boolean
        get() = !isFront() && !"back".equals(pageType, ignoreCase = true)

    /** True when a photo slot of the page has no photo yet. */
    fun hasEmptyPhotoSlot(): Boolean = photoObjects.orEmpty().any { it.file.isNullOrEmpty() && it.clientPhoto == null }

    /**
     * Key of this sub-template's undo and redo history. Linked sub-templates share one history,
     * kept under the smaller of the two ids.
     */
    fun getUndoRedoSubTemplateId(): Int {
        val own = id ?: 0
        val linked = idLinked ?: return own
        return minOf(own, linked)
    }

    /**
     * Overlay side info after [asset] of this sub-template was updated: with [overlayFlag] the
     * updated asset becomes this side's overlay asset; without it the current info is kept.
     * [fullData] is the repository's current data; only an asset of this sub-template counts.
     */
    fun calculateNewOverlaySideInfo(
        overlayFlag: Boolean,
        fullData: UCDFullData?,
        asset: AssetsObject,
    ): OverlaySideInfo? {
        if (!overlayFlag || asset.subTemplateId != id) return overlaySideInfo
        val side = fullData?.ucdTemplate?.subTemplates?.indexOfFirst { it.id == id } ?: -1
        return OverlaySideInfo(side = side, assetId = asset.id)
    }
}
