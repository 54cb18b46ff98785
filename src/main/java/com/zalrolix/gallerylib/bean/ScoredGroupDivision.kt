package com.zalrolix.gallerylib.bean

/**
 * A group title row of the best-photo view, for the photos of one score group.
 */
class ScoredGroupDivision(
    count: Int,
    textSize: Int,
    source: SOURCE,
    title: String,
    val groupType: GroupType,
) : GroupDivision(count, textSize, source, title)
