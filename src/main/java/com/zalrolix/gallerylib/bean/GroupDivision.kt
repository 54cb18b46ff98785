package com.zalrolix.gallerylib.bean

/**
 * A group title row: the number of photos in the group, the title's text size, the source the
 * group belongs to and its title.
 */
open class GroupDivision(
    val count: Int,
    val textSize: Int,
    val source: SOURCE,
    val title: String,
) : BaseGalleryBean() {
    override fun getGalleryName(): String = title

    override fun isImageType(): Boolean = false
}
