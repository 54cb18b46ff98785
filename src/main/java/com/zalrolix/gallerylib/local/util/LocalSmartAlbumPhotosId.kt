package com.zalrolix.gallerylib.local.util

/** The photos page of the chosen smart album. */
class LocalSmartAlbumPhotosId
