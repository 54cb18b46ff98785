package com.zalrolix.gallerylib.dropbox.repository

/**
 * The Dropbox photo source's repository.
 */
open class DropboxRepositoryV2
