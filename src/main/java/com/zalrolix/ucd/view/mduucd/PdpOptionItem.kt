package com.zalrolix.ucd.view.mduucd

/**
 * Option model.
 *
 * @property key key of this option.
 * @property kind kind of this option.
 * @property caption name of this option.
 * @property imageUrl a key used to fetch image.
 * @property previewImageRes a resource used to display preview image.
 * @property isSoldOut whether is a sold out item.
 **/
data class PdpOptionItem(
    val key: String?,
    val kind: PdpOptionKind,
    val caption: String?,
    val imageUrl: String? = null,
    val previewImageRes: Any? = null,
    val isSoldOut: Boolean,
)
