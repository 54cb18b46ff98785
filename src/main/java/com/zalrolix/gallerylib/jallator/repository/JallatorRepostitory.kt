package com.zalrolix.gallerylib.jallator.repository

/**
 * The "My Photos" (Jallator account) photo source's repository.
 */
open class JallatorRepostitory
