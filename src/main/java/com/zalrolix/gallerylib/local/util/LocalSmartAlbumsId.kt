package com.zalrolix.gallerylib.local.util

/** The smart albums page; showNoThanks tells whether it offers to turn smart albums off. */
data class LocalSmartAlbumsId(val showNoThanks: Boolean)
