package com.zalrolix.gallerylib.repository

/**
 * The repository of the gallery screen as a whole (its photo sources).
 */
open class GallerysRepository
