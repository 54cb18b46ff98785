package com.zalrolix.gallerylib.local.util

/** The month albums page of one year. */
data class LocalYearMonthsId(val year: Int)
