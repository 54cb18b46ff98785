package com.zalrolix.fpa.common

/**
 * What a designer page shows as its title and where it goes next; navigation gets the page and
 * the chosen target.
 */
class PageConfig(
    val title: String? = null,
    val navigation: ((FPABaseFragment, Any?) -> Unit)? = null,
)
