package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/** Helpers of the dynamic upsell templates. */
object DynamicTemplateUtil {

    /**
     * The url schemes of images the app has itself (a bundled drawable, a file, a content uri);
     * such template images are loaded in place, not downloaded.
     */
    @JvmField
    val INNER_URL_SCHEME_LIST: List<String> = listOf("drawable", "file", "content")

    /** The page type of the PhotoTiles PCA projects. */
    const val PAGE_TYPE_PT_PCA = "pt_pca"

    /**
     * The page (screen layout) type a dynamic project type is shown with: [PAGE_TYPE_PT_PCA] for
     * the PhotoTiles PCA projects (project types starting with "pt_pca"), else the project type
     * itself; "" when there is none.
     */
    @JvmStatic
    fun getPageType(projectType: String?): String = when {
        projectType.isNullOrEmpty() -> ""
        projectType.startsWith(PAGE_TYPE_PT_PCA) -> PAGE_TYPE_PT_PCA
        else -> projectType
    }
}
