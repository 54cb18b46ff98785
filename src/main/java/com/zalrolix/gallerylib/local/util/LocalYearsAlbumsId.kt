package com.zalrolix.gallerylib.local.util

/** The page listing the years. */
class LocalYearsAlbumsId
