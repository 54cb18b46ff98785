package com.zalrolix.fpa.model

/**
 * A section of the choose-your-design page: its own category (data), the categories under it
 * and how they are laid out.
 */
data class NavStructure(
    val data: SectionCategory = SectionCategory(),
    val childs: List<SectionCategory> = emptyList(),
    val sectionScrollStyle: String? = null,
    val sectionSubTitle: String? = null,
    val sectionSubDesc: String? = null,
    val sectionCategories: List<SectionCategory>? = null,
) {
    /** The title block is shown when there is a subtitle or a description to show. */
    fun showTitle(): Boolean = !sectionSubTitle.isNullOrEmpty() || !sectionSubDesc.isNullOrEmpty()
}
