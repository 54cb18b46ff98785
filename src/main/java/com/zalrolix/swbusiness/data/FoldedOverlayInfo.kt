package com.zalrolix.swbusiness.data

import com.google.gson.annotations.SerializedName

/**
 * How a photo is shown folded into a product preview: the product (and the position in a list it
 * belongs to), the overlay images for a white and a gray background, and the two quads the photo
 * is mapped onto (the preview alternates between them).
 */
data class FoldedOverlayInfo(
    @SerializedName("product_id")
    val productId: Int? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("urls")
    val urls: FoldedOverlayUrls? = null,
    @SerializedName("positions")
    val positions: FoldedOverlayPositions? = null,
    /** "Portrait" or "Landscape": the fold the overlay is for. */
    @SerializedName("orientation")
    val orientation: String? = null,
)

data class FoldedOverlayUrls(
    @SerializedName("white")
    val white: String? = null,
    @SerializedName("gray")
    val gray: String? = null,
)

data class FoldedOverlayPositions(
    @SerializedName("first")
    val first: FoldedQuad? = null,
    @SerializedName("second")
    val second: FoldedQuad? = null,
)

/** The four corners of the quad; x and y are fractions of the overlay image's width and height. */
data class FoldedQuad(
    @SerializedName("top_left")
    val topLeft: FoldedPoint? = null,
    @SerializedName("top_right")
    val topRight: FoldedPoint? = null,
    @SerializedName("bottom_right")
    val bottomRight: FoldedPoint? = null,
    @SerializedName("bottom_left")
    val bottomLeft: FoldedPoint? = null,
)

data class FoldedPoint(
    @SerializedName("x")
    val x: Double? = null,
    @SerializedName("y")
    val y: Double? = null,
)
