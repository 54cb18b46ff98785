package com.zalrolix.gallerylib.local.util

/** The page listing the device albums. */
class LocalAlbumsId
