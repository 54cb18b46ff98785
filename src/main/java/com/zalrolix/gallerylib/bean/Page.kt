package com.zalrolix.gallerylib.bean

/**
 * Where a gallery page stands: the sign-in page, the container, a source's root page or a page
 * opened from it.
 */
enum class Page {
    PAGE_SIGN_IN,
    PAGE_CONTAINER,
    PAGE_ROOT,
    PAGE_SECONDARY,
}
